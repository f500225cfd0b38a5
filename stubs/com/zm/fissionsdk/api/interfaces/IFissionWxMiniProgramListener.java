// Stand-in for Fission ad SDK (not the real SDK): WeChat launch hooks (never called: no ad is served).
package com.zm.fissionsdk.api.interfaces;

public interface IFissionWxMiniProgramListener {
    void onLaunchWxOpenBusinessView(String extInfo, String path);
    void onLaunchWechatMinProgram(String userName, String path, String type);
}
