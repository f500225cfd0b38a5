/*
 * Holds the signed-in account for the Mine tab from two sources. queryUseInfo asks the SDK's
 * Authentication for UserInfo and puts it into state. At the same time it asks the account API and
 * writes the nickname and avatar into Room. userState watches that Room row, so the API answer
 * reaches the screen through the database rather than through state. userState reads the account
 * name only once, when the view model is built.
 */
package com.braradex.app.mine

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.braradex.app.device.manager.DeviceGlobalManager
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.data.database.dao.UserDao
import com.braradex.core.data.database.model.UserEntity
import com.braradex.core.data.repository.AccountRepository
import com.braradex.core.data.result.LatteResult
import com.brirolin.core.access.token.Authentication
import com.brirolin.core.builtin.account.UserInfo
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** The Mine tab: the signed-in account as the SDK and the account API know it, cached in Room. */
class MineViewModel @AssistedInject constructor(
    @Assisted initialState: MineState,
    private val deviceGlobalManager: DeviceGlobalManager,
    private val accountRepository: AccountRepository,
    @Dispatcher(LatteDispatchers.IO) private val io: CoroutineDispatcher,
    private val userDao: UserDao,
) : MavericksViewModel<MineState>(initialState) {

    companion object : MavericksViewModelFactory<MineViewModel, MineState> by HiltMavericksViewModelFactory(MineViewModel::class.java)

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<MineViewModel, MineState> {
        override fun create(state: MineState): MineViewModel
    }

    /** The stored profile of the signed-in account. */
    val userState: Flow<LatteResult<UserEntity>> =
        userDao.getUserFlow(AccountPreference.accountName).filterNotNull().map { LatteResult.Success(it) }

    /** Asks the SDK and the account API again; the nickname the API gives is stored. */
    fun queryUseInfo() {
        // execute sets userInfo to Loading, then to Success or to Fail carrying the SDK's message.
        suspend {
            // The continuation is resumed once; a success flag with null data counts as a failure.
            suspendCancellableCoroutine<UserInfo> { cont ->
                Authentication.queryUserInfo { if (it.success && it.data != null) cont.resumeWith(Result.success(it.data!!)) else cont.resumeWith(Result.failure(Exception(it.message))) }
            }
        }.execute { copy(userInfo = it) }
        // This runs alongside the SDK call, not after it, and neither waits for the other.
        viewModelScope.launch(io) {
            // The account name is read once, before the request, and keys the stored row.
            val account = AccountPreference.accountName
            val info = accountRepository.userInfo(AccountPreference.customToken)
            // An API failure changes nothing in Room and shows nothing.
            if (info is LatteResult.Success) {
                userDao.insertUser(UserEntity(account, info.data.nickname, info.data.avatar))
            }
        }
    }
}
