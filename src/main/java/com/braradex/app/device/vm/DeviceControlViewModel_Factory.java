/*
 * Builds a DeviceControlViewModel from a DeviceControlState given by the caller and six provided
 * dependencies: the DeviceGlobalManager, a coroutine dispatcher, a Context, a DaoWrapper, an
 * AllPresetInstructionUseCase and an app-log repository. Every dependency, the dispatcher
 * included, reaches the view model through its constructor. get resolves all six providers on each
 * call and passes them to newInstance, the only place that invokes the constructor.
 */
package com.braradex.app.device.vm;

import android.content.Context;

import com.braradex.app.device.domain.AllPresetInstructionUseCase;
import com.braradex.app.device.manager.DeviceGlobalManager;
import com.braradex.core.data.database.DaoWrapper;
import com.braradex.core.network.repository.YTAppLogRepository;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeviceControlViewModel_Factory {
  private final Provider<DeviceGlobalManager> deviceFacadeManagerProvider;

  /**
   * Its value becomes the second constructor argument, io. Unlike in DeviceBoundViewModel_Factory,
   * the dispatcher is passed at construction rather than injected afterwards.
   */
  private final Provider<CoroutineDispatcher> iOProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DaoWrapper> daoWrapperProvider;

  private final Provider<AllPresetInstructionUseCase> allPresetInstructionUseCaseProvider;

  private final Provider<YTAppLogRepository> ytAppLogRepositoryProvider;

  public DeviceControlViewModel_Factory(Provider<DeviceGlobalManager> deviceFacadeManagerProvider,
      Provider<CoroutineDispatcher> iOProvider, Provider<Context> contextProvider,
      Provider<DaoWrapper> daoWrapperProvider,
      Provider<AllPresetInstructionUseCase> allPresetInstructionUseCaseProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    this.deviceFacadeManagerProvider = deviceFacadeManagerProvider;
    this.iOProvider = iOProvider;
    this.contextProvider = contextProvider;
    this.daoWrapperProvider = daoWrapperProvider;
    this.allPresetInstructionUseCaseProvider = allPresetInstructionUseCaseProvider;
    this.ytAppLogRepositoryProvider = ytAppLogRepositoryProvider;
  }

  /**
   * Nothing is cached between calls, so each view model gets whatever the six providers return at
   * that moment.
   */
  public DeviceControlViewModel get(DeviceControlState initialState) {
    return newInstance(initialState, deviceFacadeManagerProvider.get(), iOProvider.get(), contextProvider.get(), daoWrapperProvider.get(), allPresetInstructionUseCaseProvider.get(), ytAppLogRepositoryProvider.get());
  }

  public static DeviceControlViewModel_Factory create(
      Provider<DeviceGlobalManager> deviceFacadeManagerProvider,
      Provider<CoroutineDispatcher> iOProvider, Provider<Context> contextProvider,
      Provider<DaoWrapper> daoWrapperProvider,
      Provider<AllPresetInstructionUseCase> allPresetInstructionUseCaseProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    return new DeviceControlViewModel_Factory(deviceFacadeManagerProvider, iOProvider, contextProvider, daoWrapperProvider, allPresetInstructionUseCaseProvider, ytAppLogRepositoryProvider);
  }

  /**
   * Forwards the arguments positionally, with the dispatcher second after the manager, exactly as
   * the constructor takes them.
   */
  public static DeviceControlViewModel newInstance(DeviceControlState initialState,
      DeviceGlobalManager deviceFacadeManager, CoroutineDispatcher io, Context context,
      DaoWrapper daoWrapper, AllPresetInstructionUseCase allPresetInstructionUseCase,
      YTAppLogRepository ytAppLogRepository) {
    return new DeviceControlViewModel(initialState, deviceFacadeManager, io, context, daoWrapper, allPresetInstructionUseCase, ytAppLogRepository);
  }
}
