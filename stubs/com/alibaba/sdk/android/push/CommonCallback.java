// Stand-in for Alibaba Cloud push SDK (not the real SDK): result callback of register.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
