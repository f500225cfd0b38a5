// Stand-in for iFlytek MSC speech SDK (not the real SDK): log switch, only recorded.
package com.iflytek.cloud;

public final class Setting {
    private static boolean showLog = true;

    private Setting() {}

    public static void setShowLog(boolean show) { showLog = show; }

    public static boolean getShowLog() { return showLog; }
}
