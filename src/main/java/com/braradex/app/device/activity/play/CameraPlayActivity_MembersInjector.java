/*
 * Fills two fields of an already created CameraPlayActivity: a coroutine dispatcher and an app log
 * repository. injectMembers takes one value from each stored provider per call and hands it to the
 * matching static setter, io first and then the log repository. The static setters write the
 * fields directly and can also be called on their own.
 */
package com.braradex.app.device.activity.play;

import com.braradex.core.common.dispatcher.Dispatcher;
import com.braradex.core.common.dispatcher.LatteDispatchers;
import com.braradex.core.network.repository.YTAppLogRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CameraPlayActivity_MembersInjector implements MembersInjector<CameraPlayActivity> {
  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<YTAppLogRepository> ytAppLogRepositoryProvider;

  public CameraPlayActivity_MembersInjector(Provider<CoroutineDispatcher> ioProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    this.ioProvider = ioProvider;
    this.ytAppLogRepositoryProvider = ytAppLogRepositoryProvider;
  }

  public static MembersInjector<CameraPlayActivity> create(Provider<CoroutineDispatcher> ioProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    return new CameraPlayActivity_MembersInjector(ioProvider, ytAppLogRepositoryProvider);
  }

  @Override
  public void injectMembers(CameraPlayActivity instance) {
    injectIo(instance, ioProvider.get());
    injectYtAppLogRepository(instance, ytAppLogRepositoryProvider.get());
  }

  @Dispatcher(latterDispatchers = LatteDispatchers.IO)
  public static void injectIo(CameraPlayActivity instance, CoroutineDispatcher io) {
    // Because the field is written directly from this class, io in CameraPlayActivity must be
    // visible from this package and cannot be private.
    instance.io = io;
  }

  public static void injectYtAppLogRepository(CameraPlayActivity instance,
      YTAppLogRepository ytAppLogRepository) {
    instance.ytAppLogRepository = ytAppLogRepository;
  }
}
