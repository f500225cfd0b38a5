/*
 * Opens WeChat customer-service chats and mini-program links through a WeChat SDK API that the
 * caller supplies via init. The api property reads the platform's wxApi on every access, so until
 * init runs both entry points return silently. Each entry point first checks that WeChat is
 * installed and shows a toast at the top of the screen when it is not. The customer-service path
 * also checks the installed WeChat's supported API level before sending its request.
 */
package com.braradex.app.device.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.Gravity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.core.common.platform.third.IWxPlatForm
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * 微信相关接口工具类
 */
object WechatRelatedUtils {

    private const val TAG = "WechatRelatedUtils"

    private const val CUSTOMER_SERVICE_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
    private const val ENTERPRISE_WX_ID = "YOUR_CORP_ID"

    private var wxPlatform: IWxPlatForm? = null

    /**
     * Null before init; after that, whatever the platform's wxApi returns on this access.
     */
    private val api: IWXAPI?
        get() {
            if (wxPlatform != null) {
                return wxPlatform!!.wxApi
            }
            return null
        }


    fun init(platform: IWxPlatForm) {
        this.wxPlatform = platform

        LogUtils.d(TAG, "wx init: $platform")
    }

    /**
     * False whenever the API is missing, so an absent API looks the same as WeChat not being
     * installed.
     */
    private val isWechatInstalled: Boolean
        /**
         * 判断微信是否安装
         * @return 是否安装微信
         */
        get() {
            var flag = false
            if (api != null) {
                flag = api?.isWXAppInstalled ?: false
            }
            LogUtils.i(TAG, "isWechatInstalled 判断微信是否安装: $flag")
            return flag
        }


    /**
     * 打开客服聊天页面
     */
    fun starCustomerService(corpId: String, url: String) {
        LogUtils.d(TAG, "starCustomerService corpId:$corpId url:$url")

        if (api == null) {
            return
        }

        if (!isWechatInstalled) {
            LogUtils.e(TAG, "starCustomerService no wxChat")
            ToastUtils.make().setGravity(Gravity.TOP, 0, 0)
                .setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo)
                .show(R.string.no_wechat_tips)
            return
        }

        // WeChat builds that report a supported API level below the SDK's customer-service
        // constant get a toast instead of a request.
        if (api!!.getWXAppSupportAPI() < Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            LogUtils.i(TAG, "wx version: " + api!!.getWXAppSupportAPI())
            ToastUtils.make().setGravity(Gravity.TOP, 0, 0)
                .setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo)
                .show(R.string.not_support_service)
            return
        }

        //拉起客服
        val req = WXOpenCustomerServiceChat.Req()
        req.corpId = corpId
        req.url = url
        // The request is handed to WeChat and its result is not checked here.
        api?.sendReq(req)

    }

    fun starWechatMiniProgram(context: Context, url: String) {

        if (api == null) {
            return
        }

        if (!isWechatInstalled) {
            LogUtils.e(TAG, "starWechatMiniProgram no wxChat")
            ToastUtils.make().setGravity(Gravity.TOP, 0, 0)
                .setLeftIcon(com.braradex.core.common.R.mipmap.ic_about_logo)
                .show(R.string.no_wechat_tips)
            return
        }

        val launchMiniIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val pManager: PackageManager = context.getPackageManager()
        // The activity starts only when something resolves the URL. An unhandled link does nothing
        // and shows no message.
        val activities: List<ResolveInfo> = pManager.queryIntentActivities(launchMiniIntent, 0)
        val size: Int = activities.size
        if (size > 0) {
            context.startActivity(launchMiniIntent)
        }
    }


}
