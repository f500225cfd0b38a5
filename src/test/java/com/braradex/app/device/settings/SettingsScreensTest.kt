/*
 * Robolectric tests of the screens below the settings hub. Each test opens the hub on the
 * "/device/settings" route, taps a row, and takes the new screen with started(). It then checks
 * what reaches the simulated camera's stored keys or raw request payloads, or CloudStore. Several
 * tests finish a screen and open it again, through the hub or directly by its route, to check that
 * a choice is read back. Lists are driven through tapRow, which waits for a row's view holder
 * before clicking it, and read through selectedRows, which reports the positions drawn as
 * selected.
 */
package com.braradex.app.device.settings

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.R
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder
import com.braradex.app.device.popup.CustomShareDevicePopup
import com.braradex.app.device.popup.CustomShareQrPopup
import com.braradex.app.device.popup.NoDisturbTimePickerPopup
import com.braradex.core.ui.view.XEditText
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction.BatteryStrategy
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction.BatteryStrategyPlan
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction.StrategyMode
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import com.brirolin.core.universal.instructions.RecordingInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.brirolin.core.universal.instructions.Time
import com.hjq.bar.TitleBar
import com.kyleduo.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStore

/** The screens the settings hub leads to, each reached through the hub's own rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : SettingsTestBase() {

    /** A user's tap: a tap on the same view within 500 ms would be ignored as a repeat. */
    private fun Activity.tap(id: Int): Activity {
        // 510 ms leaves a margin past the repeat window. Returning this lets a call such as
        // confirm follow in one chain.
        Thread.sleep(510)
        findViewById<View>(id).performClick()
        app.idleUntil(200) { false }
        return this
    }

    /** Taps a row of a list (after the list laid its rows out). */
    private fun Activity.tapRow(listId: Int, position: Int) = window.decorView.tapRow(listId, position)

    /**
     * Works on any view, so a list nested inside a group can be targeted, as group_0 is later on.
     */
    private fun View.tapRow(listId: Int, position: Int) {
        val list = findViewById<RecyclerView>(listId)
        // A view holder exists only once the list has laid that position out. The failure message
        // names the missing position.
        assertTrue("no row $position", app.idleUntil { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The fixed 600 ms idle lets the click's request, and any screen it starts, settle.
        app.idleUntil(600) { false }
    }

    private fun Activity.rowTexts(listId: Int): List<String> =
        findViewById<RecyclerView>(listId).let { l -> (0 until l.childCount).mapNotNull { l.getChildAt(it).findViewById<TextView>(android.R.id.title)?.text?.toString() } }

    @Test
    fun renameFromTheDeviceInfoIsKeptInTheCloudAndShown() {
        device("cam-s-1")
        // The hub's name row leads to the device info screen, whose own name row leads to the
        // rename screen.
        open("/device/settings", "cam-s-1").tap(R.id.device_name)
        val info = started()
        info.tap(R.id.device_name)
        val rename = started()
        rename.findViewById<XEditText>(R.id.device_name).textEx = "Garden"
        rename.findViewById<TitleBar>(com.braradex.core.common.R.id.titleBar).rightView.performClick()
        assertTrue(app.idleUntil { rename.isFinishing })
        assertEquals("Garden", CloudStore.device("cam-s-1")!!.name)
        // The info screen, still open underneath, must show the new name.
        assertTrue(app.idleUntil { info.findViewById<View>(R.id.device_name).let { v -> "Garden" in texts(v) } })
    }

    @Test
    fun sharingToAnAccountListsItAndRemovingItUnshares() {
        device("cam-s-2")
        open("/device/settings", "cam-s-2").tap(R.id.item_share)
        val share = started()
        share.tap(R.id.btn_share)
        share.popup<CustomShareDevicePopup>().apply {
            // An account that CloudStore does not know is refused with a toast containing not
            // found, and no share is made.
            findViewById<TextView>(R.id.edit).text = "nobody@example.com"
            findViewById<View>(R.id.btn_confirm).performClick()
        }
        assertTrue(app.idleUntil { toast()?.contains("not found") == true })

        share.tap(R.id.btn_share)
        share.popup<CustomShareDevicePopup>().apply {
            findViewById<TextView>(R.id.edit).text = FRIEND
            findViewById<View>(R.id.btn_confirm).performClick()
        }
        // The share row shows the account's display name, while CloudStore keeps the account
        // itself.
        assertTrue(app.idleUntil { share.rowTexts(android.R.id.list) == listOf("Bob") })
        assertEquals(listOf(FRIEND), CloudStore.sharesOf("cam-s-2").map { it.account })

        // btn_more on the only row, then confirm, removes the share, and the empty view then
        // shows.
        share.findViewById<RecyclerView>(android.R.id.list).getChildAt(0).findViewById<View>(R.id.btn_more).performClick()
        share.confirm()
        assertTrue(app.idleUntil { share.findViewById<View>(R.id.ll_empty).isShown })
        assertTrue(CloudStore.sharesOf("cam-s-2").isEmpty())

        // The share code the QR shows lets another account take the share.
        share.tap(R.id.btn_sharing_qr)
        assertTrue(app.idleUntil { share.popup<CustomShareQrPopup>().findViewById<ImageView>(R.id.share_qr_code).drawable != null })
        // The code alone: no button that does nothing (no code wires a save).
        assertEquals(emptyList<String>(), texts(share.popup<CustomShareQrPopup>()))
        // The QR bitmap is decoded back to the share code, which another account then accepts.
        val code = QRCodeDecoder.syncDecodeQRCode((share.popup<CustomShareQrPopup>().findViewById<ImageView>(R.id.share_qr_code).drawable as BitmapDrawable).bitmap)
        CloudStore.acceptShareCode(code, FRIEND)
        assertTrue(CloudStore.canSee(FRIEND, "cam-s-2"))
    }

    /**
     * Taps the start or end box, sets the picker's hour and minute, and confirms.
     */
    private fun Activity.pickTime(boxId: Int, hour: Int, minute: Int) {
        tap(boxId)
        popup<NoDisturbTimePickerPopup>().apply {
            findViewById<TimePicker>(R.id.picker).apply { this.hour = hour; this.minute = minute }
            findViewById<View>(R.id.btn_confirm).performClick()
        }
    }

    @Test
    fun timePlanWithoutDayEndingTooEarlyOrOverlappingIsRefused() {
        val cam = device("cam-s-3", kind = "battery")
        // An existing plan from 8:00 to 10:00 under day mask 0x02, named for Monday.
        val monday = BatteryStrategyPlan(Time(8, 0), Time(10, 0), 0x02, true)
        cam.put("battery.strategy", BatteryStrategy(StrategyMode.USER_DEFINED, 20, listOf(monday)))
        open("/device/settings", "cam-s-3").tap(R.id.item_battery_management)
        started().tap(R.id.item_work_mode)
        val workMode = started()
        assertTrue(app.idleUntil { workMode.findViewById<RecyclerView>(android.R.id.list).adapter!!.itemCount == 1 })
        workMode.tap(R.id.btn_add_time)
        val time = started()

        // With no day ticked, the add is refused with select_take_effect_time.
        time.tap(R.id.confirm_add_btn)
        assertTrue(app.idleUntil { toast() == time.getString(R.string.select_take_effect_time) })
        time.findViewById<CheckBox>(R.id.item_monday).isChecked = true
        // 9:00 to 8:30 ends before it starts, so the add is refused with select_reasonable_time.
        time.pickTime(R.id.start_time_box, 9, 0)
        time.pickTime(R.id.end_time_box, 8, 30)
        time.tap(R.id.confirm_add_btn)
        assertTrue(app.idleUntil { toast() == time.getString(R.string.select_reasonable_time) })
        // 9:00 to 11:00 on Monday overlaps the stored 8:00 to 10:00 plan, so the add is refused
        // with time_conflict and the screen stays open.
        time.pickTime(R.id.end_time_box, 11, 0)
        time.tap(R.id.confirm_add_btn)
        assertTrue(app.idleUntil { toast() == time.getString(R.string.time_conflict) })
        assertFalse(time.isFinishing)

        // The same hours on Tuesday alone do not overlap. The plan is appended after the stored
        // one, with Tuesday's mask 0x04.
        time.findViewById<CheckBox>(R.id.item_monday).isChecked = false
        time.findViewById<CheckBox>(R.id.item_tuesday).isChecked = true
        time.tap(R.id.confirm_add_btn)
        assertTrue(app.idleUntil { time.isFinishing })
        assertTrue(app.idleUntil { cam.get<BatteryStrategy?>("battery.strategy", null)!!.plans.size == 2 })
        assertEquals(BatteryStrategyPlan(Time(9, 0), Time(11, 0), 0x04, true), cam.get<BatteryStrategy?>("battery.strategy", null)!!.plans[1])
    }

    @Test
    fun batteryModeAndRecordLengthAreWrittenToTheCamera() {
        val cam = device("cam-s-4", kind = "battery")
        open("/device/settings", "cam-s-4").tap(R.id.item_battery_management)
        val battery = started()
        battery.tapRow(R.id.mode_list, 3) // custom
        // Picking the custom mode writes USER_DEFINED, and the custom rows appear.
        assertTrue(app.idleUntil { cam.get<BatteryStrategy?>("battery.strategy", null)?.mode == StrategyMode.USER_DEFINED })
        assertTrue(app.idleUntil { battery.findViewById<View>(R.id.item_event_recording).isShown })
        assertTrue(battery.findViewById<View>(R.id.item_human_detection).isShown)
        battery.tapRow(R.id.list, 2) // 60 s
        // The 60 s record length is stored as sleep.awake, in seconds.
        assertTrue(app.idleUntil { cam.get("sleep.awake", 0) == 60 })
        battery.finish()
        open("/device/settings", "cam-s-4").tap(R.id.item_battery_management)
        // A fresh battery screen preselects row 2, and only that row, from the stored 60.
        started().let { again -> assertTrue(app.idleUntil { again.selectedRows(R.id.list) == listOf(2) }) }
    }

    @Test
    fun aMainsCameraKeepsTheRecordLengthItIsGiven() {
        val cam = device("cam-s-13")
        open("/device/settings", "cam-s-13").tap(R.id.item_more_setting)
        val more = started()
        more.tap(R.id.item_video)
        // The list is looked up inside group_0, so the row tapped is the one in that group's list.
        started().findViewById<View>(R.id.group_0).tapRow(R.id.list, 1) // 20 s
        assertTrue(app.idleUntil { cam.get("sleep.awake", 0) == 20 })
        more.tap(R.id.item_video)
        // Read back: the reopened screen selects row 1 for the stored 20.
        started().findViewById<View>(R.id.group_0).let { again -> assertTrue(app.idleUntil { again.selectedRows(R.id.list) == listOf(1) }) }
    }

    @Test
    fun detectionLevelIsPirOnABatteryCameraAndMotionDetectionOnAPlainOne() {
        val battery = device("cam-s-5", kind = "battery")
        open("/device/settings", "cam-s-5").tap(R.id.item_pir_setting)
        val pir = started()
        pir.tapRow(R.id.list, 2)
        // On a battery camera, the detection row leads to the PIR screen, where row 2 sets LOW.
        assertTrue(app.idleUntil { battery.get<Any?>("pir", null) == PIRInstruction.Sensitive.LOW })

        val plain = device("cam-s-6")
        open("/device/settings", "cam-s-6").tap(R.id.item_md)
        val md = started()
        md.tapRow(R.id.list, 3)
        // On a plain camera, the md row leads to motion detection, where row 3 turns it off.
        assertTrue(app.idleUntil { plain.get<MotionDetectInstruction.MotionDetect?>("md", null)?.enabled == false })
    }

    @Test
    fun moreSettingsLeadToRecordModeAndSdCardFormat() {
        val cam = device("cam-s-7")
        // The values 1000 and 100 show as 900 / 1000 MB, the used space being 1000 − 100.
        cam.put("sd", StorageInstruction.SdCardState(StorageInstruction.State.NORMAL, 1000, 100))
        open("/device/settings", "cam-s-7").tap(R.id.item_more_setting)
        val more = started()
        more.tap(R.id.item_video)
        val record = started()
        record.tapRow(R.id.list, 1) // on alarm
        assertTrue(app.idleUntil { cam.get<RecordingInstruction.RecordingConfigure?>("recording", null)?.mode == RecordingInstruction.Mode.ALARM })

        more.tap(R.id.item_sdcard_record)
        val sd = started()
        assertTrue(app.idleUntil { sd.findViewById<TextView>(R.id.sdcard_use).text == "900 / 1000 MB" })
        // tap returns the screen, so confirm() answers the format dialog it raised.
        sd.tap(R.id.btn_confirm).confirm()
        assertTrue(app.idleUntil { toast() == sd.getString(R.string.format_success) })
        // After the format, all 1000 MB are free, and the row reads 0 / 1000 MB.
        assertEquals(1000L, cam.get<StorageInstruction.SdCardState?>("sd", null)!!.free)
        assertTrue(app.idleUntil { sd.findViewById<TextView>(R.id.sdcard_use).text == "0 / 1000 MB" })
    }

    @Test
    fun smartTrackingTurnsTrackingAndThenHumanDetectionOn() {
        val cam = device("cam-s-8")
        open("/device/settings", "cam-s-8").tap(R.id.item_smart_tracking)
        val tracking = started()
        tracking.findViewById<SwitchButton>(R.id.smart_tracking_switch).performClick()
        // The tracking switch sets track to ON, and only then is the human row awaited.
        assertTrue(app.idleUntil { cam.get<Any?>("track", null).toString() == "ON" })
        // With tracking on, the human detection row shows; its switch goes to the camera as request 1040.
        assertTrue(app.idleUntil { tracking.findViewById<View>(R.id.smart_human_item).isShown })
        tracking.findViewById<SwitchButton>(R.id.smart_human_switch).performClick()
        assertTrue(app.idleUntil { cam.raw(1042, null)[0] == 1.toByte() })
    }

    /** The storage permission the sound screens ask for, given; and the speech SDK the device list starts. */
    private fun soundsReady() {
        shadowOf(application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO)
        ARouter.getInstance().build("/speech/service").navigation()
    }

    @Test
    fun petSoundIsSentAndPlayedAndARecordedOneCanBeAdded() {
        soundsReady()
        // voice_petting in udf makes the pet voice row available.
        val cam = device("cam-s-9", extra = mapOf("udf" to mapOf("voice_petting" to "1")))
        open("/device/settings", "cam-s-9").tap(R.id.item_pet_voice)
        val pets = started()
        pets.tapRow(android.R.id.list, 0)
        // Row 0 both sets tone 1 and plays it once.
        assertTrue(app.idleUntil { cam.get("alarm.tone", 0) == 1 && cam.get("alarm.played", 0) == 1 })

        pets.tap(R.id.btn_next)
        val add = started()
        // Save starts disabled.
        assertFalse(add.findViewById<View>(R.id.btn_save).isEnabled)
        add.findViewById<TextView>(R.id.input_content).text = "Whistle"
        // btn_voice is tapped twice with a pause between, and save is awaited afterwards.
        add.tap(R.id.btn_voice)
        Thread.sleep(300)
        add.tap(R.id.btn_voice)
        assertTrue(app.idleUntil { add.findViewById<View>(R.id.btn_save).isEnabled })
        add.tap(R.id.btn_save)
        assertTrue(app.idleUntil { add.isFinishing })
        // The recorded sound becomes a fifth row. Row 4 sets tone 5, one above its position.
        assertTrue(app.idleUntil { pets.findViewById<RecyclerView>(android.R.id.list).adapter!!.itemCount == 5 })
        pets.tapRow(android.R.id.list, 4)
        assertTrue(app.idleUntil { cam.get("alarm.tone", 0) == 5 })
    }

    @Test
    fun alarmSoundSpokenFromTextIsSentToTheCamera() {
        soundsReady()
        val cam = device("cam-s-10")
        open("/device/settings", "cam-s-10").tap(R.id.item_squirrel_repelling)
        val sounds = started()
        // In this list, row 1 sets tone 1; after the spoken sound is added, row 3 sets tone 3.
        sounds.tapRow(R.id.list, 1)
        assertTrue(app.idleUntil { cam.get("alarm.tone", 0) == 1 })

        addSpokenAlarmSound(sounds)
        sounds.tapRow(R.id.list, 3)
        assertTrue(app.idleUntil { cam.get("alarm.tone", 0) == 3 })
        // The spoken sound also sends its audio bytes, stored as alarm.tone.data.
        assertTrue(cam.get("alarm.tone.data", ByteArray(0)).isNotEmpty())
    }

    /** From the alarm-sound list: Next, a text to speak, Save; the list then holds it as its fourth row. */
    private fun addSpokenAlarmSound(sounds: Activity) {
        sounds.tap(R.id.btn_next)
        val add = started()
        add.findViewById<TextView>(R.id.input_content).text = "Please leave now"
        assertTrue(app.idleUntil { add.findViewById<View>(R.id.btn_save).isEnabled })
        add.tap(R.id.btn_save)
        // The list grows to four rows once the saved sound is listed.
        assertTrue(app.idleUntil { sounds.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount == 4 })
    }

    /** A spoken sound saved on the alarm screen is listed among the pet sounds too; picked there, it fails with a word. */
    @Test
    fun spokenAlarmSoundPickedAmongThePetSoundsFailsWithAMessage() {
        soundsReady()
        device("cam-s-14", extra = mapOf("udf" to mapOf("voice_petting" to "1")))
        val hub = open("/device/settings", "cam-s-14")
        hub.tap(R.id.item_squirrel_repelling)
        val sounds = started()
        addSpokenAlarmSound(sounds)

        hub.tap(R.id.item_pet_voice)
        val pets = started()
        // The pet list shows five rows, the fifth being the spoken sound saved on the alarm
        // screen.
        assertTrue(app.idleUntil { pets.findViewById<RecyclerView>(android.R.id.list).adapter!!.itemCount == 5 })
        pets.tapRow(android.R.id.list, 4)
        // Picking that row ends in the set_failed toast.
        assertTrue(app.idleUntil { toast() == pets.getString(R.string.set_failed) })
    }

    private fun Activity.selectedRows(listId: Int): List<Int> = window.decorView.selectedRows(listId)

    /**
     * Lists the positions whose laid-out row is selected. A position without a view holder counts
     * as not selected.
     */
    private fun View.selectedRows(listId: Int): List<Int> = findViewById<RecyclerView>(listId).let { l ->
        (0 until l.adapter!!.itemCount).filter { l.findViewHolderForAdapterPosition(it)?.itemView?.isSelected == true }
    }

    @Test
    fun detectionBoxChoiceIsWrittenToTheCameraAndReadBack() {
        val cam = device("cam-s-11")
        open("/device/settings", "cam-s-11").tap(R.id.item_detect_setting)
        val box = started()
        assertTrue(app.idleUntil { box.selectedRows(R.id.list) == listOf(1) }) // nothing stored yet: closed
        box.tapRow(R.id.list, 0)
        // The screen shows set_success once the camera has received the choice.
        assertTrue(app.idleUntil { toast() == box.getString(R.string.set_success) })
        assertEquals(1.toByte(), cam.raw(842, null)[4])
        box.finish()
        // The detection box screen is opened by its route to read the stored choice back: row 0.
        open("/device/detection_box", "cam-s-11").let { again -> assertTrue(app.idleUntil { again.selectedRows(R.id.list) == listOf(0) }) }
    }

    @Test
    fun intercomCallModeGoesToTheCameraAndExpandReceiveIsKept() {
        val cam = device("cam-s-12", extra = mapOf("udf" to mapOf("SupportIntercomSwitch" to "1")))
        open("/device/settings", "cam-s-12").tap(R.id.item_intercom_switch)
        val intercom = started()
        intercom.tapRow(android.R.id.list, 1)
        // Row 1 puts 1 in the first byte of the request the camera received.
        assertTrue(app.idleUntil { cam.raw(36894, null)[0] == 1.toByte() })
        // sw_volume is flipped without waiting. Reopening by route must show it checked, along
        // with row 1.
        intercom.findViewById<SwitchButton>(R.id.sw_volume).performClick()
        intercom.finish()
        val again = open("/device/intercom_switch", "cam-s-12")
        assertTrue(app.idleUntil { again.selectedRows(android.R.id.list) == listOf(1) })
        assertTrue(again.findViewById<SwitchButton>(R.id.sw_volume).isChecked)
    }

    @Test
    fun liveOverlaySwitchIsKeptForTheDevice() {
        device("cam-s-13")
        open("/device/settings", "cam-s-13").tap(R.id.item_more_setting)
        started().tap(R.id.item_floating)
        val overlay = started()
        overlay.findViewById<SwitchButton>(R.id.sw_frame_rate).performClick()
        // Turning the frame rate switch on shows tv4.
        assertTrue(app.idleUntil { overlay.findViewById<View>(R.id.tv4).isShown })
        overlay.finish()
        val again = open("/device_setting/network_show", "cam-s-13")
        // Reopened by route, the frame-rate switch stays on while the battery power switch stays
        // off, so each switch is kept on its own.
        assertTrue(app.idleUntil { again.findViewById<SwitchButton>(R.id.sw_frame_rate).isChecked })
        assertFalse(again.findViewById<SwitchButton>(R.id.sw_battery_power).isChecked)
    }
}
