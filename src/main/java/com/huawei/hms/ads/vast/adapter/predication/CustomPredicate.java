package com.huawei.hms.ads.vast.adapter.predication;

/** Functional interface used by Prediction. */
public interface CustomPredicate<T> {
    boolean test(T t);
}
