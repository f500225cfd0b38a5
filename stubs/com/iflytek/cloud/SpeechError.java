// Stand-in for iFlytek MSC speech SDK (not the real SDK): an error with code and description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() { return code; }

    public String getErrorDescription() { return getMessage(); }

    public String getPlainDescription(boolean withCode) { return withCode ? getMessage() + " (" + code + ")" : getMessage(); }
}
