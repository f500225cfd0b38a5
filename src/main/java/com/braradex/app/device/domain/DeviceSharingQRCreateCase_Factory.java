/*
 * Dagger factory for DeviceSharingQRCreateCase, which takes no dependencies. create always returns
 * one shared factory, held in InstanceHolder and built on first use. get and newInstance construct
 * a new case object on each call.
 */
package com.braradex.app.device.domain;

import dagger.internal.Factory;

public final class DeviceSharingQRCreateCase_Factory implements Factory<DeviceSharingQRCreateCase> {
  @Override
  public DeviceSharingQRCreateCase get() {
    return newInstance();
  }

  public static DeviceSharingQRCreateCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceSharingQRCreateCase newInstance() {
    return new DeviceSharingQRCreateCase();
  }

  private static final class InstanceHolder {
    private static final DeviceSharingQRCreateCase_Factory INSTANCE = new DeviceSharingQRCreateCase_Factory();
  }
}
