// Stand-in for the vendor camera/cloud SDK (not the real library): the ONE in-memory cloud state shared by the
// SDK stand-in and the app's backend stand-in: accounts, tokens, bound devices, shares, cloud messages,
// value-added services (purchases), push registrations and uploaded logs.
package standin.cloud

import java.util.Calendar
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

object CloudStore {
    class Account(val account: String, @Volatile var password: String, @Volatile var nickName: String, val userId: Int)
    class BoundDevice(val deviceId: String, val owner: String, @Volatile var name: String, @Volatile var timezone: String)
    data class Share(val shareId: Int, val deviceId: String, val owner: String, val account: String, val shareType: Int)
    data class Event(val id: String, val deviceId: String, val startTime: Long, val endTime: Long,
                     val categoryLabel: String, val categoryName: String, val image: String?, val containsVideo: Boolean)
    /** A purchase of a value-added service ("storage" = cloud storage, "4g" = 4G data) valid until expireTime. */
    data class Purchase(val deviceId: String, val kind: String, val expireTime: Long)

    const val SHARE_BY_ACCOUNT = 1
    const val SHARE_BY_CODE = 2
    /** Message categories: label -> name. */
    val CATEGORIES = linkedMapOf("motion" to "Motion", "body" to "Human", "sound" to "Sound")

    private val ids = AtomicInteger(10000)
    private val accounts = HashMap<String, Account>()
    private val tokens = HashMap<String, String>()
    private val devices = LinkedHashMap<String, BoundDevice>()
    private val shares = ArrayList<Share>()
    private val shareCodes = HashMap<String, Pair<String, Long>>()
    private val events = ArrayList<Event>()
    private val purchases = ArrayList<Purchase>()
    private val pushSwitch = HashMap<String, Boolean>()
    val pushRegistrations: MutableMap<String, String> = java.util.Collections.synchronizedMap(HashMap())
    val reportedLogs: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    // ---- accounts and tokens ----
    @JvmStatic @JvmOverloads @Synchronized
    fun register(account: String, password: String, nickName: String = account): Account {
        require(account.isNotBlank() && account !in accounts) { "account exists or is empty" }
        return Account(account, password, nickName, ids.incrementAndGet()).also { accounts[account] = it }
    }
    @JvmStatic @Synchronized fun account(account: String?): Account? = accounts[account]
    @JvmStatic @Synchronized fun accountById(userId: Int): Account? = accounts.values.firstOrNull { it.userId == userId }
    @JvmStatic @Synchronized fun checkPassword(account: String, password: String) = accounts[account]?.password == password
    /** Issues a new token for a known account. */
    @JvmStatic @Synchronized
    fun issueToken(account: String): String {
        require(account in accounts) { "unknown account" }
        return UUID.randomUUID().toString().replace("-", "").also { tokens[it] = account }
    }
    /** Token from account+password, null when they do not match. */
    @JvmStatic @Synchronized fun login(account: String, password: String): String? = if (checkPassword(account, password)) issueToken(account) else null
    @JvmStatic @Synchronized fun accountOf(token: String?): String? = tokens[token]
    @JvmStatic @Synchronized fun revokeToken(token: String?) { tokens.remove(token) }

    // ---- devices ----
    /** Binds a device to an account: 0 ok, 51933 bound to another account. */
    @JvmStatic @JvmOverloads @Synchronized
    fun bind(account: String, deviceId: String, name: String = "Camera ${deviceId.takeLast(4)}"): Int {
        val d = devices[deviceId]
        if (d != null) return if (d.owner == account) 0 else 51933
        devices[deviceId] = BoundDevice(deviceId, account, name, java.util.TimeZone.getDefault().id)
        return 0
    }
    @JvmStatic @Synchronized
    fun unbind(deviceId: String) {
        devices.remove(deviceId); shares.removeAll { it.deviceId == deviceId }
        events.removeAll { it.deviceId == deviceId }
    }
    @JvmStatic @Synchronized fun device(deviceId: String?): BoundDevice? = devices[deviceId]
    @JvmStatic @Synchronized fun ownerOf(deviceId: String?): String? = devices[deviceId]?.owner
    /** Own devices first, then devices shared to the account. */
    @JvmStatic @Synchronized
    fun devicesOf(account: String?): List<BoundDevice> =
        devices.values.filter { it.owner == account } + shares.filter { it.account == account }.mapNotNull { devices[it.deviceId] }
    @JvmStatic @Synchronized fun canSee(account: String?, deviceId: String?) = devicesOf(account).any { it.deviceId == deviceId }

    // ---- shares ----
    @JvmStatic @Synchronized
    fun share(deviceId: String, toAccount: String, type: Int = SHARE_BY_ACCOUNT): Share {
        val d = requireNotNull(devices[deviceId]) { "device not bound" }
        require(toAccount in accounts) { "unknown account" }
        require(toAccount != d.owner) { "cannot share to the owner" }
        return shares.firstOrNull { it.deviceId == deviceId && it.account == toAccount }
            ?: Share(ids.incrementAndGet(), deviceId, d.owner, toAccount, type).also { shares += it }
    }
    /** A share code (QR content "SC://...") valid for [validSeconds]. */
    @JvmStatic @Synchronized
    fun createShareCode(deviceId: String, validSeconds: Int = 600): String {
        requireNotNull(devices[deviceId]) { "device not bound" }
        return "SC://" + UUID.randomUUID().toString().replace("-", "").also { shareCodes[it] = deviceId to System.currentTimeMillis() + validSeconds * 1000L }
    }
    @JvmStatic @Synchronized
    fun acceptShareCode(code: String, account: String): Share {
        val (deviceId, until) = requireNotNull(shareCodes[code.removePrefix("SC://")]) { "invalid share code" }
        require(System.currentTimeMillis() <= until) { "share code expired" }
        return share(deviceId, account, SHARE_BY_CODE)
    }
    @JvmStatic @Synchronized fun sharesOf(deviceId: String): List<Share> = shares.filter { it.deviceId == deviceId }
    @JvmStatic @Synchronized fun removeShare(deviceId: String, shareId: Int) = shares.removeAll { it.deviceId == deviceId && it.shareId == shareId }
    @JvmStatic @Synchronized fun quitShare(deviceId: String, account: String) = shares.removeAll { it.deviceId == deviceId && it.account == account }

    // ---- cloud messages (device events) ----
    @JvmStatic @JvmOverloads @Synchronized
    fun addEvent(deviceId: String, categoryLabel: String, startTime: Long = System.currentTimeMillis(), durationMs: Long = 15000,
                 image: String? = null, containsVideo: Boolean = false): Event =
        Event(UUID.randomUUID().toString(), deviceId, startTime, startTime + durationMs, categoryLabel,
            CATEGORIES[categoryLabel] ?: categoryLabel, image, containsVideo).also { events += it }
    /** Events of the devices on a day (local time), newest first, optionally of some categories only. */
    @JvmStatic @JvmOverloads @Synchronized
    fun eventsOf(deviceIds: Collection<String>, day: Calendar, categories: Collection<String>? = null): List<Event> {
        val start = (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        return events.filter { it.deviceId in deviceIds && it.startTime >= start && it.startTime < start + 86_400_000L &&
            (categories.isNullOrEmpty() || it.categoryLabel in categories) }.sortedByDescending { it.startTime }
    }
    @JvmStatic @Synchronized fun event(id: String): Event? = events.firstOrNull { it.id == id }
    @JvmStatic @Synchronized fun deleteEvent(id: String) = events.removeAll { it.id == id }
    @JvmStatic @Synchronized fun pushEnabled(deviceId: String) = pushSwitch[deviceId] ?: true
    @JvmStatic @Synchronized fun setPushEnabled(deviceId: String, on: Boolean) { pushSwitch[deviceId] = on }

    // ---- value-added services: unpaid unless a purchase is recorded ----
    /** Records a purchase; only test code calls this (nothing in the stand-in or app path does). */
    @JvmStatic @JvmOverloads @Synchronized
    fun markPaid(deviceId: String, kind: String = "storage", days: Int = 30) {
        purchases.removeAll { it.deviceId == deviceId && it.kind == kind }
        purchases += Purchase(deviceId, kind, System.currentTimeMillis() + days * 86_400_000L)
    }
    /** Purchases of the device still valid now. */
    @JvmStatic @Synchronized
    fun activePurchases(deviceId: String): List<Purchase> = purchases.filter { it.deviceId == deviceId && it.expireTime > System.currentTimeMillis() }
    @JvmStatic fun isPaid(deviceId: String, kind: String) = activePurchases(deviceId).any { it.kind == kind }

    /** Forgets everything (tests). */
    @JvmStatic @Synchronized
    fun reset() {
        listOf(accounts, tokens, devices, shareCodes, pushSwitch).forEach { it.clear() }
        listOf(shares, events, purchases).forEach { it.clear() }
        pushRegistrations.clear(); reportedLogs.clear()
    }
}

/** Binding tickets: a ticket issued for an account rides in the binding configuration; the device that binds with it is recorded. */
object BindingTickets {
    private val tickets = HashMap<String, String>()
    private val results = HashMap<String, Pair<String, Int>>()

    @JvmStatic @Synchronized fun issue(account: String): String = UUID.randomUUID().toString().replace("-", "").also { tickets[it] = account }
    @JvmStatic @Synchronized fun accountOf(ticket: String?): String? = tickets[ticket]
    /** deviceId and code (0 = bound) of the device that used the ticket, null while none has. */
    @JvmStatic @Synchronized fun result(ticket: String): Pair<String, Int>? = results[ticket]
    @JvmStatic @Synchronized fun record(ticket: String, deviceId: String, code: Int) { results[ticket] = deviceId to code }
}
