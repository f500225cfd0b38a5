// Stand-in for Fission GroMore adapter (not the real SDK): records the privacy controller handed over.
package com.fission.gromore.adapter;

import com.bytedance.sdk.openadsdk.TTCustomController;

public final class FsCustomerInit {
    private static TTCustomController controller;

    private FsCustomerInit() {}

    public static void setFsInitConfig(TTCustomController c) { controller = c; }
}
