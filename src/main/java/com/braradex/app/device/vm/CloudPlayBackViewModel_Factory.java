/*
 * Builds CloudPlayBackViewModel instances from a CloudPlayBackState given by the caller plus six
 * dependencies held as providers: an Android Context, two device use cases, a message-category
 * query use case, a coroutine dispatcher and an app-log repository. The constructor stores the
 * providers once, and only get reads them, resolving each and handing them all to newInstance.
 * newInstance is the single place that calls the view model constructor, so a change to that
 * constructor's parameter list has to be matched in newInstance, get, this constructor and create
 * together.
 */
package com.braradex.app.device.vm;

import android.content.Context;

import com.braradex.app.device.domain.CloudStoragePlaybackQueryUseCase;
import com.braradex.app.device.domain.ValueServiceOfDeviceUseCase;
import com.braradex.app.message.domain.QueryMessageCategoryUseCase;
import com.braradex.core.network.repository.YTAppLogRepository;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CloudPlayBackViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<CloudStoragePlaybackQueryUseCase> cloudStoragePlaybackQueryUseCaseProvider;

  private final Provider<ValueServiceOfDeviceUseCase> valueServiceOfDeviceUseCaseProvider;

  private final Provider<QueryMessageCategoryUseCase> queryMessageCategoryUseCaseProvider;

  /**
   * Supplies the io argument of the view model constructor; which dispatcher that is depends on
   * the binding behind this provider.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<YTAppLogRepository> ytAppLogRepositoryProvider;

  public CloudPlayBackViewModel_Factory(Provider<Context> contextProvider,
      Provider<CloudStoragePlaybackQueryUseCase> cloudStoragePlaybackQueryUseCaseProvider,
      Provider<ValueServiceOfDeviceUseCase> valueServiceOfDeviceUseCaseProvider,
      Provider<QueryMessageCategoryUseCase> queryMessageCategoryUseCaseProvider,
      Provider<CoroutineDispatcher> ioProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.cloudStoragePlaybackQueryUseCaseProvider = cloudStoragePlaybackQueryUseCaseProvider;
    this.valueServiceOfDeviceUseCaseProvider = valueServiceOfDeviceUseCaseProvider;
    this.queryMessageCategoryUseCaseProvider = queryMessageCategoryUseCaseProvider;
    this.ioProvider = ioProvider;
    this.ytAppLogRepositoryProvider = ytAppLogRepositoryProvider;
  }

  /**
   * Each call pulls values from all six providers in parameter order. Two view models from the
   * same factory share a dependency only when its provider returns the same object.
   */
  public CloudPlayBackViewModel get(CloudPlayBackState initialState) {
    return newInstance(initialState, contextProvider.get(), cloudStoragePlaybackQueryUseCaseProvider.get(), valueServiceOfDeviceUseCaseProvider.get(), queryMessageCategoryUseCaseProvider.get(), ioProvider.get(), ytAppLogRepositoryProvider.get());
  }

  public static CloudPlayBackViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CloudStoragePlaybackQueryUseCase> cloudStoragePlaybackQueryUseCaseProvider,
      Provider<ValueServiceOfDeviceUseCase> valueServiceOfDeviceUseCaseProvider,
      Provider<QueryMessageCategoryUseCase> queryMessageCategoryUseCaseProvider,
      Provider<CoroutineDispatcher> ioProvider,
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    return new CloudPlayBackViewModel_Factory(contextProvider, cloudStoragePlaybackQueryUseCaseProvider, valueServiceOfDeviceUseCaseProvider, queryMessageCategoryUseCaseProvider, ioProvider, ytAppLogRepositoryProvider);
  }

  /**
   * Passes the arguments through positionally, in exactly the order the CloudPlayBackViewModel
   * constructor takes them.
   */
  public static CloudPlayBackViewModel newInstance(CloudPlayBackState initialState, Context context,
      CloudStoragePlaybackQueryUseCase cloudStoragePlaybackQueryUseCase, ValueServiceOfDeviceUseCase valueServiceOfDeviceUseCase, QueryMessageCategoryUseCase queryMessageCategoryUseCase, CoroutineDispatcher io, YTAppLogRepository ytAppLogRepository) {
    return new CloudPlayBackViewModel(initialState, context, cloudStoragePlaybackQueryUseCase, valueServiceOfDeviceUseCase, queryMessageCategoryUseCase, io, ytAppLogRepository);
  }
}
