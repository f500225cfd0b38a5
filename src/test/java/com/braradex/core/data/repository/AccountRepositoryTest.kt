/*
 * Runs AccountRepository and TGServiceRepository over the app's own Retrofit, OkHttp and JSON
 * set-up from NetworkModule, answered by BackendServer with accounts kept in CloudStore. Each test
 * registers or looks up accounts in CloudStore, calls the repository, and checks the LatteResult
 * it returns, either the success data or the error code. Tokens handed out by login are then
 * checked with the Authentication SDK, whose answer comes through a callback that accepted waits
 * for.
 */
package com.braradex.core.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.core.CustomServiceApi
import com.braradex.core.network.core.TGServiceApi
import com.braradex.core.network.di.NetworkModule
import com.braradex.core.network.model.VerifyCode
import com.braradex.xcam.AppRule
import com.brirolin.core.access.token.Authentication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import standin.cloud.CloudStore

/** The account API through the app's Retrofit set-up, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    @get:Rule
    val app = AppRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), NetworkModule.provideJson())
    private val repository = AccountRepository(CustomServiceApi(retrofit), context)
    /**
     * The nanoTime suffix gives each test instance its own account, so registrations in CloudStore
     * never clash.
     */
    private val account = "user-${System.nanoTime()}@example.com"

    /** Signs the SDK in with [token] and tells whether Authentication accepted it. */
    private fun accepted(token: String): Boolean {
        // configure answers through a callback, so the test idles until the callback has set
        // answer; a missing answer counts as refused.
        var answer: Boolean? = null
        Authentication.configure(token) { answer = it.success }
        app.idleUntil { answer != null }
        return answer == true
    }

    @Test
    fun loginIssuesTokenThatAuthenticationAccepts() = runBlocking {
        CloudStore.register(account, "secret")
        val login = repository.login(account, "secret") as LatteResult.Success
        assertEquals(account, login.data.userName)
        assertTrue(accepted(login.data.token))
        val info = repository.userInfo(login.data.customToken) as LatteResult.Success
        // The profile's tgUid is the CloudStore user id read as a Long.
        assertEquals(CloudStore.account(account)!!.userId.toLong(), info.data.tgUid)
        // A wrong password comes back as an error result with code 1004, not as an exception.
        assertEquals(LatteResult.Error(1004, "wrong account or password"), repository.login(account, "wrong"))
    }

    @Test
    fun logoutEndsBothSessions() = runBlocking {
        CloudStore.register(account, "secret")
        val login = (repository.login(account, "secret") as LatteResult.Success).data
        assertEquals(LatteResult.SuccessNone, repository.logout(login.customToken, login.token))
        // After logout, Authentication no longer accepts the same token.
        assertTrue(!accepted(login.token))
        // A second logout is refused with 400, which the settings screen treats as already signed out.
        assertEquals(400, (repository.logout(login.customToken, login.token) as LatteResult.Error).code)
    }

    @Test
    fun registerAndResetNeedTheSentCode() = runBlocking {
        assertEquals(LatteResult.SuccessNone, repository.sendCode(context, account, null, "REGISTER"))
        // Registering with a code that was never sent fails with 1003.
        assertEquals(1003, (repository.register(account, "pw1", "000000") as LatteResult.Error).code)
        val code = BackendServer.lastCode(account, "REGISTER")!!
        assertEquals(LatteResult.SuccessNone, repository.verifyCode(VerifyCode(code, account, null, "REGISTER")))
        assertTrue(repository.register(account, "pw1", code) is LatteResult.Success)
        // Asking for a register code for an account that now exists fails with 1001.
        assertEquals(1001, (repository.sendCode(context, account, null, "REGISTER") as LatteResult.Error).code)

        repository.sendCode(context, account, null, "FORGET")
        // FORGET codes are kept apart from REGISTER codes, so a fresh code is read for the reset.
        assertEquals(LatteResult.SuccessNone, repository.resetPassword(account, BackendServer.lastCode(account, "FORGET")!!, "pw2"))
        assertTrue(repository.login(account, "pw2") is LatteResult.Success)
    }

    @Test
    fun sharingSearchFindsAccountsByNameAndId() = runBlocking {
        CloudStore.register(account, "secret")
        val friend = CloudStore.register("friend-${System.nanoTime()}", "x", "Fred")
        val me = (repository.login(account, "secret") as LatteResult.Success).data
        assertEquals(friend.userId.toLong(), (repository.searchTgAccountInfo(me.customToken, friend.account) as LatteResult.Success).data.tgUid)
        // An unknown name is not an error; it comes back as a success with tgUid 0.
        assertEquals(0L, (repository.searchTgAccountInfo(me.customToken, "nobody") as LatteResult.Success).data.tgUid)
        val found = repository.searchTgAccountByIds(me.customToken, listOf(friend.userId)) as LatteResult.Success
        assertEquals(listOf("Fred"), found.data.list.map { it.nickname })
    }

    /** The TG service hands out its api base; the device list comes from there for the signed-in account. */
    @Test
    fun tgServiceListsTheAccountsDevices() = runBlocking {
        CloudStore.register(account, "secret")
        CloudStore.bind(account, "tg-cam-1")
        val tg = TGServiceRepository(TGServiceApi(retrofit))
        // The token is issued by CloudStore directly, without going through login.
        val token = CloudStore.issueToken(account)
        val devices = tg.fetchAllDeviceSimpleInfo(mapOf("token" to token)) as LatteResult.Success
        assertEquals(listOf("tg-cam-1"), devices.data.map { it.deviceId })
        // A token that CloudStore never issued gives 401.
        assertEquals(401, (tg.fetchAllDeviceSimpleInfo(mapOf("token" to "nope")) as LatteResult.Error).code)
    }
}
