// Stand-in for Fission ad SDK (not the real SDK): device values the app supplies to the SDK.
package com.zm.fissionsdk.api.interfaces;

public interface IFissionRuntime {
    String getOAid();
    String getImei();
    String getAndroidId();
    String getMac();
    String getUid();
    int getCarrier();
    int getDeviceType();
    double getLatitude();
    double getLongitude();
    int getNetworkType();
}
