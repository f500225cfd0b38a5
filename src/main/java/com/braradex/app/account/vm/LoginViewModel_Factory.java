/*
 * Creates LoginViewModel instances from a LoginState given by the caller plus three dependencies
 * drawn from stored providers. The constructor and the static create only keep the providers. get
 * asks each provider for a value on every call, in the order account repository, context, YT
 * account repository. It passes them with the state to the static newInstance, the one place that
 * calls the LoginViewModel constructor.
 */
package com.braradex.app.account.vm;

import android.content.Context;

import com.braradex.core.data.repository.AccountRepository;
import com.braradex.core.network.repository.YTAccountRepository;

import javax.inject.Provider;

public final class LoginViewModel_Factory {
  private final Provider<AccountRepository> customAccountRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<YTAccountRepository> ytAccountRepositoryProvider;

  public LoginViewModel_Factory(Provider<AccountRepository> customAccountRepositoryProvider,
      Provider<Context> contextProvider, Provider<YTAccountRepository> ytAccountRepositoryProvider) {
    this.customAccountRepositoryProvider = customAccountRepositoryProvider;
    this.contextProvider = contextProvider;
    this.ytAccountRepositoryProvider = ytAccountRepositoryProvider;
  }

  /**
   * The state does not come from a provider, so each call can build a view model for a different
   * state.
   */
  public LoginViewModel get(LoginState state) {
    return newInstance(state, customAccountRepositoryProvider.get(), contextProvider.get(), ytAccountRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<AccountRepository> customAccountRepositoryProvider,
      Provider<Context> contextProvider, Provider<YTAccountRepository> ytAccountRepositoryProvider) {
    return new LoginViewModel_Factory(customAccountRepositoryProvider, contextProvider, ytAccountRepositoryProvider);
  }

  public static LoginViewModel newInstance(LoginState state,
      AccountRepository customAccountRepository, Context context,
      YTAccountRepository ytAccountRepository) {
    return new LoginViewModel(state, customAccountRepository, context, ytAccountRepository);
  }
}
