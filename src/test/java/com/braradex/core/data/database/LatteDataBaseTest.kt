/*
 * Exercises LatteDataBase and its DAOs, obtained through DaoModule, against SQLite under
 * Robolectric. Three tests share one in-memory database, built per test instance and closed after
 * each test. Main-thread queries are allowed because the test thread is the main looper thread.
 * The last test instead writes a version-2 file with raw SQL and opens it with Room so the
 * registered migrations run on it, then reads the old rows back through the current entities.
 */
package com.braradex.core.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.braradex.core.data.database.model.DeviceAttributeEntity
import com.braradex.core.data.database.model.DeviceAttributeValueEntity
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.database.model.DevicePspEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hand-written Room database and DAOs against a real SQLite database, as DaoModule hands them out. */
@RunWith(RobolectricTestRunner::class)
class LatteDataBaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, LatteDataBase::class.java).allowMainThreadQueries().build()
    /**
     * The wrapper bundles the three device DAOs the way the app receives them.
     */
    private val daos = DaoModule.providesDeviceDaoWrapper(db.deviceDao(), db.deviceAttributeDao(), db.deviceAttrValueDao())

    @After
    fun close() = db.close()

    /**
     * Builds an owned, online Wi-Fi device named "Cam " followed by the id; extra becomes its
     * extraAttributes.
     */
    private fun device(id: String, user: String, extra: Map<String, Any>? = null) =
        DeviceEntity(id, user, true, "Cam $id", online = true, networkMode = "wifi", extraAttributes = extra)

    @Test
    fun deviceListIsReadBackByUserId() = runBlocking {
        // This udf entry is what makes isNineSixteenRatio true for a1 below.
        val udf = mapOf("udf" to mapOf("support_video_rotation" to "1"))
        daos.deviceDao.insertDeviceList(listOf(device("a1", "ann", udf), device("a2", "ann"), device("b1", "bob")))
        val ann = daos.deviceDao.getDeviceList("ann")
        // Rows are filtered by user id, so bob's device is left out and ann's two come back in
        // insert order.
        assertEquals(listOf("a1", "a2"), ann.map { it.deviceId })
        assertTrue(ann[0].isNineSixteenRatio())
        assertEquals(2L, daos.deviceDao.deviceListCount("ann"))
        daos.deviceDao.updateOpenState("a2", false)
        assertEquals(false, daos.deviceDao.getDevice("a2")?.isOpen)
        daos.deviceDao.deleteDevices(listOf("a1"))
        // The flow's first emission already reflects the delete, leaving only a2.
        assertEquals(listOf("a2"), daos.deviceDao.getDeviceListFlow("ann").first().map { it.deviceId })
    }

    @Test
    fun attributesAndValuesJoinTheDeviceRow() = runBlocking {
        daos.deviceDao.insertDeviceList(listOf(device("c1", "ann")))
        // Before any attribute row exists, the join gives the device with a null attr.
        assertNull(daos.deviceDao.getDeviceAndAttrValueFlow("c1").first()?.attr)
        // A supportPTZ value of "yes,Cruise" is enough for isSupportPTZ to be true.
        daos.deviceAttributeDao.insertAttribute(DeviceAttributeEntity("c1", supportPTZ = "yes,Cruise", udf = "{}"))
        daos.deviceAttrValueDao.insertAttrValue(DeviceAttributeValueEntity("c1", mapOf("mic_state" to true, "ability_max" to 8)))
        // A later write of the values replaces the row with the merged map, as DeviceFacadeDelegate writes it.
        val old = daos.deviceAttrValueDao.getAttrValue("c1")!!
        daos.deviceAttrValueDao.insertAttrValue(old.copy(data = old.data + ("sd_state" to 1)))
        val all = daos.deviceDao.getDeviceAndAttrValueFlow("c1").first()!!
        assertEquals("Cam c1", all.device.name)
        assertTrue(all.attr!!.isSupportPTZ())
        // The value map is stored as text and read back with numbers as Double, so 8 returns as
        // 8.0 and 1 as 1.0, while the boolean stays a boolean.
        assertEquals(mapOf("mic_state" to true, "ability_max" to 8.0, "sd_state" to 1.0), all.attrValue!!.data)
        assertEquals("yes,Cruise", daos.deviceAttributeDao.getAttributeFlow("c1").first()?.supportPTZ)
        assertNull(daos.deviceDao.getDeviceAndAttrFlow("none").first())
    }

    @Test
    fun presetsAreKeptPerDevice() = runBlocking {
        val psp = DaoModule.providesPspDao(db)
        psp.insertPsp(DevicePspEntity("d1_2", "d1", 2, "Door", x = 0.5f))
        psp.insertPsp(DevicePspEntity("d1_1", "d1", 1, "Gate"))
        psp.insertPsp(DevicePspEntity("d2_1", "d2", 1, "Yard"))
        // This uses the same key d1_1 as the Gate preset, so the insert replaces that row instead
        // of adding one.
        psp.insertPsp(DevicePspEntity("d1_1", "d1", 1, "Garden"))
        // The list comes back ordered by index, Garden at 1 and then Door at 2, even though Door
        // was inserted first.
        assertEquals(listOf("Garden", "Door"), psp.getPspList("d1").map { it.name })
        assertEquals(0.5f, psp.getPspList("d1")[1].x)
        psp.deletePsp("d1_2")
        // Deleting by key removes only that row; d2's presets are untouched.
        assertEquals(listOf(1), psp.getPspList("d1").map { it.pspIndex })
        assertEquals(listOf("Yard"), psp.getPspList("d2").map { it.name })
    }

    /** A version-2 database (presets in cruise_index) upgrades through the given migrations to 16. */
    @Test
    fun version2DatabaseMigratesWithItsPresets() = runBlocking {
        // The in-memory database is not used in this test, and closing it here leaves the later
        // close in @After with nothing open.
        db.close()
        // Any file from an earlier run is deleted so the schema below is created fresh.
        val file = context.getDatabasePath("v2.db").apply { parentFile?.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE device (deviceId TEXT NOT NULL PRIMARY KEY, useId TEXT NOT NULL, isOwner INTEGER NOT NULL, name TEXT NOT NULL, icon TEXT, thumbnail TEXT, online INTEGER NOT NULL, networkMode TEXT NOT NULL, uuid TEXT, category_key TEXT, category_name TEXT, product_key TEXT, product_name TEXT, extra TEXT, isOpen INTEGER DEFAULT NULL)")
            execSQL("CREATE TABLE psp_table (device_key TEXT NOT NULL PRIMARY KEY, deviceId TEXT NOT NULL, cruise_index INTEGER NOT NULL, name TEXT NOT NULL, icon TEXT NOT NULL)")
            execSQL("CREATE TABLE device_attribute (deviceId TEXT NOT NULL PRIMARY KEY)")
            execSQL("CREATE TABLE device_attr_value (deviceId TEXT NOT NULL PRIMARY KEY, data TEXT)")
            execSQL("CREATE TABLE user (account TEXT NOT NULL PRIMARY KEY, nickName TEXT NOT NULL, avatar TEXT)")
            execSQL("INSERT INTO device (deviceId, useId, isOwner, name, online, networkMode) VALUES ('e1', 'ann', 1, 'Old', 0, 'sim')")
            execSQL("INSERT INTO psp_table VALUES ('e1_3', 'e1', 3, 'Porch', '/p.jpg')")
            // Setting user_version to 2 is what makes Room run the migrations from version 2 when
            // it opens the file.
            version = 2
            close()
        }
        val upgraded = Room.databaseBuilder(context, LatteDataBase::class.java, file.absolutePath).allowMainThreadQueries().build()
        try {
            assertEquals(listOf(3), upgraded.devicePspDao().getPspList("e1").map { it.pspIndex })
            // A row written before virtualChannel existed reads back as -1 after migrating.
            assertEquals(-1, upgraded.deviceDao().getDevice("e1")!!.virtualChannel)
            // The old row's network mode 'sim' means isWifi is false.
            assertTrue(!upgraded.deviceDao().getDevice("e1")!!.isWifi())
        } finally {
            upgraded.close()
        }
    }
}
