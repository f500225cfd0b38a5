// Stand-in for the app's HTTP backends (not the real services): the config host (config.json /
// en.config.json and the web pages UrlCommon names), the account API (CustomServiceApi), the YT API and
// YT app-log API, the TG service (ep.service.example and the api.service.example base it hands out).
// Accounts, tokens and devices live in the shared cloud stand-in standin.cloud.CloudStore, so a token
// issued here is accepted by the SDK stand-in's Authentication.configure. Every answer is computed from
// the request and that store, except the static app config document. The app's URLs stay as they are:
// the test JVM maps those hosts to a loopback address (-Djdk.net.hosts.file) and trusts the server's certificate
// (-Djavax.net.ssl.trustStore); see build/standin-hosts.sh and surefire's argLine in pom.xml.
package standin.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import standin.cloud.CloudStore

object BackendServer {
    private val gson = Gson()
    private val codes = HashMap<String, String>()          // "<scene>:<username>" -> code sent
    private val verified = HashSet<String>()                // "<scene>:<username>" whose code was checked
    private val birds = Collections.synchronizedList(ArrayList<Pair<String, String>>()) // deviceId to bird
    /** What the app reported to the YT app-log API: path and JSON body. */
    val appLogs: MutableList<Pair<String, String>> = Collections.synchronizedList(ArrayList())
    /** The host and path of every request served, oldest first. */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

    /**
     * Starts the listener once per JVM (through the system class loader, so every Robolectric sandbox
     * shares it) and routes its requests to this class loader's copy, i.e. the running test's CloudStore.
     */
    @JvmStatic
    @Synchronized
    fun start() {
        val ports = Class.forName("standin.backend.Ports", true, ClassLoader.getSystemClassLoader())
        @Suppress("UNCHECKED_CAST")
        (ports.getField("HANDLER").get(null) as AtomicReference<HttpHandler>).set(HttpHandler(::handle))
        ports.getMethod("listen", String::class.java, String::class.java).invoke(null,
            System.getProperty("standin.keystore", "target/standin/server.p12"), System.getProperty("standin.keystore.password", "standin"))
    }

    /** The last verification code sent to [userName] for [scene] (REGISTER, FORGET ...). */
    @JvmStatic @Synchronized fun lastCode(userName: String, scene: String): String? = codes["${scene.uppercase()}:$userName"]

    private class Reply(val status: Int, val body: ByteArray, val type: String = "application/json")

    private fun handle(ex: HttpExchange) {
        val host = (ex.requestHeaders.getFirst("Host") ?: "").substringBefore(':')
        val path = ex.requestURI.rawPath
        val reply = try {
            route(host, path, ex)
        } catch (e: Exception) {
            json(500, mapOf("code" to 500, "message" to e.toString()))
        }
        val line = "${ex.requestMethod} $host$path -> ${reply.status}"
        requests += "$host$path"
        println("[backend stand-in] $line")
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    /**
     * Any host or path not matched here gets a 200 reply with a generated page or picture, where a
     * real web host would answer 404 for a path it does not have.
     */
    private fun route(host: String, path: String, ex: HttpExchange): Reply = when (host) {
        "ipcconfig.camvendor.example" -> when (path) {
            "/config.json" -> Reply(200, CONFIG_ZH.toByteArray())
            "/en.config.json" -> Reply(200, CONFIG_EN.toByteArray())
            else -> page(host, path)
        }
        "api.camvendor.example" -> account(path.removePrefix("/api/v1/account/"), ex)
        "yt.camvendor.example" -> yt(path, ex)
        "ytlog.camvendor.example" -> appLog(path, ex)
        "ep.service.example" -> if (path == "/service" && query(ex)["source"] != null)
            ok(mapOf("api" to "https://api.service.example/")) else json(404, mapOf("code" to 404, "message" to "no such service"))
        "api.service.example" -> tg(path.removePrefix("/app/"), ex)
        else -> page(host, path)
    }

    // ---- account API (CustomServiceApi): envelope {code, message, data}, code 0 = success ----
    @Synchronized
    private fun account(op: String, ex: HttpExchange): Reply {
        val b = body(ex)
        val user = b.str("username")
        val key = "${b.str("scene")?.uppercase()}:$user"
        val me = CloudStore.accountOf(ex.requestHeaders.getFirst("Authorization"))?.let { CloudStore.account(it) }
        fun need(ok: Boolean, code: Int, message: String) { if (!ok) throw Fail(code, message) }
        return try {
            when (op) {
                "code/send" -> {
                    need(user != null, 400, "username missing")
                    need(b.str("scene")?.uppercase() != "REGISTER" || CloudStore.account(user) == null, 1001, "account exists")
                    need(b.str("scene")?.uppercase() != "FORGET" || CloudStore.account(user) != null, 1002, "no such account")
                    // The code is six random digits kept in memory and printed to stdout; nothing
                    // is delivered by SMS or mail, so tests read it back through lastCode.
                    codes[key] = (100000 + (Math.random() * 900000).toInt()).toString()
                    verified -= key
                    println("[backend stand-in] verification code for $user (${b.str("scene")}): ${codes[key]}")
                    ok(null)
                }
                "code/verify" -> {
                    need(codes[key] != null && codes[key] == b.str("code"), 1003, "wrong code")
                    verified += key
                    ok(null)
                }
                "register" -> {
                    need(user != null && b.str("password") != null, 400, "username or password missing")
                    need(codeAccepted("REGISTER:$user", b.str("code")), 1003, "wrong code")
                    need(CloudStore.account(user) == null, 1001, "account exists")
                    ok(mapOf("user_id" to CloudStore.register(user!!, b.str("password")!!).userId))
                }
                "login" -> {
                    val token = CloudStore.login(user.orEmpty(), b.str("password").orEmpty())
                    need(token != null, 1004, "wrong account or password")
                    val acc = CloudStore.account(user)!!
                    ok(mapOf("token" to token, "custom_token" to CloudStore.issueToken(acc.account), "user_id" to acc.userId,
                        "username" to acc.account, "nickname" to acc.nickName))
                }
                "password/reset" -> {
                    val acc = CloudStore.account(user)
                    need(acc != null, 1002, "no such account")
                    need(codeAccepted("FORGET:$user", b.str("code")), 1003, "wrong code")
                    acc!!.password = b.str("password") ?: throw Fail(400, "password missing")
                    ok(null)
                }
                "logout" -> {
                    need(me != null, 400, "not signed in")
                    CloudStore.revokeToken(ex.requestHeaders.getFirst("Authorization"))
                    CloudStore.revokeToken(query(ex)["token"])
                    ok(null)
                }
                else -> {
                    need(me != null, 400, "not signed in")
                    when (op) {
                        "password/update" -> {
                            need(me!!.password == b.str("old_password"), 1005, "wrong password")
                            me.password = b.str("password") ?: throw Fail(400, "password missing")
                            ok(null)
                        }
                        "info" -> ok(info(me!!))
                        "info/update" -> { b.str("nickname")?.let { me!!.nickName = it }; ok(null) }
                        "search" -> ok(query(ex)["username"].let { CloudStore.account(it)?.let(::info) ?: mapOf("tg_uid" to 0, "username" to it) })
                        "search/ids" -> ok(mapOf("list" to b.getAsJsonArray("ids").mapNotNull { CloudStore.accountById(it.asInt)?.let(::info) }))
                        else -> json(404, mapOf("code" to 404, "message" to "no such call"))
                    }
                }
            }
        } catch (f: Fail) {
            json(200, mapOf("code" to f.code, "message" to f.message))
        }
    }

    private class Fail(val code: Int, override val message: String) : Exception(message)

    /** A code counts once it was sent for that scene and either is given again or was verified. */
    private fun codeAccepted(key: String, code: String?) = codes[key] != null && (codes[key] == code || key in verified)

    private fun info(a: CloudStore.Account) = mapOf("tg_uid" to a.userId, "username" to a.account, "nickname" to a.nickName,
        "avatar" to "https://ipcconfig.camvendor.example/logo.jpg")

    // ---- YT API: token endpoint (OAuth-style) and device service rules ----
    private fun yt(path: String, ex: HttpExchange): Reply {
        if (path == "/sso/connect/token") {
            val f = form(ex)
            val account = when (f["grant_type"]) {
                "brirolin_user" -> (f["brirolin_user_id"]?.toIntOrNull()?.let { CloudStore.accountById(it) }
                    ?: CloudStore.account(f["email"] ?: f["phone"]))
                    ?.takeIf { f["password"].isNullOrEmpty() || it.password == f["password"] }?.account
                "refresh_token" -> CloudStore.accountOf(f["refresh_token"])
                else -> null
            } ?: return json(400, mapOf("error" to "invalid_grant"))
            return json(200, mapOf("access_token" to CloudStore.issueToken(account), "refresh_token" to CloudStore.issueToken(account),
                "expires_in" to 3600, "token_type" to "Bearer", "scope" to f["scope"]))
        }
        val id = path.substringAfterLast('/')
        return when {
            path.startsWith("/ipc/v1/dev/package/") -> {
                val card = CloudStore.activePurchases(id).firstOrNull { it.kind == "4g" }
                // The ICCID is made up from the hash of the device id, not a real SIM number, and
                // the card counts as active only while the store holds an unexpired 4g purchase
                // for that device.
                json(200, mapOf("iccId" to "8986${id.hashCode().toUInt()}", "sn" to id, "cardState" to if (card != null) "normal" else "inactive",
                    "devicePackage" to card?.let {
                        val days = ((it.expireTime - System.currentTimeMillis()) / 86_400_000L).toInt()
                        mapOf("packageName" to "4G data", "closeDate" to SimpleDateFormat("yyyy-MM-dd").format(Date(it.expireTime)),
                            "surplusDay" to days, "surplusDayTip" to "$days days left", "packageStatus" to 1)
                    }))
            }
            path.startsWith("/ipc/v1/dev/limitspeeddev/") -> {
                val limited = CloudStore.device(id) != null && !CloudStore.isPaid(id, "speed")
                json(200, mapOf("isLimit" to limited, "imageUrl" to if (limited) "https://cloud.camvendor.example/ipc/speed/$id.png" else "",
                    "speedBagBuyUrl" to "https://cloud.camvendor.example/ipc/h5/$id?service=speed", "isStuck" to 0, "isSDPlayStuck" to 0,
                    "stuckType" to 0, "stopInterval" to emptyList<Int>(), "playInterval" to emptyList<Int>(), "frameDropRate" to 0,
                    "bannerDelayedShowTime" to 0))
            }
            ex.requestHeaders.getFirst("Authorization").isNullOrEmpty() -> json(401, mapOf("error" to "unauthorized"))
            path == "/ipc/v1/dev/adRule" -> json(200, mapOf("all" to 1, "splashAd" to 1, "feedHomeAd" to 1, "timeOutAd" to 1, "adx" to "csj",
                "cloudPhoneBrand" to "{${query(ex)["brand"].orEmpty()}}"))
            path == "/ipc/v1/dev/cloudStorageRule" -> json(200, JsonParser.parseString(text(ex)).asJsonArray.associate { sn ->
                val paid = CloudStore.isPaid(sn.asString, "storage")
                sn.asString to mapOf("FirstMonthCloseCloudStorageConfig" to mapOf("IsOpen" to if (paid) 1 else 0),
                    "isExpire" to if (paid) 0 else 1, "deviceItemTitle" to if (paid) "Cloud storage active" else "Cloud storage not active")
            })
            path == "/ipc/v1/dev/v2config" -> {
                val b = body(ex)
                val keys = b.getAsJsonArray("searchkey").map { it.asString }
                json(200, b.getAsJsonArray("sn").associate { sn -> sn.asString to keys.associateWith { serviceConfig(it, sn.asString) } })
            }
            else -> json(404, mapOf("error" to "not found"))
        }
    }

    private fun serviceConfig(key: String, sn: String): Map<String, Any?> {
        val base = "https://cloud.camvendor.example/ipc"
        return when (key) {
            "points_mall" -> mapOf("showMall" to "$base/mall?sn=$sn", "label" to "Points mall", "isShowInDevList" to 1)
            "qiweikf" -> mapOf("url" to "$base/contact.html?sn=$sn", "h5CustomerServiceUrl" to "$base/contact.html?sn=$sn")
            "ipcserviceUrlconfig" -> mapOf("url" to "$base/h5/$sn?service=cloud")
            "ipc4GDevicePlayConfig" -> mapOf("Duration" to if (CloudStore.isPaid(sn, "4g")) 0 else 300)
            "ipcAppControlConfig" -> mapOf("operationBarState" to 1)
            "ipcHomeTopAdConfig" -> mapOf("image" to "$base/top/$sn.png", "goToUrl" to "$base/h5/$sn?service=cloud")
            "ipcHomeBottomServiceConfig" -> mapOf("label" to "Services", "goToUrl" to "$base/h5/$sn?service=center")
            "ipcNightVisionSettings" -> mapOf("nightVisionUrl" to "$base/h5/$sn?service=night")
            "ipcAllServiceUrlConfig" -> mapOf("severUrl" to "$base/h5/$sn?service=cloud", "centerUrl" to "$base/h5/$sn?service=center",
                "nightVisionUrl" to "$base/h5/$sn?service=night")
            else -> emptyMap()
        }
    }

    // ---- YT app-log API: reports are kept, answered with their count ----
    private fun appLog(path: String, ex: HttpExchange): Reply {
        if (ex.requestHeaders.getFirst("Authorization").isNullOrEmpty()) return json(401, mapOf("code" to 401))
        if (path !in setOf("/api/SomeEvent/addipcevt", "/api/SomeEvent/addreportevt", "/api/SomeEvent/addipcplayvideostat"))
            return json(404, mapOf("code" to 404))
        appLogs += path to text(ex)
        return json(200, mapOf("code" to 0, "count" to appLogs.count { it.first == path }))
    }

    // ---- TG service api (the base ep.service.example hands out) ----
    private fun tg(op: String, ex: HttpExchange): Reply = when (op) {
        "device/list/least" -> {
            val account = CloudStore.accountOf(query(ex)["token"])
            if (account == null) json(200, mapOf("code" to 401, "message" to "invalid token"))
            else ok(CloudStore.devicesOf(account).map { mapOf("device_id" to it.deviceId, "name" to it.name, "is_owner" to (it.owner == account)) })
        }
        "ai-relay/get" -> ok(listOf(mapOf("url" to "https://api.service.example/app/ai/bird?device_id=${body(ex).str("device_id").orEmpty()}",
            "region" to "local")))
        "ai/bird" -> {
            val image = filePart(ex)
            val hash = MessageDigest.getInstance("SHA-1").digest(image).joinToString("") { "%02x".format(it) }.take(16)
            // No recognition is run on the picture: the same image bytes always give the same one
            // of the six fixed names, chosen from the image's SHA-1 hash.
            val bird = BIRDS[Math.floorMod(hash.hashCode(), BIRDS.size)]
            birds += query(ex)["device_id"].orEmpty() to bird
            ok(mapOf("message_list" to listOf(bird), "ossid" to listOf(hash), "path" to listOf("https://api.service.example/app/ai/image/$hash.jpg"),
                "requestid" to UUID.randomUUID().toString(), "result" to 0))
        }
        "wiki-home-page/get" -> body(ex).str("name").let { ok(mapOf("name" to it.orEmpty(), "summary" to "About the ${it.orEmpty()}.")) }
        "user/bird-recognition/stat" -> {
            val device = body(ex).str("device_id")
            ok(mapOf("result" to synchronized(birds) { birds.filter { device == null || it.first == device } }
                .groupingBy { it.second }.eachCount().map { (name, count) -> mapOf("name" to name, "count" to count) }))
        }
        else -> json(404, mapOf("code" to 404, "message" to "no such call"))
    }

    /** A web page (agreements, help, pay pages ...) or picture at a path UrlCommon names. */
    private fun page(host: String, path: String): Reply =
        if (path.endsWith(".jpg")) Reply(200, standin.media.SolidJpeg.encode(64, 64, 0xFF3F7FBF.toInt()), "image/jpeg")
        else Reply(200, "<html><head><title>$host$path</title></head><body><h1>${path.substringAfterLast('/')}</h1></body></html>"
            .toByteArray(), "text/html; charset=utf-8")

    /** The bytes of the first part of a multipart/form-data body. */
    private fun filePart(ex: HttpExchange): ByteArray {
        val raw = ex.requestBody.readBytes()
        val text = String(raw, Charsets.ISO_8859_1)
        val boundary = "\r\n--" + ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=")
        val start = text.indexOf("\r\n\r\n") + 4
        return raw.copyOfRange(start, text.indexOf(boundary, start).takeIf { it >= 0 } ?: raw.size)
    }

    private fun ok(data: Any?) = json(200, mapOf("code" to 0, "message" to "ok", "data" to data))
    private fun json(status: Int, value: Any?) = Reply(status, gson.toJson(value).toByteArray())
    private fun text(ex: HttpExchange) = ex.requestBody.readBytes().toString(Charsets.UTF_8)
    private fun body(ex: HttpExchange): JsonObject = text(ex).let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
    private fun decode(s: String): Map<String, String> = s.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    private fun query(ex: HttpExchange) = decode(ex.requestURI.rawQuery.orEmpty())
    private fun form(ex: HttpExchange) = decode(text(ex))

    private val BIRDS = listOf("Great tit", "Blue tit", "Robin", "House sparrow", "Blackbird", "Goldfinch")

    /** The app configuration documents (AppConfigModel) of the config host. */
    private const val CONFIG_ZH = """{"resumeAdTime":30,"cloudCZUrl":"https://cloud.camvendor.example/ipc/cloud","cardCZUrl":"https://cloud.camvendor.example/ipc/card","cloudTipsTitle":"云存储","topMenu":[{"type":"web","title":"帮助","url":"https://ipcconfig.camvendor.example/help.html"}],"bottomMenu":[{"type":"web","title":"服务","url":"https://cloud.camvendor.example/ipc/service.html"}],"errorQRcodeTips":"请扫描设备上的二维码","appLatestVersion":"1.0.0","appUpdateDescription":"","reminderPushInterval":7,"reminderPushPlatform":"huawei,honor,vivo,oppo,xiaomi","playTimeLimit":0,"operationBarState":1,"restrictedMallPlatform":""}"""
    private const val CONFIG_EN = """{"resumeAdTime":30,"cloudCZUrl":"https://en.cloud.camvendor.example/ipc/cloud","cardCZUrl":"https://en.cloud.camvendor.example/ipc/card","cloudTipsTitle":"Cloud storage","topMenu":[{"type":"web","title":"Help","url":"https://ipcconfig.camvendor.example/help.html"}],"bottomMenu":[{"type":"web","title":"Services","url":"https://en.cloud.camvendor.example/ipc/service.html"}],"errorQRcodeTips":"Scan the QR code on the device","appLatestVersion":"1.0.0","appUpdateDescription":"","reminderPushInterval":7,"reminderPushPlatform":"huawei,honor,vivo,oppo,xiaomi","playTimeLimit":0,"operationBarState":1,"restrictedMallPlatform":""}"""
}
