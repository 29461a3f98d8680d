package com.huawei.hms.ads.vast.domain.event;

/** VAST error codes, sent in the [ERRORCODE] macro of error URLs. */
public enum VastErrorType {
    XML_PARSING_ERROR(100),
    VERSION_NOT_SUPPORTED(102),
    TRAFFICKING_ERROR(200),
    WRAPPER_ERROR(300),
    WRAPPER_TIMEOUT(301),
    WRAPPER_LIMIT_REACHED(302),
    NO_ADS_AFTER_WRAPPER(303),
    LINEAR_ERROR(400),
    MEDIA_FILE_NOT_FOUND(401),
    MEDIA_FILE_TIMEOUT(402),
    NO_SUPPORTED_MEDIA_FILE(403),
    DISPLAY_LINEAR_ERROR(405),
    NONLINEAR_ERROR(500),
    COMPANION_ERROR(600),
    UNDEFINED_ERROR(900);

    private final int code;

    VastErrorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
