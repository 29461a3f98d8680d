package com.huawei.hms.ads.vast.adapter.predication;

/** Functional interface used by Prediction. */
public interface CustomConsumer<T> {
    void accept(T t);
}
