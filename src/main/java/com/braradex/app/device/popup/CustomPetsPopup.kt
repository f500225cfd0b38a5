/*
 * A bottom popup that controls a device's pet-play features: a laser on/off switch, two laser
 * motion routes, a PTZ reset and four custom alarm tones. The setters must run before the popup is
 * created, because onCreate reads the entity and view model to choose which sections to show and
 * to build and connect a DeviceFacadeDelegate, whose facade backs the PTZ reset. Laser commands go
 * through the facade passed to setDeviceFacade, and their replies update laserState, which sets
 * the switch text. While the laser is on, a coroutine re-reads its state about 62 seconds later,
 * and dismissing the popup cancels that coroutine.
 */
package com.braradex.app.device.popup

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.AlarmInsActions
import com.braradex.app.device.vm.AlarmInsViewModel
import com.braradex.core.ai.utils.createInstruction
import com.braradex.core.data.database.model.DeviceEntity
import com.lxj.xpopup.core.BottomPopupView
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.PtzInstruction
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CustomPetsPopup(context: Context): BottomPopupView(context) {
    private val TAG = "CustomPetsPopup"
    private lateinit var petsLaser: AppCompatTextView
    /**
     * Local copy of the device's laser on/off state. A tap flips it before the command is sent,
     * and it is flipped back if the command fails.
     */
    private var laserState = false
    private var deviceEntity: DeviceEntity? = null
    private var deviceFacade: DeviceFacade? = null
    private var vm: AlarmInsViewModel? = null
    private var ptzInstruction: PtzInstruction? = null
    /**
     * At most one delayed re-read is pending at a time. Each reGetLaserState call replaces it, and
     * onDismiss cancels it.
     */
    private var refreshJob: Job? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pets_popup
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(android.R.id.closeButton).setOnClickListener {
            dismiss()
        }

        LogUtils.d(TAG, "id:${deviceEntity?.deviceId} laserPet:${deviceEntity?.isSupportLaserPet()} voicePet:${deviceEntity?.isSupportVoicePet()}")

        vm?.let {
            // A missing entity gives the delegate an empty id rather than skipping the connection.
            val did = deviceEntity?.deviceId ?: ""
            val deviceFacadeDelegate = DeviceFacadeDelegate(did, it.daoWrapper)
            val deviceFacade = deviceFacadeDelegate.getDeviceFacade()
            ptzInstruction = PtzInstruction(deviceFacade)

            // After a successful connection, the view model is asked to query the pet audio
            // format. The listener returns true for every status.
            deviceFacadeDelegate.setObserveConnectStatus { connectStatus ->
                if (connectStatus.status == Status.SUCCESS)
                    vm?.handle(AlarmInsActions.QueryPetAudioFormatAction)
                true
            }
            deviceFacadeDelegate.connect()

            it.setDeviceFacadeDelegate(deviceFacadeDelegate)
        }

        // Each laser and voice section is shown only when the entity reports support for it, so a
        // null entity hides all four.
        findViewById<View>(R.id.laser_pet_title).visibility = if (deviceEntity?.isSupportLaserPet()==true) View.VISIBLE else View.GONE
        findViewById<View>(R.id.item_laser_pet).visibility = if (deviceEntity?.isSupportLaserPet()==true) View.VISIBLE else View.GONE
        findViewById<View>(R.id.pet_voice_title).visibility = if (deviceEntity?.isSupportVoicePet()==true) View.VISIBLE else View.GONE
        findViewById<View>(R.id.item_pet_voice).visibility = if (deviceEntity?.isSupportVoicePet()==true) View.VISIBLE else View.GONE

        petsLaser = findViewById(R.id.laser_pet_switch)
        petsLaser.setOnClickListener {
            // The new value is sent as the target state. setLaserState restores the old value if
            // the device rejects it.
            laserState =! laserState
            setLaserState(laserState)
        }

        findViewById<AppCompatTextView>(R.id.laser_spinning).setOnClickListener {
            setLaserRoute(2)
        }

        findViewById<AppCompatTextView>(R.id.laser_shaking).setOnClickListener {
            setLaserRoute(1)
        }

        findViewById<AppCompatTextView>(R.id.laser_reset).setOnClickListener {
            // The reset goes through the delegate-built facade, not the deviceFacade field, and
            // its callback ignores the result.
            ptzInstruction?.reset(0) {
            }
        }

        findViewById<AppCompatTextView>(R.id.btn_bell).setOnClickListener {
            // The bell, mouse, dog and cat buttons pass the tone codes 0x01 to 0x04 to the view
            // model.
            vm?.setCustomAlarmTone(0x01)
        }

        findViewById<AppCompatTextView>(R.id.btn_mouse).setOnClickListener {
            vm?.setCustomAlarmTone(0x02)
        }

        findViewById<AppCompatTextView>(R.id.btn_dog).setOnClickListener {
            vm?.setCustomAlarmTone(0x03)
        }

        findViewById<AppCompatTextView>(R.id.btn_cat).setOnClickListener {
            vm?.setCustomAlarmTone(0x04)
        }
    }

    override fun onShow() {
        super.onShow()
        getLaserState()
        vm?.handle(AlarmInsActions.QueryPetVoiceItem)
        // The re-read restarts only when an earlier job exists and has been cancelled, for example
        // after a dismiss. A null job means no restart.
        if (refreshJob?.isCancelled == true)
            reGetLaserState()
    }

    override fun onDismiss() {
        super.onDismiss()
        refreshJob?.cancel()
    }

    fun setDeviceEntity(deviceEntity: DeviceEntity?): CustomPetsPopup {
        this.deviceEntity = deviceEntity
        return this
    }

    fun setDeviceFacade(deviceFacade: DeviceFacade?): CustomPetsPopup {
        this.deviceFacade = deviceFacade
        return this
    }

    fun setAlarmInsViewModel(vm: AlarmInsViewModel): CustomPetsPopup {
        this.vm = vm
        return this
    }

    /**
     * Nothing is sent when deviceFacade is null. A first reply byte of 1 means on and any other
     * byte means off. A failed or empty reply keeps the old state but still refreshes the text.
     */
    private fun getLaserState() {
        deviceFacade?.let {
            createInstruction(it, 0x9026)
        }?.send {
            LogUtils.d(TAG, "getLaserState:${it.success} data:${Arrays.toString(it.data)}")
            val data = it.data
            if (it.success && data != null && data.isNotEmpty()) {
                laserState = data[0].toInt() == 1
            }
            updateLaserSwitchUI()
        }
    }

    /**
     * Sends a single byte, 0x01 or 0x00. For example, with the laser off a tap sets laserState to
     * true and sends 0x01. On success the text updates and a re-read is scheduled. On failure
     * laserState goes back to false and the text is left as it was.
     */
    private fun setLaserState(state: Boolean) {
        deviceFacade?.let {
            createInstruction(it, 0x9024)
        }?.data(if (state) byteArrayOf(0x01) else byteArrayOf(0x00))
            ?.send { response ->
                LogUtils.d(TAG, "setLaserState:${response.success} data:${Arrays.toString(response.data)}")
                if (response.success) {
                    Toast.makeText(context, context.getString(R.string.set_success), Toast.LENGTH_SHORT).show()
                    updateLaserSwitchUI()
                    reGetLaserState()
                } else {
                    laserState = !state
                    Toast.makeText(context, "${response.code} ${context.getString(R.string.set_failed)}", Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun updateLaserSwitchUI() {
        petsLaser.text = context.getString(if (laserState) R.string.open_laser else R.string.close_laser)
    }

    /**
     * The spinning button sends route 2 and the shaking button sends route 1. Only a toast reports
     * the result.
     */
    private fun setLaserRoute(route: Byte) {
        deviceFacade?.let {
            createInstruction(it, 0x9028)
        }?.data(byteArrayOf(route))
            ?.send { response ->
                LogUtils.d(TAG, "setLaserRoute route:$route ${response.success} data:${Arrays.toString(response.data)}")
                if (response.success) {
                    Toast.makeText(context, context.getString(R.string.set_success), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, context.getString(R.string.set_failed), Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * Cancelling first keeps at most one pending job. With the laser on, a warning toast shows
     * after 59 s, and the state is read again 3 s later, 62 s in total. The isActive checks skip
     * both steps once the job is cancelled. With the laser off, the job is just cleared.
     */
    private fun reGetLaserState() {
        refreshJob?.cancel()
        if (laserState) {
            refreshJob = CoroutineScope(Dispatchers.Main).launch {
                LogUtils.d(TAG, "reGetLaserState 60s后重新获取激光状态")
                delay(59000L)
                if (isActive)
                    Toast.makeText(context, context.getString(R.string.laser_turn_off_tips), Toast.LENGTH_LONG).show()
                LogUtils.d(TAG, "reGetLaserState 逗宠激光即将关闭")
                delay(3000L)
                if (isActive)
                    getLaserState()
            }
        } else {
            refreshJob = null
            LogUtils.d(TAG, "reGetLaserState 取消获取激光状态")
        }
    }
}
