/*
 * Adapts BatteryManagementViewModel_Factory to the BatteryManagementViewModel.Factory interface,
 * where create(initialState) forwards straight to the delegate's get. The static create wraps one
 * fixed adapter in Dagger's InstanceFactory, so that Provider always returns that same adapter
 * object.
 */
package com.braradex.app.device.vm;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BatteryManagementViewModel_Factory_Impl implements BatteryManagementViewModel.Factory {
  private final BatteryManagementViewModel_Factory delegateFactory;

  BatteryManagementViewModel_Factory_Impl(BatteryManagementViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BatteryManagementViewModel create(BatteryManagementPlusState initialState) {
    return delegateFactory.get(initialState);
  }

  public static Provider<BatteryManagementViewModel.Factory> create(
      BatteryManagementViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new BatteryManagementViewModel_Factory_Impl(delegateFactory));
  }
}
