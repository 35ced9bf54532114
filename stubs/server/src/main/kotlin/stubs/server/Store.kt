// Stand-in for the 慧学考 app's HTTP API server (not served here): the in-memory state, seeded from
// seed.json, with the views and computations that several route groups share. Not part of the app.
package stubs.server

import com.alibaba.fastjson.JSONObject
import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

internal typealias J = JSONObject

internal fun j(vararg p: Pair<String, Any?>): J = J(true).apply { p.forEach { put(it.first, it.second) } }
internal fun J.i(k: String): Int = getIntValue(k)
internal fun J.s(k: String): String? = getString(k)
internal fun J.d(k: String): Double = getDoubleValue(k)
internal fun J.list(k: String): List<J> = getJSONArray(k)?.map { it as J } ?: emptyList()
@Suppress("UNCHECKED_CAST")
internal fun J.items(k: String): MutableList<J> = get(k) as? MutableList<J> ?: ArrayList<J>().also { put(k, it) }
internal val J.id: Int get() = getInteger("ID") ?: getIntValue("Id")
/** Copy without the stand-in's internal keys (those starting with `_`). */
internal fun J.pub(): J = J(true).also { c -> for ((k, v) in this) if (!k.startsWith("_")) c[k] = v }

/** A number as the beans' String fields carry it: "8", "8.5". */
internal fun num(v: Double): String = if (v == Math.floor(v)) v.toLong().toString() else String.format(Locale.ROOT, "%.1f", v)
internal fun money(v: Double): String = String.format(Locale.ROOT, "%.2f", v)

internal val TYPE_NAMES = mapOf(1 to "单项选择", 2 to "判断题", 3 to "多项选择", 4 to "填空题", 5 to "简答题", 6 to "一题多问", 7 to "语音题")
internal val RECORD_TYPES = mapOf(1 to "章节练习", 2 to "题型练习", 3 to "随机练习", 4 to "历年真题", 5 to "模拟测试", 6 to "错题库")
private val TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

internal class Store(seed: J) {
    fun now(): LocalDateTime = LocalDateTime.now()
    fun today(): LocalDate = now().toLocalDate()
    fun ts(t: LocalDateTime = now()): String = t.format(TS)
    private var seq = 10000
    fun nextId() = ++seq
    val rnd = SecureRandom()
    fun hex(n: Int) = (1..n).map { "0123456789abcdef"[rnd.nextInt(16)] }.joinToString("")

    // ---- reference data ----
    val areas = seed.list("areas")
    val areaById = HashMap<Int, J>()
    val institutions = seed.list("institutions").associateBy { it.id }
    val teachers = seed.list("teachers").associateBy { it.id }
    val courses = seed.list("courses").associateBy { it.id }
    val classes = seed.list("classes").associateBy { it.id }
    val sections = LinkedHashMap<Int, J>()          // units (PID 0) and their sections
    val questions = LinkedHashMap<Int, J>()         // top-level questions and children
    val exams = seed.list("exams").associateBy { it.id }
    val auditions = seed.list("auditions")
    val books = seed.list("books").associateBy { it.id }
    val goods = seed.list("goods").associateBy { it.id }
    val helps = seed.list("helps")
    val helpPhone: J = seed.getJSONObject("helpPhone")
    val articles = seed.list("articles")
    val lives = seed.list("lives")
    val broadcasts = seed.list("broadcasts")
    val version: J = seed.getJSONObject("version")
    val site: J = seed.getJSONObject("site")
    val scores = seed.list("scores")

    // ---- accounts ----
    val students = seed.list("students").toMutableList()
    val tokens = HashMap<String, Int>()
    val sms = HashMap<String, Pair<String, LocalDateTime>>()   // "phone|type" → code
    val lastSms = HashMap<String, String>()

    // ---- what happens ----
    val learnLogs = ArrayList<J>()        // S student, C course, D date, L video seconds, Q question seconds
    val answers = LinkedHashMap<Int, J>() // per answered record item: S, C, Q question, T style, St status, Sc score, To total, D date, R record type
    val listen = ArrayList<J>()           // ListenRecordBean rows
    val records = LinkedHashMap<Int, J>() // answer cards; their items under _items
    val itemById = HashMap<Int, J>()
    val wrong = LinkedHashMap<String, J>() // "student|question" → S, C, Q, T
    val collects = ArrayList<J>()
    val feedbacks = ArrayList<J>()
    val complaints = ArrayList<J>()
    val notices = ArrayList<J>()
    val addresses = seed.list("addresses").toMutableList()
    val cart = ArrayList<J>()
    val orders = ArrayList<J>()
    val afterSales = ArrayList<J>()
    val invoices = ArrayList<J>()
    val comments = seed.list("comments").toMutableList()
    val subs = HashSet<String>()          // "student|live"
    val grants = ArrayList<J>()           // bought courses: S, CourseID, AllowLearn, Expired, OrderItemId
    val uploads = HashMap<String, ByteArray>()
    val delivered = HashSet<String>()     // "student|broadcast"

    init {
        areas.forEach { fillArea(it, 1, 0, emptyList()) }
        for (u in seed.list("units")) {
            u["PID"] = 0; sections[u.id] = u
            for (s in u.list("_sections")) { s["PID"] = u.id; s["CourseID"] = u.i("CourseID"); sections[s.id] = s }
        }
        sections.values.forEach { s -> s.putIfAbsent("Status", 1); s.putIfAbsent("CreatedAt", "2023-07-01 09:00:00") }
        seed.list("questions").forEach { addQuestion(it, it.i("CourseID"), it.i("CourseSectionID"), 0) }
        for (e in exams.values) {
            val total = e.getJSONArray("_qids").sumOf { questions[it as Int]!!.d("Scores") }
            e["TotalScores"] = num(total); e["PassScores"] = num(Math.round(total * 0.6).toDouble())
        }
        for (l in lives) {
            val st = now().withMinute(0).withSecond(0).withNano(0).plusHours(l.getLongValue("_startHours"))
            val et = st.plusHours(l.getLongValue("_hours"))
            l["St"] = ts(st).take(16); l["Et"] = ts(et).take(16); l["EtHis"] = ts(et).substring(11, 16)
        }
        var synthetic = 0
        for (a in seed.list("activity")) {
            val day = today().minusDays(a.getLongValue("DaysAgo")).toString()
            learnLogs.add(j("S" to a.i("S"), "C" to a.i("C"), "D" to day, "L" to a.getLongValue("Learn"), "Q" to 0L))
            val pool = questions.values.filter { it.i("CourseID") == a.i("C") && it.i("PID") == 0 && it.i("QuestionTypeStyle") in 1..4 }
            for (k in 0 until a.i("Answered")) {
                val q = pool[k % pool.size]; val ok = k < a.i("Correct")
                answers[--synthetic] = j("S" to a.i("S"), "C" to a.i("C"), "Q" to q.id, "T" to q.i("QuestionTypeStyle"), "St" to if (ok) 2 else 3,
                    "Sc" to if (ok) q.d("Scores") else 0.0, "To" to q.d("Scores"), "D" to day, "R" to 1)
            }
        }
    }

    private fun fillArea(a: J, level: Int, pid: Int, parents: List<String>) {
        val name = a.s("Name")!!
        val short = if (level < 3) name.replace(Regex("(省|市)$"), "") else name
        a["PID"] = pid; a["Level"] = level; a["Code"] = a.id.toString(); a["ShortName"] = short
        a["MergerName"] = (parents + short).joinToString(","); a["First"] = a.s("PinYin")?.take(1)?.uppercase()
        areaById[a.id] = a
        a.list("Children").forEach { fillArea(it, level + 1, a.id, parents + short) }
    }

    /** Expands the seed's compact `_opts`/`_key` into the QuestionAnswers the exercise screen reads. */
    private fun addQuestion(q: J, courseId: Int, sectionId: Int, pid: Int) {
        val style = q.i("QuestionTypeStyle")
        q["CourseID"] = courseId; q["CourseSectionID"] = sectionId; q["PID"] = pid; q["QuestionTypeName"] = TYPE_NAMES[style]
        val answers = ArrayList<J>()
        when (style) {
            1, 2, 3 -> {
                val keys = q.s("_key")!!.split(',')
                q.getJSONArray("_opts").forEachIndexed { n, text ->
                    val letter = ('A' + n).toString()
                    answers.add(j("ID" to "${q.id}${n + 1}", "Answers" to text, "SubmitAnswer" to letter, "Type" to if (letter in keys) 1 else 2,
                        "AnswersScores" to if (letter in keys) q.d("Scores") else 0.0))
                }
            }
            4 -> q.getJSONArray("_key").forEachIndexed { n, key ->
                answers.add(j("ID" to "${q.id}${n + 1}", "Answers" to key, "SubmitAnswer" to "", "Type" to 1, "AnswersScores" to q.d("Scores") / q.getJSONArray("_key").size))
            }
            5, 7 -> answers.add(j("ID" to "${q.id}1", "Answers" to q.s("_key"), "SubmitAnswer" to "", "Type" to 1, "AnswersScores" to q.d("Scores")))
        }
        q["QuestionAnswers"] = answers
        questions[q.id] = q
        val kids = q.list("_children")
        kids.forEach { addQuestion(it, courseId, sectionId, q.id) }
        if (style == 6) q["Scores"] = kids.sumOf { it.d("Scores") }
    }

    fun children(q: J): List<J> = q.list("_children")

    // ---- accounts and classes ----
    fun student(id: Int) = students.firstOrNull { it.id == id }
    fun byPhone(phone: String) = students.firstOrNull { it.s("Phone") == phone }
    fun classIds(s: J): List<Int> = s.list("_classes").map { it.i("ClassID") }
    fun role(s: J, classId: Int): Int = s.list("_classes").firstOrNull { it.i("ClassID") == classId }?.i("Role") ?: 0
    fun members(classId: Int) = students.filter { classId in classIds(it) }
    fun classCourses(classId: Int?): List<Int> = classes[classId]?.getJSONArray("_courses")?.map { it as Int } ?: emptyList()
    fun target(s: J): J = s.getJSONObject("_target") ?: j("TargetLearnLong" to 3600, "TargetQuestionNum" to 50, "TargetScoresRate" to 80).also { s["_target"] = it }

    /** Bought, unexpired courses (merged per course). */
    fun bought(sid: Int): Map<Int, J> = grants.filter { it.i("S") == sid }.groupBy { it.i("CourseID") }.mapValues { (_, g) ->
        j("CourseID" to g[0].i("CourseID"), "AllowLearn" to g.maxOf { it.i("AllowLearn") }, "Expired" to g.maxOf { it.s("Expired")!! }, "CreatedAt" to g.minOf { it.s("CreatedAt")!! })
    }

    /** The course tabs: courses of the current class, then bought courses that are not expired ([learn]: bought with their videos, AllowLearn 1). */
    fun courseIds(s: J, learn: Boolean = false): List<Int> = (classCourses(s.getInteger("_class")) +
            bought(s.id).values.filter { it.s("Expired")!! >= today().toString() && (!learn || it.i("AllowLearn") == 1) }.map { it.i("CourseID") }).distinct()

    /** A course of one of the student's classes, or bought ([learn]: with its videos). */
    fun mayOpen(s: J, courseId: Int, learn: Boolean = false) = courseId in courseIds(s, learn) || classIds(s).any { courseId in classCourses(it) }

    fun requireCourse(s: J, courseId: Int, learn: Boolean = false): J {
        val c = courses[courseId] ?: fail("课程不存在")
        if (!mayOpen(s, courseId, learn)) fail("暂无该课程的学习权限，请先购买")
        return c
    }

    fun courseView(c: J): J = c.pub().apply { put("Teacher", teachers[c.i("TeacherID")]?.pub()) }

    fun areaRef(id: Int): J? = areaById[id]?.let { j("ID" to it.id, "Name" to it.s("Name"), "ShortName" to it.s("ShortName"), "MergerName" to it.s("MergerName"), "PID" to it.i("PID")) }

    /** StudentInfoBean (region objects) or LoginBean (region names). */
    fun studentView(s: J, objects: Boolean): J = s.pub().apply {
        for ((k, idKey) in listOf("Province" to "ProvinceID", "City" to "CityID", "Region" to "RegionID")) {
            val a = areaRef(s.i(idKey)); put(k, if (objects) a else a?.s("Name"))
        }
        val t = target(s)
        put("StudentExtInfo", j("CurrentClassID" to s.getInteger("_class"), "LastLearnTime" to s.s("_lastLearn"),
            "TargetLearnLong" to t.i("TargetLearnLong"), "TargetQuestionNum" to t.i("TargetQuestionNum"), "TargetScoresRate" to t.i("TargetScoresRate")))
    }

    /** "广东省广州市天河区" of an address; [fullAddress] adds the street. */
    fun area(a: J) = listOf("ProvinceId", "CityId", "RegionId").mapNotNull { areaById[a.i(it)]?.s("Name") }.distinct().joinToString("")
    fun fullAddress(a: J) = area(a) + a.s("Address")

    fun learning(s: J): String = s.s("_lastLearn")?.let { if (LocalDateTime.parse(it, TS).isAfter(now().minusMinutes(10))) "learning" else null } ?: "reset"

    fun notify(sid: Int, type: Int, title: String, content: String, ownerType: String, ownerId: Int) {
        notices.add(j("ID" to nextId(), "StudentId" to sid, "Type" to type, "Category" to type, "Title" to title, "Content" to content,
            "OwnerType" to ownerType, "OwnerID" to ownerId, "Status" to 0, "ReleaseAt" to ts(), "CreatedAt" to ts(), "UpdatedAt" to ts()))
    }

    // ---- learning statistics, all computed from what was recorded ----
    class Range(val from: LocalDate, val to: LocalDate) {
        fun has(d: String) = LocalDate.parse(d).let { !it.isBefore(from) && !it.isAfter(to) }
    }

    fun day(d: LocalDate = today()) = Range(d, d)
    val always = Range(LocalDate.MIN, LocalDate.MAX)

    fun learnLog(sid: Int, courseId: Int, video: Long, quest: Long) {
        learnLogs.add(j("S" to sid, "C" to courseId, "D" to today().toString(), "L" to video, "Q" to quest))
    }

    fun learnSecs(sid: Int, r: Range, key: String) = learnLogs.filter { it.i("S") == sid && r.has(it.s("D")!!) }.sumOf { it.getLongValue(key) }
    fun answered(sid: Int, r: Range = always) = answers.values.filter { it.i("S") == sid && r.has(it.s("D")!!) }

    /** Graded answers: subjective answers awaiting review (status 5) are left out of scores and rates. */
    fun graded(list: List<J>) = list.filter { it.i("St") in 2..4 }

    /** Score rate in percent over graded answers. */
    fun rate(list: List<J>): Double = graded(list).let { g ->
        val total = g.sumOf { it.d("To") }; if (total == 0.0) 0.0 else g.sumOf { it.d("Sc") } * 100 / total
    }

    /** StatisticsTargetBean of one student over a range. */
    fun targetVal(sid: Int, r: Range): J {
        val a = answered(sid, r); val learn = learnSecs(sid, r, "L"); val quest = learnSecs(sid, r, "Q")
        return j("StudentId" to sid, "StartDate" to r.from.toString(), "EndDate" to r.to.toString(), "StartYm" to r.from.toString().take(7),
            "StartYear" to r.from.year.toString(), "LearnLong" to learn, "QuestionLong" to quest, "TotalLong" to learn + quest,
            "QuestionCount" to a.size, "QuestionCountFinish" to a.size, "QuestionCountOK" to a.count { it.i("St") == 2 },
            "QuestionCountErr" to a.count { it.i("St") in 3..4 }, "QuestionScore" to num(graded(a).sumOf { it.d("Sc") }),
            "QuestionTotalScore" to num(graded(a).sumOf { it.d("To") }), "QuestionScoreRate" to num(rate(a)))
    }

    fun date(s: String): LocalDate = try { LocalDate.parse(s.take(10)) } catch (e: DateTimeParseException) { fail("日期格式错误") }
    fun month(s: String): YearMonth = try { YearMonth.parse(s.take(7)) } catch (e: DateTimeParseException) { fail("月份格式错误") }

    fun rangeOf(st: String?, et: String?, month: String?, week: Boolean): Range {
        if (month != null) month(month).let { return Range(it.atDay(1), it.atEndOfMonth()) }
        val from = st?.let { date(it) } ?: today()
        if (week) from.with(DayOfWeek.MONDAY).let { return Range(it, it.plusDays(6)) }
        return Range(from, et?.let { date(it) } ?: from)
    }

    fun punchDays(sid: Int): Set<String> = (learnLogs.filter { it.i("S") == sid && it.getLongValue("L") + it.getLongValue("Q") > 0 }.map { it.s("D")!! } +
            answered(sid).map { it.s("D")!! }).toSet()

    // ---- answer cards ----
    fun recItems(rec: J): MutableList<J> = rec.items("_items")
    fun tops(rec: J) = recItems(rec).filter { it.i("_pid") == 0 }
    fun score(rec: J) = tops(rec).sumOf { it.d("_score") }
    fun totalScore(rec: J) = tops(rec).sumOf { questions[it.i("QuestionID")]!!.d("Scores") }
    fun cell(it: J) = j("ID" to it.id, "QuestionID" to it.i("QuestionID"), "QuestionTypeStyle" to it.i("_style"), "AnswerStatus" to it.i("AnswerStatus"), "SerialNumber" to it.i("SerialNumber"))

    /** SmartCreateCardBean / AnswerCardDetailsBean / MakeRecordBean of a record. */
    fun recordView(rec: J, withItems: Boolean = true): J = rec.pub().apply {
        val t = tops(rec)
        put("QuestionCount", t.size); put("QuestionCountFinish", t.count { it.i("AnswerStatus") != 1 })
        put("QuestionCountOK", t.count { it.i("AnswerStatus") == 2 }); put("QuestionCountErr", t.count { it.i("AnswerStatus") in 3..4 })
        put("Scores", num(score(rec))); put("TotalScores", num(totalScore(rec)))
        if (withItems) {
            put("QuestionRecordsItems_Origin", t.map { cell(it) })
            put("QuestionRecordsItems", t.groupBy { it.i("_style") }.toSortedMap().map { (style, l) -> j("QuestionTypeStyle" to style, "Data" to l.map { cell(it) }) })
        }
    }

    /** Best and latest results of a student's records of one kind (section practice or exam paper). */
    fun study(sid: Int, type: (Int) -> Boolean, relation: Int): J {
        val recs = records.values.filter { it.i("StudentID") == sid && type(it.i("Type")) && it.i("RelationID") == relation }
        val latest = recs.maxByOrNull { it.id }
        val best = recs.filter { it.s("FinishTime") != null }.maxOfOrNull { score(it) }
        return j("QuestionCountFinish" to (latest?.let { tops(it).count { i -> i.i("AnswerStatus") != 1 } } ?: 0),
            "QuestionScoreOk" to Math.round(latest?.let { score(it) } ?: 0.0).toInt(), "QuestionScoreMax" to Math.round(best ?: 0.0).toInt())
    }

    // ---- shop events ----
    fun expire(o: J) {
        if (o.i("Status") == 0 && o.s("ExpiredTime")!! < ts()) { o["Status"] = 99; o["UpdatedAt"] = ts() }
    }

    /** An order is paid: ship teaching materials (status 1) or complete (97); grant classes and courses. */
    fun paid(o: J, payment: Int) {
        val its = o.items("OrderItems")
        val lines = its.flatMap { listOfNotNull(goods[it.i("Gid")], goods[it.i("AdditionalGid")]) }
        o["Status"] = if (lines.any { it.s("OwnerType") == "teaching_material_pack" }) 1 else 97
        o["Payment"] = payment; o["PayTime"] = ts(); o["PayOrderSn"] = "PAY" + o.s("OrderSn"); o["UpdatedAt"] = ts()
        if (o.i("Status") == 97) o["CompleteTime"] = ts()
        val s = student(o.i("StudentId")) ?: return
        for (it in its) for (g in listOfNotNull(goods[it.i("Gid")], goods[it.i("AdditionalGid")])) {
            g["Sales"] = g.i("Sales") + it.i("Num")
            val expired = today().plusDays((g.getInteger("_days") ?: 365).toLong()).toString()
            when (g.s("OwnerType")) {
                "class" -> if (g.i("OwnerID") !in classIds(s)) {
                    s.getJSONArray("_classes").add(j("ClassID" to g.i("OwnerID"), "Role" to 0))
                    if (s.getInteger("_class") == null) s["_class"] = g.i("OwnerID")
                }
                "course", "question_pack" -> grants.add(j("S" to s.id, "CourseID" to g.i("OwnerID"), "AllowLearn" to (g.getInteger("_allowLearn") ?: 1),
                    "Expired" to expired, "OrderItemId" to it.id, "CreatedAt" to ts()))
            }
        }
        notify(s.id, 1, "订单支付成功", "您的订单 ${o.s("OrderSn")} 已支付成功，实付 ￥${money(o.d("PayTotalPrice"))}。", "orders", o.id)
    }

    fun setInvoiceState(id: Int, status: Int, remark: String?): Boolean {
        val b = invoices.firstOrNull { it.id == id } ?: return false
        b["Status"] = status; b["ExamineRemark"] = remark; b["UpdatedAt"] = ts()
        if (status == 3) b["CompleteAt"] = ts()
        val text = mapOf(2 to "正在审核中", 3 to "已开票，请查收", 4 to "申请失败：${remark ?: "请检查开票信息"}")[status] ?: "状态已更新"
        notify(b.i("StudentId"), 1, "发票进度更新", "订单 ${b.s("OrderSn")} 的发票$text", "invoices", b.id)
        return true
    }

    fun replyComplaint(id: Int, reply: String): Boolean {
        val c = complaints.firstOrNull { it.id == id } ?: return false
        c["Status"] = 2; c["HandleTime"] = ts(); c["_reply"] = reply
        notify(c.i("StudentId"), 2, "投诉意见已回复", reply, "complaints", c.id)
        return true
    }
}
