/*
 * Checks how CloudPlayBackViewModel and CardPlayBackViewModel behave at the edges of a day's
 * recordings: stepping past the last cloud record, seeking outside the SD card recordings, and a
 * day with none. Each test seeds CloudStore or Recordings for the bound camera, sends an action or
 * query, then idles the main looper through AppRule.idleUntil until the expected view event or
 * state shows up. login binds the account and camera before each test, and clear empties the
 * stores after it.
 */
package com.braradex.app.device.play

import androidx.test.core.app.ApplicationProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.braradex.app.device.domain.CloudStoragePlaybackQueryUseCase
import com.braradex.app.device.domain.ValueServiceOfDeviceUseCase
import com.braradex.app.device.vm.CardPlayBackEvent
import com.braradex.app.device.vm.CardPlayBackState
import com.braradex.app.device.vm.CardPlayBackViewModel
import com.braradex.app.device.vm.CloudPlayBackActions
import com.braradex.app.device.vm.CloudPlayBackEvent
import com.braradex.app.device.vm.CloudPlayBackState
import com.braradex.app.device.vm.CloudPlayBackViewModel
import com.braradex.app.message.domain.QueryMessageCategoryUseCase
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.network.core.YTAppLogApi
import com.braradex.core.network.repository.YTAppLogRepository
import com.braradex.xcam.AppRule
import com.brirolin.core.device.facade.DeviceFacade
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudStore
import standin.media.Recordings
import standin.sdk.SimulatedDevices

/** Rules of the playback view models the tab tests (PlayBackTabsTest) do not reach. */
@RunWith(RobolectricTestRunner::class)
class PlayBackViewModelTest {
    @get:Rule
    val app = AppRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-05-01")!!
    /**
     * 10 hours after midnight of the parsed day (10 * 3,600,000 = 36,000,000 ms), in the JVM's
     * default time zone, since SimpleDateFormat parses in that zone.
     */
    private val t0 = day.time + 10 * 3600_000L

    @Before
    fun login() {
        CloudStore.register("pb@x.com", "pw")
        AccountPreference.token = CloudStore.issueToken("pb@x.com")
        AccountPreference.accountName = "pb@x.com"
        // Reads the token stored just above, so the issueToken line must run first.
        com.brirolin.core.access.token.Authentication.configure(AccountPreference.token, null)
        // Binds cam-pb-1 to the signed-in account so every test can query that id.
        SimulatedDevices.registerBound("pb@x.com", "cam-pb-1")
    }

    /**
     * Empties the shared stores so one test's records and binding do not reach the next.
     */
    @After
    fun clear() {
        SimulatedDevices.clear()
        Recordings.clear()
        CloudStore.reset()
    }

    private fun cloudVm(): CloudPlayBackViewModel {
        // Retrofit.Builder refuses to build without a base URL, so a local one is set.
        val api = YTAppLogApi(retrofit2.Retrofit.Builder().baseUrl("http://localhost/").build())
        return CloudPlayBackViewModel(CloudPlayBackState(), context, CloudStoragePlaybackQueryUseCase(), ValueServiceOfDeviceUseCase(),
            QueryMessageCategoryUseCase(), Dispatchers.IO, YTAppLogRepository(api))
    }

    /**
     * The list is filled on the main dispatcher, so it only grows while idleUntil idles the main
     * looper.
     */
    private fun <E> events(flow: kotlinx.coroutines.flow.Flow<E>) = mutableListOf<E>().also { out ->
        CoroutineScope(Dispatchers.Main).launch { flow.collect { out += it } }
    }

    @Test
    fun cloudNextPastTheLastRecordCompletesTheDay() {
        // Marks cam-pb-1 paid for storage before the cloud query.
        CloudStore.markPaid("cam-pb-1", "storage")
        // Two records with video, at t0 and t0 + 600,000 ms (ten minutes later), each 20,000 ms
        // long.
        for (i in 0 until 2) CloudStore.addEvent("cam-pb-1", "motion", t0 + i * 600_000L, 20_000, containsVideo = true)
        val vm = cloudVm()
        val seen = events(vm.viewEvents.stream())
        vm.handle(CloudPlayBackActions.QueryRecord("cam-pb-1", day))
        // The query plays the first record, which emits the first PlayRecordIndex.
        assertTrue(app.idleUntil { seen.any { it is CloudPlayBackEvent.PlayRecordIndex } })
        vm.handle(CloudPlayBackActions.PlayNextRecord())
        // Next moves to the second record, which emits a second PlayRecordIndex.
        assertTrue(app.idleUntil { seen.count { it is CloudPlayBackEvent.PlayRecordIndex } == 2 })
        vm.handle(CloudPlayBackActions.PlayNextRecord())
        // Next past the second record must end the day: PlayComplete has to be the latest event.
        assertTrue(app.idleUntil { seen.last() is CloudPlayBackEvent.PlayComplete })
    }

    @Test
    fun sdSeekOutsideTheRecordingsTellsNoVideo() {
        // One recording from t0 to t0 + 60,000 ms.
        Recordings.setSd("cam-pb-1", "2024-05-01", listOf(Recordings.Recording(t0, t0 + 60_000, 1)))
        val vm = CardPlayBackViewModel(CardPlayBackState(), context, Dispatchers.IO, QueryMessageCategoryUseCase())
        val seen = events(vm.viewEvents.stream())
        vm.queryStorageList(DeviceFacade("cam-pb-1").apply { connect() }, day)
        // Waits for the loaded timeline so the seek is checked against the day's list.
        assertTrue(app.idleUntil { withState(vm) { it.timeline is Success } })
        // t0 + 200,000 ms is 140 s after the recording ends.
        vm.seekTo(t0 + 200_000)
        assertTrue(app.idleUntil { seen.any { it is CardPlayBackEvent.NoFindRecord4List } })
    }

    @Test
    fun sdDayWithoutRecordingsGivesAnEmptyRuler() {
        Recordings.setSd("cam-pb-1", "2024-05-01", emptyList())
        val vm = CardPlayBackViewModel(CardPlayBackState(), context, Dispatchers.IO, QueryMessageCategoryUseCase())
        vm.queryStorageList(DeviceFacade("cam-pb-1").apply { connect() }, day)
        // An empty day still reaches Success, with an empty timeline.
        assertTrue(app.idleUntil { withState(vm) { it.timeline is Success } })
        assertEquals(emptyList<Any>(), withState(vm) { it.timeline() })
    }
}
