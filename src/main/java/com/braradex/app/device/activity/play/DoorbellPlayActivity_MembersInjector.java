/*
 * Sets the app log repository field on an already created DoorbellPlayActivity. injectMembers
 * takes a fresh value from the stored provider on each call and passes it to the static
 * injectYtAppLogRepository, which can also be used alone.
 */
package com.braradex.app.device.activity.play;

import com.braradex.core.network.repository.YTAppLogRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoorbellPlayActivity_MembersInjector implements MembersInjector<DoorbellPlayActivity> {
  private final Provider<YTAppLogRepository> ytAppLogRepositoryProvider;

  public DoorbellPlayActivity_MembersInjector(
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    this.ytAppLogRepositoryProvider = ytAppLogRepositoryProvider;
  }

  public static MembersInjector<DoorbellPlayActivity> create(
      Provider<YTAppLogRepository> ytAppLogRepositoryProvider) {
    return new DoorbellPlayActivity_MembersInjector(ytAppLogRepositoryProvider);
  }

  @Override
  public void injectMembers(DoorbellPlayActivity instance) {
    injectYtAppLogRepository(instance, ytAppLogRepositoryProvider.get());
  }

  public static void injectYtAppLogRepository(DoorbellPlayActivity instance,
      YTAppLogRepository ytAppLogRepository) {
    // The field is written directly, so it cannot be private in DoorbellPlayActivity.
    instance.ytAppLogRepository = ytAppLogRepository;
  }
}
