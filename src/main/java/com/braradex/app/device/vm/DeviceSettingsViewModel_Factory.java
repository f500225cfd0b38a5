/*
 * Builds a DeviceSettingsViewModel from a DeviceSettingsState given by the caller and eight
 * provided dependencies. These are three device use cases (DeviceInfoQueryUseCase,
 * DeviceUnbindUseCase and DeviceOnceOnlineStatusUseCase), a coroutine dispatcher, the
 * DeviceGlobalManager, a DaoWrapper, a Context and an app-log repository. The constructor and
 * create only store the providers. Each get resolves all eight and passes them with the state to
 * newInstance, which calls the view model constructor directly with no member injection
 * afterwards.
 */
package com.braradex.app.device.vm;

import android.content.Context;

import com.braradex.app.device.domain.DeviceInfoQueryUseCase;
import com.braradex.app.device.domain.DeviceOnceOnlineStatusUseCase;
import com.braradex.app.device.domain.DeviceUnbindUseCase;
import com.braradex.app.device.manager.DeviceGlobalManager;
import com.braradex.core.data.database.DaoWrapper;
import com.braradex.core.network.repository.YTAppLogRepository;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeviceSettingsViewModel_Factory {
  private final Provider<DeviceInfoQueryUseCase> queryInfoUseCaseProvider;

  private final Provider<DeviceUnbindUseCase> unbindUseCaseProvider;

  /**
   * Its type is DeviceOnceOnlineStatusUseCase, not the DeviceOnlineStatusUseCase that
   * DeviceBoundViewModel_Factory uses, even though the field name is the same as that factory's
   * field.
   */
  private final Provider<DeviceOnceOnlineStatusUseCase> deviceOnlineStatusUseCaseProvider;

  /**
   * Supplies the io constructor argument, passed fourth after the three use cases.
   */
  private final Provider<CoroutineDispatcher> iOProvider;

  private final Provider<DeviceGlobalManager> deviceFacadeManagerProvider;

  private final Provider<DaoWrapper> daoWrapperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<YTAppLogRepository> ytAppLogRepositoryProvider;

  public DeviceSettingsViewModel_Factory(Provider<DeviceInfoQueryUseCase> queryInfoUseCaseProvider,
      Provider<DeviceUnbindUseCase> unbindUseCaseProvider,
      Provider<DeviceOnceOnlineStatusUseCase> deviceOnlineStatusUseCaseProvider,
      Provider<CoroutineDispatcher> iOProvider,
      Provider<DeviceGlobalManager> deviceFacadeManagerProvider,
      Provider<DaoWrapper> daoWrapperProvider, Provider<Context> contextProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    this.queryInfoUseCaseProvider = queryInfoUseCaseProvider;
    this.unbindUseCaseProvider = unbindUseCaseProvider;
    this.deviceOnlineStatusUseCaseProvider = deviceOnlineStatusUseCaseProvider;
    this.iOProvider = iOProvider;
    this.deviceFacadeManagerProvider = deviceFacadeManagerProvider;
    this.daoWrapperProvider = daoWrapperProvider;
    this.contextProvider = contextProvider;
    this.ytAppLogRepositoryProvider = ytAppLogRepositoryProvider;
  }

  /**
   * Resolves the providers in parameter order on every call, so a view model created later gets
   * whatever the providers yield at that time. The state argument goes through unchanged.
   */
  public DeviceSettingsViewModel get(DeviceSettingsState initialState) {
    return newInstance(initialState, queryInfoUseCaseProvider.get(), unbindUseCaseProvider.get(), deviceOnlineStatusUseCaseProvider.get(), iOProvider.get(), deviceFacadeManagerProvider.get(), daoWrapperProvider.get(), contextProvider.get(), ytAppLogRepositoryProvider.get());
  }

  public static DeviceSettingsViewModel_Factory create(
      Provider<DeviceInfoQueryUseCase> queryInfoUseCaseProvider,
      Provider<DeviceUnbindUseCase> unbindUseCaseProvider,
      Provider<DeviceOnceOnlineStatusUseCase> deviceOnlineStatusUseCaseProvider,
      Provider<CoroutineDispatcher> iOProvider,
      Provider<DeviceGlobalManager> deviceFacadeManagerProvider,
      Provider<DaoWrapper> daoWrapperProvider, Provider<Context> contextProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    return new DeviceSettingsViewModel_Factory(queryInfoUseCaseProvider, unbindUseCaseProvider, deviceOnlineStatusUseCaseProvider, iOProvider, deviceFacadeManagerProvider, daoWrapperProvider, contextProvider, ytAppLogRepositoryProvider);
  }

  /**
   * Passes everything positionally to the DeviceSettingsViewModel constructor. Renaming or
   * reordering that constructor's parameters means changing this signature and the argument list
   * in get along with it.
   */
  public static DeviceSettingsViewModel newInstance(DeviceSettingsState initialState,
      DeviceInfoQueryUseCase queryInfoUseCase, DeviceUnbindUseCase unbindUseCase,
      DeviceOnceOnlineStatusUseCase deviceOnlineStatusUseCase, CoroutineDispatcher io,
      DeviceGlobalManager deviceFacadeManager, DaoWrapper daoWrapper, Context context,
      YTAppLogRepository ytAppLogRepository) {
    return new DeviceSettingsViewModel(initialState, queryInfoUseCase, unbindUseCase, deviceOnlineStatusUseCase, io, deviceFacadeManager, daoWrapper, context, ytAppLogRepository);
  }
}
