/*
 * Builds BatteryManagementViewModel instances from a BatteryManagementPlusState given by the
 * caller and a DaoWrapper taken from the held provider on every get call. The static newInstance
 * does the plain construction, and create only wraps a provider.
 */
package com.braradex.app.device.vm;

import com.braradex.core.data.database.DaoWrapper;

import javax.inject.Provider;

public final class BatteryManagementViewModel_Factory {
  private final Provider<DaoWrapper> daoWrapperProvider;

  public BatteryManagementViewModel_Factory(Provider<DaoWrapper> daoWrapperProvider) {
    this.daoWrapperProvider = daoWrapperProvider;
  }

  /**
   * The provider is asked again on each call, so two view models share one DaoWrapper only if that
   * provider returns the same object.
   */
  public BatteryManagementViewModel get(BatteryManagementPlusState initialState) {
    return newInstance(initialState, daoWrapperProvider.get());
  }

  public static BatteryManagementViewModel_Factory create(Provider<DaoWrapper> daoWrapperProvider) {
    return new BatteryManagementViewModel_Factory(daoWrapperProvider);
  }

  public static BatteryManagementViewModel newInstance(BatteryManagementPlusState initialState,
      DaoWrapper daoWrapper) {
    return new BatteryManagementViewModel(initialState, daoWrapper);
  }
}
