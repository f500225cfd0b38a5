package com.braradex.app.device.manager

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.LatteDataBase
import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.xcam.AppRule
import com.brirolin.core.device.facade.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.sdk.SimulatedDevices

@RunWith(RobolectricTestRunner::class)
class DeviceFacadeDelegateTest {
    @get:Rule
    val app = AppRule()

    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), LatteDataBase::class.java).build()
    private val dao = DaoWrapper(db.deviceDao(), db.deviceAttributeDao(), db.deviceAttrValueDao())

    @After
    fun close() {
        db.close()
        SimulatedDevices.clear()
    }

    /** Runs [block] off the main thread while the main looper delivers the device's answers. */
    private fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.IO).launch { result = runCatching { block() } }
        assertTrue("no answer", app.idleUntil { result != null })
        return result!!.getOrThrow()
    }

    private fun cached(id: String) = await { dao.deviceAttrValueDao.getAttrValue(id)?.data.orEmpty() }

    /** Connected as the settings hub does it: its observer takes the status, so the sweep below is the only one. */
    private fun connected(id: String) = DeviceFacadeDelegate(id, dao).apply {
        setObserveConnectStatus { true }
        connect()
        assertTrue(app.idleUntil { isConnected() })
        await { queryAttribute(loadBaseInfo = true, needUpdate = true) }
    }

    @Test
    fun settingWrittenReachesTheCameraAndIsReadBackIntoRoom() {
        val cam = SimulatedDevices.register("cam-dfd-1")
        val delegate = connected("cam-dfd-1")
        assertTrue(await { delegate.updateStatusLight(false).first() } is LatteResult.SuccessNone)
        assertEquals(false, cam.get("led.on", true))
        assertEquals(false, cached("cam-dfd-1")[DeviceAttributeValueEntity.STATES_LED])

        // The camera changes it itself: the next query reads it back into the cache.
        cam.put("led.on", true)
        await { delegate.queryStatusLight() }
        assertEquals(true, cached("cam-dfd-1")[DeviceAttributeValueEntity.STATES_LED])
        // The capabilities were kept too, and the connect sweep cached the other settings.
        assertEquals("yes", await { dao.deviceAttributeDao.getAttribute("cam-dfd-1") }?.doubleLight)
        assertTrue(DeviceAttributeValueEntity.SD_STATE in cached("cam-dfd-1"))
    }

    @Test
    fun connectSweepOfABatteryDeviceCachesItsLevelAndStrategy() {
        SimulatedDevices.register("cam-dfd-2", kind = "battery")
        connected("cam-dfd-2")
        val values = cached("cam-dfd-2")
        assertEquals(80.0, values[DeviceAttributeValueEntity.BATTERY_LEVEL])
        assertEquals("POWERSAVING", values[DeviceAttributeValueEntity.POWER_SUPPLY_MODE])
        // A mains camera is not asked for a battery level.
        SimulatedDevices.register("cam-dfd-2b")
        connected("cam-dfd-2b")
        assertFalse(DeviceAttributeValueEntity.BATTERY_LEVEL in cached("cam-dfd-2b"))
    }

    @Test
    fun aRefusedUpdateLeavesTheCacheAlone() {
        SimulatedDevices.register("cam-dfd-6", capabilities = mapOf("autoTracking" to "no"))
        val delegate = connected("cam-dfd-6")
        assertTrue(await { delegate.updateAutoTracking(true).first() } is LatteResult.Error)
        assertFalse(DeviceAttributeValueEntity.AUTO_TRACKING in cached("cam-dfd-6"))
    }

    @Test
    fun connectStatusReachesTheObserverUntilDisconnect() {
        SimulatedDevices.register("cam-dfd-3")
        val seen = mutableListOf<Status>()
        val delegate = DeviceFacadeDelegate("cam-dfd-3", dao)
        delegate.setObserveConnectStatus { seen += it.status; false }
        delegate.connect()
        assertTrue(app.idleUntil { Status.SUCCESS in seen })
        SimulatedDevices.setOnline("cam-dfd-3", false)
        assertTrue(app.idleUntil { Status.DISCONNECTED_BY_DEVICE in seen })

        delegate.disconnect()
        SimulatedDevices.setOnline("cam-dfd-3", true)
        delegate.deviceFacade.connect()
        assertTrue(app.idleUntil { delegate.isConnected() })
        assertEquals(listOf(Status.SUCCESS, Status.DISCONNECTED_BY_DEVICE), seen)
    }

    @Test
    fun globalManagerHandsOutOneDelegatePerDeviceAndClearDisconnectsThem() {
        SimulatedDevices.register("cam-dfd-4")
        SimulatedDevices.register("cam-dfd-5")
        val manager = DeviceGlobalManager()
        val first = manager.getDelegate("cam-dfd-4", dao)
        assertSame(first, manager.getDelegate("cam-dfd-4", dao))
        val other = manager.getDelegate("cam-dfd-5", dao)
        assertNotSame(first, other)
        first.connect(); other.connect()
        assertTrue(app.idleUntil { first.isConnected() && other.isConnected() })

        manager.clear()
        assertFalse(first.isConnected() || other.isConnected())
        assertNotSame(first, manager.getDelegate("cam-dfd-4", dao))
    }
}
