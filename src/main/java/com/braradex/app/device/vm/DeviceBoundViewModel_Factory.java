/*
 * Assembles a DeviceBoundViewModel from a DeviceBoundState given by the caller and thirteen
 * provided dependencies: seven device use cases, the DeviceGlobalManager, a DaoWrapper, a Context,
 * account and app-log repositories, and a coroutine dispatcher. Unlike the other arguments, the
 * dispatcher does not go through the constructor. get first builds the instance with the twelve
 * constructor dependencies through newInstance, then sets the dispatcher on it with
 * DeviceBoundViewModel_MembersInjector.injectIo. newInstance skips that second step, so an
 * instance made by calling newInstance directly has not had the dispatcher injected by this class.
 */
package com.braradex.app.device.vm;

import android.content.Context;

import com.braradex.app.device.domain.DeviceBatteryQueryUseCase;
import com.braradex.app.device.domain.DeviceInfoListQueryUseCase;
import com.braradex.app.device.domain.DeviceOnlineStatusUseCase;
import com.braradex.app.device.domain.DeviceServiceQueryUseCase;
import com.braradex.app.device.domain.DeviceSimpleInfoUseCase;
import com.braradex.app.device.domain.DeviceThumbnailUseCase;
import com.braradex.app.device.domain.ServiceUrlUseCase;
import com.braradex.app.device.manager.DeviceGlobalManager;
import com.braradex.core.data.database.DaoWrapper;
import com.braradex.core.network.repository.YTAccountRepository;
import com.braradex.core.network.repository.YTAppLogRepository;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeviceBoundViewModel_Factory {
  private final Provider<DeviceInfoListQueryUseCase> deviceInfoQueryUseCaseProvider;

  private final Provider<DeviceOnlineStatusUseCase> deviceOnlineStatusUseCaseProvider;

  private final Provider<DeviceThumbnailUseCase> deviceThumbnailUseCaseProvider;

  private final Provider<DeviceBatteryQueryUseCase> deviceBatteryQueryUseCaseProvider;

  private final Provider<ServiceUrlUseCase> serviceUrlUseCaseProvider;

  private final Provider<DeviceSimpleInfoUseCase> deviceSimpleInfoUseCaseProvider;

  private final Provider<DeviceServiceQueryUseCase> deviceServiceQueryUseCaseProvider;

  /**
   * Supplies the DeviceGlobalManager, which reaches the view model constructor as its
   * deviceFacadeManager argument.
   */
  private final Provider<DeviceGlobalManager> deviceFacadeManagerProvider;

  private final Provider<DaoWrapper> daoWrapperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<YTAccountRepository> ytAccountRepositoryProvider;

  private final Provider<YTAppLogRepository> ytAppLogRepositoryProvider;

  /**
   * Read only in get and never passed to newInstance; its value is applied to the finished
   * instance by member injection.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory resolves no
   * dependency.
   */
  public DeviceBoundViewModel_Factory(Provider<DeviceInfoListQueryUseCase> deviceInfoQueryUseCaseProvider,
      Provider<DeviceOnlineStatusUseCase> deviceOnlineStatusUseCaseProvider,
      Provider<DeviceThumbnailUseCase> deviceThumbnailUseCaseProvider,
      Provider<DeviceBatteryQueryUseCase> deviceBatteryQueryUseCaseProvider,
      Provider<ServiceUrlUseCase> serviceUrlUseCaseProvider,
      Provider<DeviceSimpleInfoUseCase> deviceSimpleInfoUseCaseProvider,
      Provider<DeviceServiceQueryUseCase> deviceServiceQueryUseCaseProvider,
      Provider<DeviceGlobalManager> deviceFacadeManagerProvider,
      Provider<DaoWrapper> daoWrapperProvider, Provider<Context> contextProvider,
      Provider<YTAccountRepository> ytAccountRepositoryProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    this.deviceInfoQueryUseCaseProvider = deviceInfoQueryUseCaseProvider;
    this.deviceOnlineStatusUseCaseProvider = deviceOnlineStatusUseCaseProvider;
    this.deviceThumbnailUseCaseProvider = deviceThumbnailUseCaseProvider;
    this.deviceBatteryQueryUseCaseProvider = deviceBatteryQueryUseCaseProvider;
    this.serviceUrlUseCaseProvider = serviceUrlUseCaseProvider;
    this.deviceSimpleInfoUseCaseProvider = deviceSimpleInfoUseCaseProvider;
    this.deviceServiceQueryUseCaseProvider = deviceServiceQueryUseCaseProvider;
    this.deviceFacadeManagerProvider = deviceFacadeManagerProvider;
    this.daoWrapperProvider = daoWrapperProvider;
    this.contextProvider = contextProvider;
    this.ytAccountRepositoryProvider = ytAccountRepositoryProvider;
    this.ytAppLogRepositoryProvider = ytAppLogRepositoryProvider;
    this.ioProvider = ioProvider;
  }

  /**
   * Returns the instance only after both construction and dispatcher injection, so callers of get
   * receive it with io already injected.
   */
  public DeviceBoundViewModel get(DeviceBoundState initialState) {
    // The twelve constructor arguments are resolved left to right in the order of newInstance's
    // parameters; ioProvider is not called yet.
    DeviceBoundViewModel instance = newInstance(initialState, deviceInfoQueryUseCaseProvider.get(), deviceOnlineStatusUseCaseProvider.get(), deviceThumbnailUseCaseProvider.get(), deviceBatteryQueryUseCaseProvider.get(), serviceUrlUseCaseProvider.get(), deviceSimpleInfoUseCaseProvider.get(), deviceServiceQueryUseCaseProvider.get(), deviceFacadeManagerProvider.get(), daoWrapperProvider.get(), contextProvider.get(), ytAccountRepositoryProvider.get(), ytAppLogRepositoryProvider.get());
    // Runs after the constructor has returned, so all code in the DeviceBoundViewModel constructor
    // runs before this dispatcher is set. The call needs the finished instance, so it cannot move
    // ahead of construction.
    DeviceBoundViewModel_MembersInjector.injectIo(instance, ioProvider.get());
    return instance;
  }

  /**
   * Takes the thirteen providers in the same order as the constructor and forwards them unchanged.
   */
  public static DeviceBoundViewModel_Factory create(Provider<DeviceInfoListQueryUseCase> deviceInfoQueryUseCaseProvider,
      Provider<DeviceOnlineStatusUseCase> deviceOnlineStatusUseCaseProvider,
      Provider<DeviceThumbnailUseCase> deviceThumbnailUseCaseProvider,
      Provider<DeviceBatteryQueryUseCase> deviceBatteryQueryUseCaseProvider,
      Provider<ServiceUrlUseCase> serviceUrlUseCaseProvider,
      Provider<DeviceSimpleInfoUseCase> deviceSimpleInfoUseCaseProvider,
      Provider<DeviceServiceQueryUseCase> deviceServiceQueryUseCaseProvider,
      Provider<DeviceGlobalManager> deviceFacadeManagerProvider,
      Provider<DaoWrapper> daoWrapperProvider, Provider<Context> contextProvider,
      Provider<YTAccountRepository> ytAccountRepositoryProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    return new DeviceBoundViewModel_Factory(deviceInfoQueryUseCaseProvider, deviceOnlineStatusUseCaseProvider, deviceThumbnailUseCaseProvider, deviceBatteryQueryUseCaseProvider, serviceUrlUseCaseProvider, deviceSimpleInfoUseCaseProvider, deviceServiceQueryUseCaseProvider, deviceFacadeManagerProvider, daoWrapperProvider, contextProvider, ytAccountRepositoryProvider, ytAppLogRepositoryProvider, ioProvider);
  }

  /**
   * Builds the view model from already resolved values, using only the twelve constructor
   * arguments. The dispatcher has no parameter here, so on this path the dispatcher is left to
   * whoever calls it.
   */
  public static DeviceBoundViewModel newInstance(DeviceBoundState initialState,
      DeviceInfoListQueryUseCase deviceInfoQueryUseCase,
      DeviceOnlineStatusUseCase deviceOnlineStatusUseCase,
      DeviceThumbnailUseCase deviceThumbnailUseCase,
      DeviceBatteryQueryUseCase deviceBatteryQueryUseCase,
      ServiceUrlUseCase serviceUrlUseCase, DeviceSimpleInfoUseCase deviceSimpleInfoUseCase,
      DeviceServiceQueryUseCase deviceServiceQueryUseCase,
      DeviceGlobalManager deviceFacadeManager, DaoWrapper daoWrapper, Context context,
      YTAccountRepository ytAccountRepository, YTAppLogRepository ytAppLogRepository) {
    return new DeviceBoundViewModel(initialState, deviceInfoQueryUseCase, deviceOnlineStatusUseCase, deviceThumbnailUseCase, deviceBatteryQueryUseCase, serviceUrlUseCase, deviceSimpleInfoUseCase, deviceServiceQueryUseCase, deviceFacadeManager, daoWrapper, context, ytAccountRepository, ytAppLogRepository);
  }
}
