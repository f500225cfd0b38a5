/*
 * Shows a centered popup whose image view displays a QR code built from the content passed to the
 * constructor. onCreate finds the image view, picks a pixel size, encodes the bitmap on the IO
 * dispatcher inside the popup's lifecycle scope, and sets it on the view when it is collected.
 * setOnClickListener stores a callback and returns the popup so calls can be chained.
 */
package com.braradex.app.device.popup

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.braradex.app.device.R
import com.lxj.xpopup.core.CenterPopupView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 分享二维码弹窗
 */
@SuppressLint("ViewConstructor")
class CustomShareQrPopup(context: Context, private val qrContent: String) :
    CenterPopupView(context) {

    //点击事件
    private var onClickListener: ((String) -> Unit)? = null


    /**
     * 设置点击事件
     */
    fun setOnClickListener(listener: (String) -> Unit): CustomShareQrPopup {
        // Replaces any earlier listener, since only one is kept.
        onClickListener = listener
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_share_qr_popup
    }


    override fun onCreate() {
        super.onCreate()
        // 加载二维码图片
        val shareQrCode = findViewById<AppCompatImageView>(R.id.share_qr_code)
        // The measured width is used, but never below 300dp in pixels; for example, a width of 0
        // on a density-3 screen gives 900 px.
        val matrixSize = shareQrCode.measuredWidth.coerceAtLeast(SizeUtils.dp2px(300f))
        lifecycleScope.launch {
            flow {
                // Because of flowOn, the encoding runs on IO, while collect stays on the launching
                // context. On failure, catch only logs and emits nothing, so the view keeps its
                // layout image.
                emit(QRCodeEncoder.syncEncodeQRCode(qrContent, matrixSize))
            }.catch { e ->
                LogUtils.e("生成分享二维码失败:$e")
            }.flowOn(Dispatchers.IO).collect { bitmap ->
                bitmap?.let { shareQrCode.setImageBitmap(it) }
            }
        }
    }
}
