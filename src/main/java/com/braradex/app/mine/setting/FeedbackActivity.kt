/*
 * Shows the help and feedback screen. It has a back button, a message whose email text is styled
 * as a link, and an icon that opens a debugging QR code after rapid repeated taps. Each icon tap
 * first runs checkRect, which builds a grid of rectangles over a 1120 by 633 area and logs them as
 * scaled integer rectangles, and then updates the tap counter. clickCount and lastClickTimes carry
 * over between taps and change only inside checkClickCount.
 */
package com.braradex.app.mine.setting

import android.graphics.RectF
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityHelpFeedbackBinding
import com.braradex.app.device.view.DrawReact
import com.braradex.app.device.view.round
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.ui.ktx.onLeftClick
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.brirolin.core.trouble.shooting.qrcode.DebuggingQrcode
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil

class FeedbackActivity : BaseBindingActivity<ActivityHelpFeedbackBinding>() {

    /**
     * Number of counted taps in the current run. Once it reaches MAX_CLICK_COUNT nothing resets
     * it, so every later tap opens the QR code.
     */
    private var clickCount = 0
    /**
     * Time in milliseconds of the last counted tap; 0 means no tap has been seen yet.
     */
    private var lastClickTimes = 0L

    override fun getBinding(inflater: LayoutInflater): ActivityHelpFeedbackBinding =
        ActivityHelpFeedbackBinding.inflate(inflater)

    override fun initView() {
        super.initView()

        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }
        binding.message.applyLinks(getLinks())

        binding.icon.debouncedClicks {
            checkClickCount()
        }
    }

    /**
     * Counts taps that come no more than 1000 ms apart. Trace: taps 1 and 2 raise the count
     * silently, taps 3 and 4 toast 2 and 1 remaining, tap 5 reaches 5 with no toast, and tap 6
     * creates the QR code.
     */
    private fun checkClickCount() {
        checkRect()
        if (clickCount >= MAX_CLICK_COUNT) {
            DebuggingQrcode.create(this@FeedbackActivity)
            return
        }
        val now = System.currentTimeMillis()
        // The zero check lets the very first tap count instead of being treated as a timeout. A
        // gap of 1000 ms or more sets the count to 0 without counting that tap, so the next tap
        // starts again at 1.
        if (lastClickTimes != 0L && now - lastClickTimes >= 1000) {
            clickCount = 0
            lastClickTimes = now
            return
        }
        clickCount++
        lastClickTimes = now
        if (clickCount > 2) {
            val less = MAX_CLICK_COUNT - clickCount
            if (less > 0) {
                ToastUtils.showShort("Click %d more times to display the debugging QR code".format(less))
            }
        }
    }

    // 点击跳转
    private fun getLinks(): List<Link>{
        // The link matches the feedback_email string inside the message text and is shown in the
        // main theme color, with no underline or highlight.
        val emailLink = Link(getString(R.string.feedback_email))
            .setUnderlined(false)
            .setTextColorOfHighlightedLink(0)
            .setHighlightAlpha(0f)
            .setTextColor(ContextCompat.getColor(applicationContext, com.braradex.core.ui.R.color.global_customize_main_color))
            .setOnClickListener { }

        return listOf(
            emailLink,
        )
    }

    /**
     * Builds a 5x5 grid of detection areas and logs their normalized coordinates.
     */
    private fun checkRect() {
        val rectList = mutableListOf<DrawReact>()
        // Each cell is 1120 / 5 = 224 wide and 633 / 5 = 126.6 high.
        val rectWith = 1120F / 5
        val rectHeight = 633F / 5
        LogUtils.e("rectWith = $rectWith, rectHeight = $rectHeight， ui 大小: width: 1120, height: 633")
        // c is the column and r the row, so a cell's list index is c * 5 + r.
        for (c in 0..4) {
            for (r in 0..4) {
                rectList += DrawReact(
                    isSelected = true, rect = RectF(
                        rectWith * c, rectHeight.let { h -> h * r }, rectWith * c + rectWith, rectHeight.let { h -> h * r + h }
                    )
                )
            }
        }
        // Indices 4, 9 and 14 are row 4 of columns 0, 1 and 2, which leaves 22 selected cells.
        rectList.getOrNull(4)?.isSelected = false
        rectList.getOrNull(9)?.isSelected = false
        rectList.getOrNull(14)?.isSelected = false

        val bigDecimal = BigDecimal(633.0)

        LogUtils.e("e  ==> " + 0.6 * 633.0)
        // Indices here count only the 22 selected cells, not the full grid.
        GsonUtils.toJson(rectList.filter { it.isSelected }.mapIndexed { index, it ->

            if (ceil(index.toFloat() / 5).toInt() == 4) {
                // ceil(index / 5) equals 4 for indices 16 through 20, so only those cells are
                // logged, with their top also divided by 633 to two decimals, rounding half up.
                val top = BigDecimal(it.rect.top.toDouble())
                LogUtils.e("${index} = $it, left = ${(it.rect.left / 1120).round(2)*10000}, top = ${(it.rect.top / 633).round(2)*10000}, [${top.divide(bigDecimal, 2, RoundingMode.HALF_UP).toDouble()}]")
            }

            // Left and top are divided by the UI size, passed through round(2) and scaled by
            // 10000. For column 1 the left is 224 / 1120 = 0.2, giving 2000 if round keeps that
            // value. Width and height use 10001 instead.
            return@mapIndexed MotionDetectAreaInstruction.Rect(
                (10000 * (it.rect.left / 1120).round(2)).toInt(),
                (10000 * (it.rect.top / 633).round(2)).toInt(),
                (10001 * (it.rect.width() / 1120).round(2)).toInt(),
                (10001 * (it.rect.height() / 633).round(2)).toInt()
            )
        }).let {
            // The resulting JSON is only logged; no rectangle is returned or stored.
            LogUtils.e(it)
        }
    }

    companion object {
        /**
         * Counted taps needed before the QR code opens.
         */
        private const val MAX_CLICK_COUNT = 5
    }
}
