/*
 * Builds a DeviceShareViewModel from a DeviceShareState given by the caller and six provided
 * dependencies. These are four sharing use cases (query, share to account, remove account and QR
 * creation), an AccountRepository and a Context. It passes no coroutine dispatcher and no app-log
 * repository to the view model. get resolves every provider on each call and forwards the values
 * to newInstance, the only caller of the constructor.
 */
package com.braradex.app.device.vm;

import android.content.Context;

import com.braradex.app.device.domain.DeviceSharingQRCreateCase;
import com.braradex.app.device.domain.DeviceSharingQueryUseCase;
import com.braradex.app.device.domain.DeviceSharingRemoveAccountUseCase;
import com.braradex.app.device.domain.DeviceSharingToAccountUseCase;
import com.braradex.core.data.repository.AccountRepository;

import javax.inject.Provider;

public final class DeviceShareViewModel_Factory {
  private final Provider<DeviceSharingQueryUseCase> sharingQueryUseCaseProvider;

  private final Provider<DeviceSharingToAccountUseCase> sharingToAccountUseCaseProvider;

  private final Provider<DeviceSharingRemoveAccountUseCase> sharingRemoveAccountUseCaseProvider;

  /**
   * Provides the AccountRepository from the core data repository package, which reaches the view
   * model as customAccountRepository. DeviceBoundViewModel_Factory passes a different account
   * type, YTAccountRepository.
   */
  private final Provider<AccountRepository> customAccountRepositoryProvider;

  private final Provider<DeviceSharingQRCreateCase> sharingQRCreateCaseProvider;

  /**
   * Resolved last in get, after the four use cases and the repository.
   */
  private final Provider<Context> contextProvider;

  public DeviceShareViewModel_Factory(Provider<DeviceSharingQueryUseCase> sharingQueryUseCaseProvider,
      Provider<DeviceSharingToAccountUseCase> sharingToAccountUseCaseProvider,
      Provider<DeviceSharingRemoveAccountUseCase> sharingRemoveAccountUseCaseProvider,
      Provider<AccountRepository> customAccountRepositoryProvider,
      Provider<DeviceSharingQRCreateCase> sharingQRCreateCaseProvider,
      Provider<Context> contextProvider) {
    this.sharingQueryUseCaseProvider = sharingQueryUseCaseProvider;
    this.sharingToAccountUseCaseProvider = sharingToAccountUseCaseProvider;
    this.sharingRemoveAccountUseCaseProvider = sharingRemoveAccountUseCaseProvider;
    this.customAccountRepositoryProvider = customAccountRepositoryProvider;
    this.sharingQRCreateCaseProvider = sharingQRCreateCaseProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks all six providers again, in the order newInstance declares them.
   */
  public DeviceShareViewModel get(DeviceShareState initialState) {
    return newInstance(initialState, sharingQueryUseCaseProvider.get(), sharingToAccountUseCaseProvider.get(), sharingRemoveAccountUseCaseProvider.get(), customAccountRepositoryProvider.get(), sharingQRCreateCaseProvider.get(), contextProvider.get());
  }

  public static DeviceShareViewModel_Factory create(
      Provider<DeviceSharingQueryUseCase> sharingQueryUseCaseProvider,
      Provider<DeviceSharingToAccountUseCase> sharingToAccountUseCaseProvider,
      Provider<DeviceSharingRemoveAccountUseCase> sharingRemoveAccountUseCaseProvider,
      Provider<AccountRepository> customAccountRepositoryProvider,
      Provider<DeviceSharingQRCreateCase> sharingQRCreateCaseProvider,
      Provider<Context> contextProvider) {
    return new DeviceShareViewModel_Factory(sharingQueryUseCaseProvider, sharingToAccountUseCaseProvider, sharingRemoveAccountUseCaseProvider, customAccountRepositoryProvider, sharingQRCreateCaseProvider, contextProvider);
  }

  /**
   * Passes the state and the six dependencies positionally to the DeviceShareViewModel
   * constructor, with nothing injected afterwards.
   */
  public static DeviceShareViewModel newInstance(DeviceShareState initialState,
      DeviceSharingQueryUseCase sharingQueryUseCase,
      DeviceSharingToAccountUseCase sharingToAccountUseCase,
      DeviceSharingRemoveAccountUseCase sharingRemoveAccountUseCase,
      AccountRepository customAccountRepository, DeviceSharingQRCreateCase sharingQRCreateCase,
      Context context) {
    return new DeviceShareViewModel(initialState, sharingQueryUseCase, sharingToAccountUseCase, sharingRemoveAccountUseCase, customAccountRepository, sharingQRCreateCase, context);
  }
}
