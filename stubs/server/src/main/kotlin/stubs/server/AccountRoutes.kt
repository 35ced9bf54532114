// Stand-in for the 慧学考 app's HTTP API server (not served here): accounts, SMS codes, profile, uploads,
// areas, app version, help, complaints, notices, guide articles, live classes and addresses.
package stubs.server

import com.alibaba.fastjson.JSONArray
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.UUID

private val PHONE = Regex("^1\\d{10}$")
private val SMS_TYPES = mapOf(0 to "注册", 1 to "登录", 2 to "修改密码", 3 to "更换手机号", 4 to "找回密码", 6 to "注销账号")

private fun phone(r: Req, key: String = "Phone"): String = r.str(key, "请填写手机号").also { if (!PHONE.matches(it)) fail("手机号格式不正确") }
private fun password(r: Req): String = r.str("Password", "请填写密码").also { if (it.length !in 6..20) fail("密码长度应为6-20位") }

/** Checks and consumes the SMS code sent to [phone] for [type]. */
private fun Store.checkSms(phone: String, type: Int, code: String?) {
    if (code.isNullOrBlank()) fail("请填写验证码")
    val sent = sms["$phone|$type"] ?: fail("请先获取验证码")
    if (sent.second.isBefore(now().minusMinutes(10))) fail("验证码已过期，请重新获取")
    if (sent.first != code.trim()) fail("验证码错误")
    sms.remove("$phone|$type")
}

private fun Store.login(s: J): J {
    if (s.i("Status") == 2) fail("账号已被禁用")
    val token = hex(32)
    tokens[token] = s.id
    s["LastLoginTime"] = ts()
    return studentView(s, false).apply { put("Token", token); put("TokenStatus", 1) }
}

private fun Store.addressView(a: J): J = a.pub().apply { put("Area", area(a)) }

private fun Store.liveView(l: J, sid: Int?): J = l.pub().apply { put("StudentSubscribe", sid != null && "$sid|${l.id}" in subs) }

internal fun Router.accountRoutes(st: Store) {
    // ---- SMS, registration, login, password ----
    post("verifyCode/sms", auth = false) { r ->
        val phone = phone(r); val type = r.int("Type")
        if (type !in SMS_TYPES) fail("验证码类型错误")
        val exists = st.byPhone(phone) != null
        if ((type == 0 || type == 3) && exists) fail("该手机号已注册")
        if (type != 0 && type != 3 && !exists) fail("该手机号未注册")
        val code = (100000 + st.rnd.nextInt(900000)).toString()
        st.sms["$phone|$type"] = code to st.now(); st.lastSms[phone] = code
        println("[StubServer] SMS to $phone (${SMS_TYPES[type]}): 您的验证码是 $code，10分钟内有效。")
        j("VerifyId" to UUID.randomUUID().toString(), "CreatedAt" to st.ts())
    }
    post("api/register", auth = false) { r ->
        val phone = phone(r); val pwd = password(r)
        if (r.opt("Password2") != null && r.opt("Password2") != pwd) fail("两次密码输入不一致")
        if (st.byPhone(phone) != null) fail("该手机号已注册")
        st.checkSms(phone, 0, r.opt("SmsCode"))
        val s = j("ID" to st.nextId(), "Phone" to phone, "_pwd" to pwd, "RealName" to "学员${phone.takeLast(4)}", "Sex" to 0, "Type" to 1,
            "Avatar" to "", "IDCard" to "", "Status" to 1, "_classes" to JSONArray(), "CreatedAt" to st.ts(), "UpdatedAt" to st.ts())
        st.students.add(s)
        st.studentView(s, false)
    }
    post("login", auth = false) { r ->
        val phone = r.str("Phone", "请填写手机号"); val pwd = r.str("Password", "请填写密码")
        val s = st.byPhone(phone)?.takeIf { it.s("_pwd") == pwd } ?: fail("手机号或密码错误")
        st.login(s)
    }
    post("login-sms", auth = false) { r ->
        val phone = phone(r)
        val s = st.byPhone(phone) ?: fail("该手机号未注册")
        st.checkSms(phone, 1, r.opt("SmsCode"))
        st.login(s)
    }
    post("forget", auth = false) { r ->
        val phone = phone(r); val pwd = password(r)
        val s = st.byPhone(phone) ?: fail("该手机号未注册")
        st.checkSms(phone, 4, r.opt("SmsCode"))
        s["_pwd"] = pwd; s["UpdatedAt"] = st.ts()
        st.tokens.values.removeIf { it == s.id }
        null
    }
    get("student/logout") { r ->
        st.tokens.values.removeIf { it == r.me.id }
        null
    }
    post("logoff") { r ->
        val me = r.me; val phone = phone(r)
        if (phone != me.s("Phone")) fail("手机号与当前账号不一致")
        st.checkSms(phone, 6, r.opt("SmsCode"))
        st.students.remove(me)
        st.tokens.values.removeIf { it == me.id }
        null
    }
    post("student/password") { r ->
        val me = r.me; val pwd = password(r)
        st.checkSms(me.s("Phone")!!, 2, r.opt("SmsCode"))
        me["_pwd"] = pwd; me["UpdatedAt"] = st.ts()
        null
    }
    post("student/phone") { r ->
        val me = r.me; val phone = phone(r, "NewPhone")
        if (r.opt("Password") != me.s("_pwd")) fail("登录密码错误")
        if (st.byPhone(phone) != null) fail("该手机号已被使用")
        st.checkSms(phone, 3, r.opt("SmsCode"))
        me["Phone"] = phone; me["UpdatedAt"] = st.ts()
        null
    }

    // ---- profile ----
    get("student") { r -> st.studentView(r.me, true) }
    post("student/info") { r ->
        val me = r.me; val set = J()
        r.opt("RealName")?.let { if (it.length > 20) fail("昵称不能超过20个字"); set["RealName"] = it }
        r.opt("Avatar")?.let { set["Avatar"] = it }
        r.optInt("Sex")?.let { if (it !in 0..2) fail("性别参数错误"); if (it != 0) set["Sex"] = it }
        r.opt("IDCard")?.let { if (!Regex("^\\d{17}[\\dXx]$").matches(it)) fail("身份证号格式不正确"); set["IDCard"] = it }
        val p = r.optInt("ProvinceID"); val c = r.optInt("CityID"); val d = r.optInt("RegionID")
        if (p != null && p != 0) {
            if (st.areaById[c]?.i("PID") != p || st.areaById[d]?.i("PID") != c) fail("所在地区不正确")
            set["ProvinceID"] = p; set["CityID"] = c; set["RegionID"] = d
        }
        me.putAll(set); me["UpdatedAt"] = st.ts()
        null
    }

    // ---- uploads (Tencent COS stand-in credentials; the bytes go to PUT upload/<path>) ----
    get("upload/tmp-key") { r ->
        val start = st.now().atZone(ZoneId.systemDefault()).toEpochSecond()
        j("Cfg" to j("Bucket" to "hxk-stub-1250000000", "Region" to "ap-guangzhou", "Path" to "student/${r.me.id}"),
            "CredentialResult" to j("Credentials" to j("TmpSecretId" to "AKIDstub" + st.hex(28), "TmpSecretKey" to st.hex(32), "Token" to st.hex(64)),
                "Expiration" to st.now().plusMinutes(30).toString() + "Z", "StartTime" to start, "ExpiredTime" to start + 1800, "RequestId" to UUID.randomUUID().toString()))
    }

    // ---- reference data ----
    get("area", auth = false) { st.areas }
    get("api/area/is-update", auth = false) { j("IsUpdate" to false) }
    get("app-version", auth = false) { st.version }
    get("api/site", auth = false) {
        val next = (0L..1L).flatMap { y -> st.site.getJSONArray("_examDays").map { st.date("${st.today().year + y}-$it") } }.filter { !it.isBefore(st.today()) }.minOrNull()!!
        val days = ChronoUnit.DAYS.between(st.today(), next)
        j("ExamDuration" to days.toString(), "SiteVideo" to st.site.s("SiteVideo"))
    }

    // ---- help and complaints ----
    get("api/helper/list", auth = false) { r -> page(st.helps.map { it.pub().apply { remove("Content") } }, r) }
    get("api/helper/item", auth = false) { r -> st.helps.firstOrNull { it.id == r.int("Id") } ?: fail("内容不存在") }
    get("api/helper/helper-phone", auth = false) { st.helpPhone }
    post("api/complaints/submit") { r ->
        val c = j("Id" to st.nextId(), "StudentId" to r.me.id, "Content" to r.str("Content", "请填写投诉内容"), "ContactWay" to r.str("ContactWay", "请填写联系方式"),
            "Attachment" to r.opt("Attachment"), "Status" to 0, "CreatedAt" to st.ts(), "UpdatedAt" to st.ts())
        if (c.s("Content")!!.length > 200) fail("投诉内容不能超过200字")
        st.complaints.add(c)
        st.notify(r.me.id, 2, "投诉意见已收到", "我们已收到您的投诉意见，将尽快处理并回复。", "complaints", c.id)
        j("Id" to c.id)
    }
    get("api/complaints/item") { r ->
        val c = st.complaints.firstOrNull { it.id == r.int("Id") && it.i("StudentId") == r.me.id } ?: fail("投诉不存在")
        if (c.s("SeeTime") == null) c["SeeTime"] = st.ts()
        c.pub()
    }

    // ---- notices (messages) ----
    get("studentNotices/pull") { r ->
        for (b in st.broadcasts) if (st.delivered.add("${r.me.id}|${b.id}")) {
            st.notify(r.me.id, 1, b.s("Title")!!, b.s("Content")!!, "notices", b.id)
            st.notices.last()["ReleaseAt"] = b.s("ReleaseAt")
        }
        null
    }
    get("studentNotices/list") { r ->
        val type = r.optInt("Type")
        page(st.notices.filter { it.i("StudentId") == r.me.id && (type == null || it.i("Type") == type) }.sortedByDescending { it.s("ReleaseAt") }, r, "list")
    }
    get("studentNotices/item") { r ->
        val n = st.notices.firstOrNull { it.id == r.int("ID") && it.i("StudentId") == r.me.id } ?: fail("消息不存在")
        if (n.i("Status") == 0) { n["Status"] = 1; n["ReadAt"] = st.ts() }
        n
    }
    post("studentNotices/delete") { r ->
        val ids = r.ids("ID")
        st.notices.removeIf { it.id in ids && it.i("StudentId") == r.me.id }
        null
    }

    // ---- guide (宝典) articles ----
    get("api/treasure-book/list", auth = false) { r ->
        page(st.articles.filter { it.s("Type") == r.str("Type") && it.s("Category") == r.str("Category") }.sortedByDescending { it.s("CreatedAt") }
            .map { it.pub().apply { remove("Content") } }, r)
    }
    get("api/treasure-book/item", auth = false) { r -> st.articles.firstOrNull { it.id == r.int("Id") } ?: fail("文章不存在") }
    post("api/treasure-book/read", auth = false) { r ->
        val a = st.articles.firstOrNull { it.id == r.int("Id") } ?: fail("文章不存在")
        a["ReadNum"] = a.i("ReadNum") + 1
        null
    }

    // ---- live classes ----
    get("api/live/list", auth = false) { r -> page(st.lives.map { st.liveView(it, r.student?.id) }, r) }
    get("live/list") { r -> page(st.lives.filter { it.s("Status") == r.str("Status") }.map { st.liveView(it, r.me.id) }, r, "list") }
    get("api/live/subscribe-item") { r -> st.liveView(st.lives.firstOrNull { it.id == r.int("Id") } ?: fail("直播不存在"), r.me.id) }
    post("live/subscribe") { r ->
        val l = st.lives.firstOrNull { it.id == r.int("LiveID") } ?: fail("直播不存在")
        if (l.i("Status") != 1) fail("直播已开始或已结束，无法预约")
        if (!st.subs.add("${r.me.id}|${l.id}")) fail("您已预约该直播")
        l["SubscribeNum"] = l.i("SubscribeNum") + 1
        st.notify(r.me.id, 1, "直播预约成功", "您已预约直播《${l.s("Title")}》，开播时间 ${l.s("St")}，点击进入直播间", "live_subscribe", l.id)
        null
    }
    post("live/cancel") { r ->
        val l = st.lives.firstOrNull { it.id == r.int("LiveID") } ?: fail("直播不存在")
        if (!st.subs.remove("${r.me.id}|${l.id}")) fail("您尚未预约该直播")
        l["SubscribeNum"] = (l.i("SubscribeNum") - 1).coerceAtLeast(0)
        null
    }

    // ---- shipping addresses ----
    fun own(r: Req) = st.addresses.firstOrNull { it.id == r.int("Id") && it.i("StudentId") == r.me.id } ?: fail("地址不存在")
    get("api/student-address/list") { r -> st.addresses.filter { it.i("StudentId") == r.me.id }.sortedByDescending { it.i("IsDefault") }.map { st.addressView(it) } }
    get("api/student-address/item") { r -> st.addressView(own(r)) }
    get("api/student-address/default") { r -> st.addresses.firstOrNull { it.i("StudentId") == r.me.id && it.i("IsDefault") == 1 }?.let { st.addressView(it) } }
    post("api/student-address/edit") { r ->
        val me = r.me
        val p = r.optInt("ProvinceId") ?: 0; val c = r.optInt("CityId") ?: 0; val d = r.optInt("RegionId") ?: 0
        if (st.areaById[c]?.i("PID") != p || st.areaById[d]?.i("PID") != c) fail("请选择所在地区")
        val fields = j("ProvinceId" to p, "CityId" to c, "RegionId" to d, "Address" to r.str("Address", "请填写详细地址"),
            "Contacts" to r.str("Contacts", "请填写收货人"), "ContactsPhone" to phone(r, "ContactsPhone"), "UpdatedAt" to st.ts())
        val a = if ((r.optInt("Id") ?: 0) == 0) j("Id" to st.nextId(), "StudentId" to me.id, "CreatedAt" to st.ts()).also { st.addresses.add(it) } else own(r)
        a.putAll(fields)
        a["IsDefault"] = if (r.optInt("IsDefault") == 1) 1 else 0
        val mine = st.addresses.filter { it.i("StudentId") == me.id }
        if (a.i("IsDefault") == 1) mine.forEach { if (it !== a) it["IsDefault"] = 0 }
        else if (mine.none { it.i("IsDefault") == 1 }) (mine.firstOrNull { it !== a } ?: a)["IsDefault"] = 1
        j("Id" to a.id)
    }
    post("api/student-address/delete") { r ->
        val a = own(r)
        st.addresses.remove(a)
        if (a.i("IsDefault") == 1) st.addresses.firstOrNull { it.i("StudentId") == r.me.id }?.put("IsDefault", 1)
        null
    }
}
