/*
 * Mine tab state: the SDK's user info request, Uninitialized until it is queried.
 */
package com.braradex.app.mine

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brirolin.core.builtin.account.UserInfo

data class MineState(val userInfo: Async<UserInfo> = Uninitialized) : MavericksState
