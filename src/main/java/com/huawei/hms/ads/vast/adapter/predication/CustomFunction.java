package com.huawei.hms.ads.vast.adapter.predication;

/** Functional interface used by Prediction. */
public interface CustomFunction<T, R> {
    R apply(T t);
}
