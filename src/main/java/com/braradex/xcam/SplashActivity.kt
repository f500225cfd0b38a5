/*
 * Splash screen that decides where the app goes at launch: the device list, or the login screen,
 * after an optional splash ad. onCreate forwards push extras as a sticky OpenDeviceEvent, records
 * language and brand, clears a routed cache service on the io dispatcher and reads the stored
 * token. fetchServerConfig then loads the server config, and its callback either goes to login or
 * hands the token to configureToken. configureToken picks an ad platform from
 * AccountPreference.adsConfig. Ad callbacks, onPause and onResume share canJumpImmediately and
 * adRequested, so jumpPage can run once an ad ends or once the user comes back from it.
 */
package com.braradex.xcam

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.example.MobileDevicesInfoUtils
import com.example.channel_base.AdManagerFactory
import com.google.gson.Gson
import com.gyf.immersionbar.ktx.immersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.core.common.ktx.BusEvent
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.service.ICacheService
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.UrlCommon
import com.braradex.core.network.model.AppConfigModel
import com.braradex.xcam.databinding.ActivitySplashBinding
import com.brirolin.core.access.token.Authentication
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint(BaseBindingActivity::class)
class SplashActivity : Hilt_SplashActivity<ActivitySplashBinding>() {

    /**
     * Set only by the exit-animation listener; onDestroy and the listener's own path remove it.
     */
    private var provider: SplashScreenViewProvider? = null
    private var splashScreen: SplashScreen? = null
    /**
     * Starts true so the keep-on-screen condition holds the splash; the token flow flips it to
     * false once.
     */
    private var keepOnScreen = AtomicBoolean(true)
    /**
     * Set by ad callbacks that report true and by onPause after an ad request; onResume reads it,
     * then resets it to false.
     */
    var canJumpImmediately = false
    /**
     * Written from the Authentication.configure callback and read in onPause, so it is marked
     * volatile.
     */
    @Volatile
    private var adRequested = false

    @Dispatcher(LatteDispatchers.IO)
    @Inject
    lateinit var io: CoroutineDispatcher

    private val tag = "SplashActivityTag"

    /**
     * Runs at construction, before any lifecycle method, so event registration exists before
     * onCreate.
     */
    init {
        bindEventBus()
    }

    /**
     * Shows the status bar with dark icons on a white navigation bar, without going full screen.
     */
    override fun initStatusBar() {
        immersionBar {
            this@SplashActivity.showStatusBar()
            navigationBarColor(android.R.color.white)
            statusBarDarkFont(true)
            fullScreen(false)
        }
    }

    override fun initView() {
        super.initView()
        // A splash launched on top of an existing task is closed at once rather than starting the
        // launch flow again.
        if (!isTaskRoot) {
            LogUtils.e(tag, "SplashActivity isTaskRoot")
            finish()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before super.onCreate, where the content view is set;
        // otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)//去除标题栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )//全屏展示
        super.onCreate(savedInstanceState)
        LogUtils.d(this.tag, "SplashActivity onCreate:" + this.intent?.extras)

        val extras = this.intent?.extras
        if (extras != null) {
            val uuid = extras.getString("uuid")
            val eventTag = extras.getString("tag")
            val eventImagePath = extras.getString("image_path")
            val eventYtUrl = extras.getString("h5")
            // Only a non-empty uuid counts as a push launch; tag, image_path and h5 may be null
            // and pass through as-is.
            if (!uuid.isNullOrEmpty()) {
                LogUtils.i(
                    tag,
                    "收到推送启动 uuid:$uuid, eventTag:$eventTag, eventImagePath:$eventImagePath eventYtUrl:$eventYtUrl"
                )
                // A sticky post keeps the event for subscribers that register later, so it is
                // posted before the task-root check below.
                EventBus.getDefault().postSticky(
                    OpenDeviceEvent(
                        uuid,
                        eventTag,
                        eventImagePath,
                        eventYtUrl
                    )
                )
            }
        }

        if (!isTaskRoot) {
            LogUtils.e(tag, "SplashActivity isTaskRoot")
            finish()
            return
        }

        val language = MobileDevicesInfoUtils.getCurrentLanguage()
        // Any language code other than "zh" counts as overseas. For example, "en" gives isOversea
        // = true, and configureToken then skips all ads.
        val foreign = language != "zh"
        LogUtils.d(tag, "getCurrentLanguage:$foreign")
        AccountPreference.isOversea = foreign
        AccountPreference.phoneBrand = Build.BRAND.lowercase()

        // Used only when splashScreen is set: config is fetched during the exit animation, and the
        // splash view is removed after the auth result, or before opening login.
        splashScreen?.setOnExitAnimationListener { provider ->
            this.provider = provider
            LogUtils.d(tag, "onCreate hasToken:${AccountPreference.token.isNotEmpty()}")
            fetchServerConfig {
                if (AccountPreference.token.isNotEmpty()) {
                    configureToken(AccountPreference.token) {
                        provider.remove()
                    }
                } else {
                    provider.remove()
                    gotoLogin()
                }
            }
        }

        // The system splash stays up while keepOnScreen is true.
        splashScreen?.setKeepOnScreenCondition {
            keepOnScreen.get()
        }

        // The cache clear runs on the injected io dispatcher before the token is emitted, so
        // navigation never starts before the clear.
        flow {
            val cacheService = ARouter.getInstance().build("/abi/cache_service").navigation() as? ICacheService
            cacheService?.clear()
            emit(AccountPreference.token)
        }.flowOn(io)
            .observeOnEach {
                // compareAndSet lets only the first emission release the splash.
                keepOnScreen.compareAndSet(true, false)
                LogUtils.d(tag, "onCreate splashScreen:${splashScreen} hasToken:${it.isNotEmpty()}")
                // When splashScreen exists, the exit-animation listener already drives navigation,
                // so this path stops to avoid a second config fetch and navigation.
                if (splashScreen != null) {
                    return@observeOnEach
                }
                fetchServerConfig {
                    if (it.isNotEmpty()) {
                        // The empty action is passed because there is no splash view to remove on
                        // this path.
                        configureToken(it) {
                            // nothing to do
                        }
                    } else {
                        gotoLogin()
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i(tag, "SplashActivity onResume canJumpImmediately:${canJumpImmediately}")
        // Any pause after a splash ad was requested, followed by a resume, for example returning
        // from an ad's landing page, goes straight on instead of waiting for another ad callback.
        if (canJumpImmediately) {
            jumpPage()
        }
        // The flag is cleared after every resume, so only a pause that comes after an ad request
        // can trigger a jump on the next resume.
        canJumpImmediately = false
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i(tag, "SplashActivity onPause canJumpImmediately:${canJumpImmediately}")
        // Pauses before an ad was requested, such as the permission or auth stage, do not arm an
        // immediate jump.
        if (adRequested) {
            canJumpImmediately = true
        }
    }

    override fun getBinding(inflater: LayoutInflater): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    fun configureToken(token: String, action: (() -> Unit)? = null) {
        // The action runs first for every result, success or not, so callers can remove the splash
        // view before any navigation.
        Authentication.configure(token, {
            LogUtils.i(tag, "configureToken it:${it}")
            action?.invoke()
            if (it.success) {
                val data = it.data
                if (data != null) {//success
                    LogUtils.d(
                        tag,
                        "configureToken isCloseAllAd:${AccountPreference.adsConfig.isCloseAllAd} adPlatform:${AccountPreference.adsConfig.adPlatform} phoneBrand:${AccountPreference.adsConfig.phoneBrand} 当前系统语言:${MobileDevicesInfoUtils.getCurrentLanguage()} deviceList:${AccountPreference.deviceList}"
                    )
                    // With all ads closed, an overseas language or no bound devices (deviceList
                    // empty), the ad step is skipped and the device list opens.
                    if (AccountPreference.adsConfig.isCloseAllAd || AccountPreference.isOversea || AccountPreference.deviceList.isEmpty()) {
                        jumpPage()
                        return@configure
                    }
                    // Set before any platform call, so an onPause caused by the ad's own screen
                    // already arms the jump on resume.
                    adRequested = true
                    // Each known platform returns from the callback; any other value, such as an
                    // empty string, falls through to loadCsjSplashAd below.
                    when (AccountPreference.adsConfig.adPlatform) {
                        "csj" -> {
                            loadCsjSplashAd()
                            return@configure
                        }

                        "beizi" -> {
                            AdManagerFactory.beizi()
                                .loadSplashAd(this, binding.root, null, null) {
                                    jumpPage()
                                }
                            return@configure
                        }

                        "fission" -> {
                            // If init does not report true, the device list opens without an ad;
                            // otherwise the ad's finish callback routes to the device list itself.
                            AdManagerFactory.fission().initADS(this, null, null) {
                                if(it != true){
                                    jumpPage()
                                    return@initADS
                                }

                                AdManagerFactory.fission()
                                    .loadSplashAd(this, binding.root, null, null){
                                        ARouter.getInstance().build("/device/bound_list").navigation()
                                        finish()
                                    }
                            }
                            return@configure
                        }

                        "mangolm" -> {
                            AdManagerFactory.mangolm()
                                .loadSplashAd(this, binding.root, null,
                                    null
                                ){
                                    // True means the ad left for another screen, so the jump waits
                                    // for onResume; any other value jumps now.
                                    if (it == true) {
                                        canJumpImmediately = true
                                    } else {
                                        jumpPage()
                                    }
                                }
                            return@configure
                        }
                    }
                    loadCsjSplashAd()
                } else {
                    gotoLogin()
                }
            } else {
                gotoLogin()
            }
        })
    }

    /**
     * finish removes the splash, so Back from login does not return here.
     */
    fun gotoLogin() {
        ARouter.getInstance().build("/account/login").navigation()
        finish()
    }

    @Subscribe
    fun onEvent(event: BusEvent.StringEvent) {
        LogUtils.e(tag, "onEvent --> " + event)
    }

    private fun fetchServerConfig(closeCallback: () -> Unit) {
        // A fresh client with 3-second connect, read and write timeouts caps how long a slow
        // config server can hold the splash.
        val client = OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)  // 连接超时时间
            .readTimeout(3, TimeUnit.SECONDS)     // 读取超时时间
            .writeTimeout(3, TimeUnit.SECONDS)    // 写入超时时间
            .build()

        val request = Request.Builder()
            .url(UrlCommon.createAppConfigUrl())
            .build()

        // OkHttp runs these callbacks on its own worker thread, not the main thread.
        client.newCall(request).enqueue(object : Callback {
            // closeCallback runs exactly once on every path (network failure, non-2xx, parsed
            // body, null body or parse error), so navigation never depends on the config loading.
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e(tag, "fetchServerConfig onFailure: ${e.message}")
                closeCallback()
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    LogUtils.d(tag, "fetchServerConfig error: ${response.message}")
                    // The response is closed here because its body is never read on this path.
                    response.close()
                    closeCallback()
                    return
                }

                try {
                    val bodyString = response.body?.string()
                    LogUtils.d(tag, "fetchServerConfig bodyString: $bodyString")

                    // A null body leaves any appServerConfig stored earlier unchanged.
                    if (bodyString != null) {
                        val config = Gson().fromJson(bodyString, AppConfigModel::class.java)
                        AccountPreference.appServerConfig = config
                        LogUtils.d(
                            tag,
                            "AccountPreference appServerConfig: ${AccountPreference.appServerConfig}"
                        )
                    }
                    closeCallback()
                } catch (e: Exception) {
                    LogUtils.e(tag, "fetchServerConfig json error: $e")
                    closeCallback()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the splash view still held from the exit animation when the activity is
        // destroyed before the listener removed it.
        provider?.remove()
    }

    private fun loadCsjSplashAd() {
        // Init uses the csj appId and brand from adsConfig, while the ad load below uses the brand
        // read from the device in onCreate.
        AdManagerFactory.csj().initADS(
            this,
            AccountPreference.adsConfig.csj?.appId,
            AccountPreference.adsConfig.phoneBrand
        ) {
            // Failed init, or a config that closes splash ads, skips the ad and opens the device
            // list.
            if (it != true || AccountPreference.adsConfig.isCloseSplashAd) {
                jumpPage()
            } else {
                AdManagerFactory.csj().loadSplashAd(
                    this,
                    binding.root,
                    AccountPreference.adsConfig.csj?.splashId,
                    AccountPreference.phoneBrand
                ) { isJump ->
                    if (isJump == true) {
                        canJumpImmediately = true
                    } else {
                        jumpPage()
                    }
                }
            }
        }
    }

    /**
     * Opens the bound-device list and finishes, so the splash leaves the back stack.
     */
    fun jumpPage() {
        ARouter.getInstance()
            .build("/device/bound_list")
            .navigation()
        finish()
    }

}
