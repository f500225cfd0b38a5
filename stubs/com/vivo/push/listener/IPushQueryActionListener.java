// Stand-in for vivo push SDK (not the real SDK): query result listener.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
