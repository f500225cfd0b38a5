/*
 * Shows the account name and lets the user edit and save a nickname. Save trims the text and
 * refuses an empty value with a hint. It then sends the nickname to the account API on the IO
 * dispatcher. On success the local user row is rewritten with the new nickname, and the screen
 * toasts and closes. An error toasts its message and keeps the screen open.
 */
package com.braradex.app.mine.setting

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityUserInfoBinding
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.data.database.dao.UserDao
import com.braradex.core.data.database.model.UserEntity
import com.braradex.core.data.repository.AccountRepository
import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.ktx.onLeftClick
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** "/user_info/main": the account name, and the nickname to change (extra nickName, the current one). */
@AndroidEntryPoint(BaseBindingActivity::class)
class UserInfoActivity : Hilt_UserInfoActivity<ActivityUserInfoBinding>() {
    /**
     * Prefills the nickname field; null leaves it empty.
     */
    @JvmField
    var nickName: String? = null

    @Inject
    @Dispatcher(LatteDispatchers.IO)
    lateinit var io: CoroutineDispatcher

    @Inject
    lateinit var customAccountRepository: AccountRepository

    @Inject
    lateinit var userDao: UserDao

    override fun getBinding(inflater: LayoutInflater) = ActivityUserInfoBinding.inflate(inflater)

    override fun initView() {
        binding.userName.text = AccountPreference.accountName
        binding.nickEdit.setText(nickName)
    }

    override fun initClicks() {
        binding.titleBar.onLeftClick().observeOnEach { finish() }
        binding.btnSave.debouncedClicks {
            // The text is trimmed, so a value of only spaces counts as empty.
            val nick = binding.nickEdit.text.toString().trim()
            if (nick.isEmpty()) {
                ToastUtils.showShort(R.string.change_nick_name_hint)
                return@debouncedClicks
            }
            // lifecycleScope ties the request to this activity, so it is cancelled if the screen
            // is destroyed first.
            lifecycleScope.launch {
                val result = withContext(io) {
                    // The database write happens only when the API call succeeds, inside the same
                    // IO block, so the row is updated before the toast.
                    customAccountRepository.updateNickName(AccountPreference.customToken, nick).also {
                        if (it.isSuccess) userDao.insertUser(UserEntity(AccountPreference.accountName, nick))
                    }
                }
                // Any result that is not an Error is treated as saved.
                if (result is LatteResult.Error) {
                    ToastUtils.showShort(result.message)
                } else {
                    ToastUtils.showShort(R.string.save_success)
                    finish()
                }
            }
        }
    }
}
