package com.huawei.hms.ads.vast.adapter.predication;

/** Functional interface used by Prediction. */
public interface CustomSupplier<T> {
    T get();
}
