// Stand-in for iFlytek MSC speech SDK (not the real SDK): result codes.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_INVALID_PARAM = 20012;
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;
    public static final int ERROR_FILE_ACCESS = 20010;

    private ErrorCode() {}
}
