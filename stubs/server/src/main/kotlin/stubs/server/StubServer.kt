// Stand-in for the 慧学考 app's HTTP API server (the real server is not served here): HTTP, routing and
// the test-only hooks. The tests and the start command start it in-process. Not part of the app.
package stubs.server

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.alibaba.fastjson.serializer.SerializerFeature
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.util.logging.Level
import java.util.logging.Logger

/** A refused request: becomes `{"Code":code,"Msg":msg}`. */
internal class Fail(msg: String, val code: Int = 1) : RuntimeException(msg)

internal fun fail(msg: String, code: Int = 1): Nothing = throw Fail(msg, code)

/** One request: query parameters and form fields merged into [params]; [json] for a JSON body. */
internal class Req(val params: Map<String, String>, val json: JSONObject?, val bytes: ByteArray, val student: JSONObject?, val path: String) {
    val me: JSONObject get() = student ?: fail("请先登录", -1)
    fun opt(k: String): String? = params[k]?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
    fun str(k: String, msg: String = "缺少参数$k"): String = opt(k) ?: fail(msg)
    fun int(k: String, msg: String = "缺少参数$k"): Int = str(k, msg).toIntOrNull() ?: fail("参数${k}格式错误")
    fun optInt(k: String): Int? = opt(k)?.toIntOrNull()
    fun long(k: String): Long = str(k).toLongOrNull() ?: fail("参数${k}格式错误")
    fun flag(k: String): Boolean = opt(k).let { it == "true" || it == "1" }
    fun ids(k: String): List<Int> = str(k).split(',').mapNotNull { it.trim().toIntOrNull() }.ifEmpty { fail("参数${k}格式错误") }
    val page: Int get() = (optInt("Page") ?: 1).coerceAtLeast(1)
    val size: Int get() = (optInt("Size") ?: 20).coerceAtLeast(1)
}

/** The routing table: "METHOD path" → handler. A handler returns the reply's `data` (or a raw MockResponse). */
internal class Router {
    class Route(val auth: Boolean, val fn: (Req) -> Any?)

    val table = HashMap<String, Route>()
    fun get(path: String, auth: Boolean = true, fn: (Req) -> Any?) { table["GET $path"] = Route(auth, fn) }
    fun post(path: String, auth: Boolean = true, fn: (Req) -> Any?) { table["POST $path"] = Route(auth, fn) }
}

/** `data` of a BaseListBean (`content`) or BaseListBean2 (`list`) page. */
internal fun page(all: List<Any?>, r: Req, key: String = "content"): JSONObject {
    val from = ((r.page - 1).toLong() * r.size).coerceAtMost(all.size.toLong()).toInt()
    val rows = all.subList(from, (from + r.size).coerceAtMost(all.size))
    return j(key to rows, "total" to all.size, "page" to r.page, "size" to r.size, "totalPage" to (all.size + r.size - 1) / r.size)
}

/** The stand-in server, seeded from seed.json; the system clock dates everything, the seed's relative dates such as "DaysAgo" too. */
class StubServer {
    internal val store = Store(JSON.parseObject(readSeed(), Feature.OrderedField))
    private val router = Router().apply { accountRoutes(store); learnRoutes(store); questRoutes(store); shopRoutes(store) }
    private var server: MockWebServer? = null

    fun start(port: Int = 18080): StubServer {
        quiet.level = Level.WARNING // MockWebServer logs every request at INFO
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        s.start(InetAddress.getByName("127.0.0.1"), port)
        server = s
        return this
    }

    fun shutdown() {
        server?.shutdown()
        server = null
    }

    val url: String get() = "http://127.0.0.1:${server?.port ?: 18080}/"

    // ---- test-only hooks (nothing in the app calls these) ----

    /** The last SMS code sent to [phone], as the phone would receive it. */
    fun lastSmsCode(phone: String): String? = synchronized(store) { store.lastSms[phone] }

    /** The payment provider's notice: completes the unpaid order [orderId] as if paid with the method chosen at `api/orders/pay`. */
    fun markPaid(orderId: Int): Boolean = synchronized(store) {
        val o = store.orders.firstOrNull { it.id == orderId } ?: return false
        store.expire(o)
        if (o.i("Status") != 0) return false
        store.paid(o, o.getInteger("_payment") ?: 1)
        true
    }

    /** Invoice review: [status] 2 审核中, 3 已开票, 4 申请失败 (then the app may re-apply). */
    fun setInvoiceState(invoiceId: Int, status: Int, remark: String? = null): Boolean = synchronized(store) { store.setInvoiceState(invoiceId, status, remark) }

    /** Customer service answers a complaint: the reply reaches the student as a 系统反馈 notice. */
    fun replyComplaint(complaintId: Int, reply: String): Boolean = synchronized(store) { store.replyComplaint(complaintId, reply) }

    // ---- HTTP ----

    private fun handle(rq: RecordedRequest): MockResponse = try {
        val url = rq.requestUrl ?: fail("bad request")
        val path = url.pathSegments.joinToString("/")
        val method = rq.method ?: "GET"
        val bytes = rq.body.readByteArray()
        val params = LinkedHashMap<String, String>()
        url.queryParameterNames.forEach { n -> url.queryParameter(n)?.let { params[n] = it } }
        var json: JSONObject? = null
        if (method == "POST" && bytes.isNotEmpty()) {
            val text = String(bytes, Charsets.UTF_8)
            if ((rq.getHeader("Content-Type") ?: "").contains("json") || text.trimStart().startsWith("{")) json = JSON.parseObject(text)
            else text.split('&').forEach { kv ->
                val i = kv.indexOf('=')
                if (i > 0) params[URLDecoder.decode(kv.substring(0, i), "UTF-8")] = URLDecoder.decode(kv.substring(i + 1), "UTF-8")
            }
        }
        val token = rq.getHeader("X-Token")?.takeIf { it.isNotBlank() }
        synchronized(store) {
            val student = token?.let { store.tokens[it] }?.let { store.student(it) }
            if (path.startsWith("upload/") && path != "upload/tmp-key" && (method == "PUT" || method == "GET")) {
                return@synchronized upload(method, path, bytes)
            }
            val route = router.table["$method $path"] ?: return@synchronized reply(404, j("Code" to 404, "Msg" to "接口不存在: $method $path"))
            if (route.auth && student == null) fail(if (token == null) "请先登录" else "登录已失效，请重新登录", -1)
            val data = route.fn(Req(params, json, bytes, student, path))
            data as? MockResponse ?: reply(200, j("Code" to 0, "Msg" to "", "data" to data))
        }
    } catch (e: Fail) {
        reply(200, j("Code" to e.code, "Msg" to e.message))
    } catch (e: Exception) {
        e.printStackTrace()
        reply(500, j("Code" to 500, "Msg" to e.toString()))
    }

    private fun upload(method: String, path: String, bytes: ByteArray): MockResponse {
        val key = path.removePrefix("upload/")
        if (method == "PUT") {
            store.uploads[key] = bytes
            return reply(200, j("Code" to 0, "Msg" to "", "data" to j("Url" to "${url}upload/$key", "Size" to bytes.size)))
        }
        val data = store.uploads[key] ?: return reply(404, j("Code" to 404, "Msg" to "文件不存在"))
        val type = when (key.substringAfterLast('.').lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"; "png" -> "image/png"; "mp3" -> "audio/mpeg"; "mp4" -> "video/mp4"; "pdf" -> "application/pdf"
            else -> "application/octet-stream"
        }
        return MockResponse().setResponseCode(200).setHeader("Content-Type", type).setBody(okio.Buffer().write(data))
    }

    private fun reply(code: Int, body: JSONObject): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json;charset=utf-8")
        .setBody(JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect))

    companion object {
        private val quiet: Logger = Logger.getLogger(MockWebServer::class.java.name)

        fun readSeed(): String = StubServer::class.java.getResourceAsStream("/stubs/server/seed.json")!!.use { String(it.readBytes(), Charsets.UTF_8) }
    }
}
