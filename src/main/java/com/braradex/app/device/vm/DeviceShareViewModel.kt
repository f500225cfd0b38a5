/*
 * Runs the device sharing screen. Each UI action is passed from handle to its own coroutine on
 * viewModelScope. That coroutine calls a sharing use case or the account repository and publishes
 * the outcome as state copies and toast events. Query loads the share list and then fills in
 * nicknames from a second account lookup. Share resolves a user name to an account id, shares the
 * device and reloads through query. Remove drops the entry locally without refetching. Query,
 * share and remove raise isLoading first and clear it when they finish, either directly or through
 * the query that a successful share starts.
 */
package com.braradex.app.device.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.domain.DeviceSharingQRCreateCase
import com.braradex.app.device.domain.DeviceSharingQueryUseCase
import com.braradex.app.device.domain.DeviceSharingRemoveAccountUseCase
import com.braradex.app.device.domain.DeviceSharingToAccountUseCase
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.data.repository.AccountRepository
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.sharing.ShareInfo
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

/**
 * The Context is used only to resolve string resources for toast messages.
 */
class DeviceShareViewModel @AssistedInject constructor(
    @Assisted initialState: DeviceShareState,
    private val sharingQueryUseCase: DeviceSharingQueryUseCase,
    private val sharingToAccountUseCase: DeviceSharingToAccountUseCase,
    private val sharingRemoveAccountUseCase: DeviceSharingRemoveAccountUseCase,
    private val customAccountRepository: AccountRepository,
    private val sharingQRCreateCase: DeviceSharingQRCreateCase,
    private val context: Context
) : LatteViewModel<DeviceShareState, DeviceShareAction, DeviceShareEvent>(initialState) {

    /**
     * Hilt builds the view model through this factory, supplying the initial state at creation.
     */
    @AssistedFactory
    interface Factory : AssistedViewModelFactory<DeviceShareViewModel, DeviceShareState> {
        override fun create(state: DeviceShareState): DeviceShareViewModel
    }

    /**
     * Gives Mavericks a way to create this view model through the Hilt factory above.
     */
    companion object : MavericksViewModelFactory<DeviceShareViewModel, DeviceShareState> by HiltMavericksViewModelFactory(DeviceShareViewModel::class.java)

    override fun handle(action: DeviceShareAction) {
        when (action) {
            is DeviceShareAction.Query -> query(action)
            is DeviceShareAction.Share -> share(action)
            is DeviceShareAction.Remove -> remove(action)
            is DeviceShareAction.CreateQR -> createQR(action)
        }
    }

    private fun query(action: DeviceShareAction.Query) {
        viewModelScope.launch {
            setState { copy(isLoading = true) }
            when(val result = sharingQueryUseCase(action.deviceId)) {
                is LatteResult.Success -> {
                    // A null or empty result skips the account lookup entirely and stores an empty
                    // list, which also ends the initial loading.
                    if (result.data.isNullOrEmpty()) {
                        setState { copy(isInitLoading = false, isLoading = false, shareList = ArrayList()) }
                    } else {
                        // This suspends in the same coroutine, so the loading flags are cleared by
                        // searchTgAccountByIds, not here.
                        searchTgAccountByIds(result.data)
                    }
                }
                is LatteResult.Error -> {
                    setState { copy(isLoading = false) }
                    _viewEvents.post(DeviceShareEvent.ToastEvent(result.message))
                }

                else -> {
                    setState { copy(isLoading = false) }
                }
            }
        }
    }

    private suspend fun searchTgAccountByIds(data: List<ShareInfo>) {
        // Every share must carry a userId, because a null one throws here before any lookup is
        // made.
        val ids = data.map { it.userId!! }
        when(val idsResult = customAccountRepository.searchTgAccountByIds(AccountPreference.customToken, ids)) {
            is LatteResult.Error -> {
                setState { copy(isLoading = false) }
                _viewEvents.post(DeviceShareEvent.ToastEvent(idsResult.message))
            }
            is LatteResult.Success -> {
                val combined = data.map { share ->
                    // 如果有 tg 用户信息且 share 没有昵称，就把他的昵称（或用户名）写到 share 信息上
                    val tgUser = idsResult.data.list.firstOrNull { share.userId != null && it.tgUid.toInt() == share.userId }
                    if (tgUser != null) {
                        // Share objects are changed in place, so combined holds the same instances
                        // as data. For example, an empty share nickName with a nickname of "" and
                        // userName "bob" becomes "bob".
                        share.nickName =  if (share.nickName.isNullOrEmpty()) {
                            if (tgUser.nickname.isNotEmpty()) tgUser.nickname else tgUser.userName
                        } else {
                            share.nickName
                        }
                    }
                    return@map share
                }
                setState { copy(isInitLoading = false, isLoading = false, shareList = combined) }
            }
            else -> {
                setState { copy(isLoading = false) }
                // Any result that is neither Success nor Error ends loading with a generic
                // message.
                _viewEvents.post(DeviceShareEvent.ToastEvent("data error"))
            }
        }
    }

    private fun share(action: DeviceShareAction.Share) {
        // Only a completely empty name is rejected, and it returns before any loading state or
        // toast.
        if (action.useName.isEmpty()) {
            return
        }
        viewModelScope.launch {
            setState { copy(isLoading = true) }
            val result = customAccountRepository.searchTgAccountInfo(AccountPreference.customToken, action.useName)
            LogUtils.e("searchTgAccountInfo >> $result")
            when(result) {
                is LatteResult.Error -> {
                    setState { copy(isLoading = false) }
                    _viewEvents.post(DeviceShareEvent.ToastEvent(result.message))
                }
                is LatteResult.Success -> {
                    // A tgUid of zero or less counts as not found, so the share falls back to the
                    // typed name. For example, tgUid 0 gives tgId null and passes useName instead.
                    val tgId = if (result.data.tgUid > 0) result.data.tgUid.toInt() else null

                    // Exactly one of the name and the id is non-null in this call.
                    val shareResult = sharingToAccountUseCase(
                        if (tgId == null) action.useName else null,
                        tgId,
                        action.deviceId
                    )
                    // Only SuccessNone counts as success, so a Success that carries data reaches
                    // the share_failed branch.
                    if (shareResult is LatteResult.SuccessNone) {
                        // query starts its own coroutine, so the success toast can appear before
                        // the list reloads, and isLoading stays true until that reload ends.
                        query(DeviceShareAction.Query(action.deviceId))
                        _viewEvents.post(DeviceShareEvent.ToastEvent(context.getString(R.string.share_success)))
                    } else if (shareResult is LatteResult.Error) {
                        setState { copy(isLoading = false) }
                        _viewEvents.post(DeviceShareEvent.ToastEvent(shareResult.message))
                    } else {
                        setState { copy(isLoading = false) }
                        _viewEvents.post(DeviceShareEvent.ToastEvent(context.getString(R.string.share_failed)))
                    }
                }
                else -> {
                    setState { copy(isLoading = false) }
                    _viewEvents.post(DeviceShareEvent.ToastEvent(context.getString(R.string.share_failed)))
                }
            }
        }
    }

    private fun remove(action: DeviceShareAction.Remove) {
        viewModelScope.launch {
            setState { copy(isLoading = true) }
            val result = sharingRemoveAccountUseCase(action.deviceId, action.shareId, action.shareType)
            // Any result other than SuccessNone, Error included, shows the generic delete_failed
            // message.
            if (result is LatteResult.SuccessNone) {
                // The list is filtered locally by shareId instead of being re-queried, and a null
                // list stays null.
                val shareList = awaitState().shareList
                setState { copy(isInitLoading = false, isLoading = false, shareList = shareList?.filterNot { it.shareId == action.shareId }) }
                _viewEvents.post(DeviceShareEvent.ToastEvent(context.getString(R.string.delete_success)))
            } else {
                setState { copy(isLoading = false) }
                _viewEvents.post(DeviceShareEvent.ToastEvent(context.getString(R.string.delete_failed)))
            }
        }
    }

    private fun createQR(action: DeviceShareAction.CreateQR) {
        viewModelScope.launch {
            // QR creation leaves isLoading alone, and results other than Success or Error are
            // ignored without feedback.
            when(val result = sharingQRCreateCase(action.deviceId)) {
                is LatteResult.Error -> {
                    _viewEvents.post(DeviceShareEvent.ToastEvent(result.message))
                }
                is LatteResult.Success -> {
                    // Each successful call replaces the previous qrCode in state.
                    setState { copy(qrCode = result.data) }
                }
                else -> {}
            }
        }
    }
}
