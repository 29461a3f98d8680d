package com.huawei.hms.ads.vast.domain.event;

/** VAST error codes, sent in the [ERRORCODE] macro of error URLs. */
public enum VastErrorType {
    DISPLAY_LINEAR_ERROR(405),
    NONLINEAR_ERROR(500);

    private final int code;

    VastErrorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
