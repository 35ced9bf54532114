// Stand-in for the 慧学考 app's HTTP API server (not served here): classes and ranking, courses, units and
// sections, trial lessons, learning-time records, statistics, targets, punch-in days, grades and medals.
package stubs.server

import java.time.YearMonth
import kotlin.math.roundToInt

private fun Store.sectionStudy(sid: Int, sec: J): J {
    val lr = listen.firstOrNull { it.i("StudentID") == sid && it.i("CourseSectionID") == sec.id }
    return study(sid, { it == 1 }, sec.id).apply {
        put("LearnRate", lr?.i("LearnRate") ?: 0); put("LearnVideoLong", lr?.i("LearnVideoLong") ?: 0)
        put("CreatedAt", lr?.s("CreatedAt")); put("UpdatedAt", lr?.s("UpdatedAt"))
    }
}

/** UnitBean (PID 0, totals over its sections) or SectionBean, with the student's progress. */
internal fun Store.sectionView(sid: Int, sec: J): J {
    val parts = if (sec.i("PID") == 0) sections.values.filter { it.i("PID") == sec.id } else listOf(sec)
    val qs = parts.flatMap { p -> questions.values.filter { it.i("CourseSectionID") == p.id && it.i("PID") == 0 } }
    val studies = parts.map { sectionStudy(sid, it) }
    val study = studies.singleOrNull() ?: j("LearnRate" to if (studies.isEmpty()) 0 else studies.sumOf { it.i("LearnRate") } / studies.size,
        "LearnVideoLong" to studies.sumOf { it.i("LearnVideoLong") }, "QuestionCountFinish" to studies.sumOf { it.i("QuestionCountFinish") },
        "QuestionScoreOk" to studies.sumOf { it.i("QuestionScoreOk") }, "QuestionScoreMax" to studies.sumOf { it.i("QuestionScoreMax") })
    return sec.pub().apply {
        put("QuestionCount", qs.size); put("QuestionScore", qs.sumOf { it.d("Scores") }.roundToInt()); put("CourseSectionStudy", study)
    }
}

/** [sectionView] for [me]: a course bought for its question bank only (AllowLearn 0), or not at all, gives no videos. */
private fun Store.sectionFor(me: J, sec: J): J = sectionView(me.id, sec).apply {
    if (!mayOpen(me, sec.i("CourseID"), learn = true)) { put("VideoUrl", ""); put("AudioUrl", "") }
}

private fun Store.peer(me: J, id: String?): J =
    if (id == null || id.toIntOrNull() == me.id) me
    else id.toIntOrNull()?.let { student(it) }?.takeIf { p -> classIds(p).any { it in classIds(me) } } ?: fail("无权查看该学员")

private fun Store.cadreView(s: J, classId: Int): J = j("ID" to s.id, "RealName" to s.s("RealName"), "Avatar" to s.s("Avatar"),
    "StudentRole" to role(s, classId), "LastLearnTime" to s.s("_lastLearn"), "LearnStatus" to learning(s), "ClassID" to classId.toString(),
    "TotalLongHis" to "${targetVal(s.id, day()).getLongValue("TotalLong") / 60}分钟")

private fun Store.currentClass(me: J): Int = me.getInteger("_class") ?: fail("您还没有加入班级")

internal fun Router.learnRoutes(st: Store) {
    // ---- classes ----
    get("class/list") { r ->
        st.classIds(r.me).mapNotNull { st.classes[it] }.map { c ->
            c.pub().apply {
                put("Current", r.me.getInteger("_class") == c.id); put("Institution", st.institutions[c.i("InstID")]?.pub())
                put("StudentCount", st.members(c.id).size); put("Course", st.classCourses(c.id).map { st.courseView(st.courses[it]!!) })
            }
        }
    }
    post("class/change") { r ->
        val id = r.int("ClassID", "请选择班级")
        if (id !in st.classIds(r.me)) fail("您不在该班级")
        r.me["_class"] = id
        null
    }
    get("class/cadre") { r ->
        val cid = st.currentClass(r.me)
        st.members(cid).filter { st.role(it, cid) in 1..2 }.sortedBy { st.role(it, cid) }.map { st.cadreView(it, cid) }
    }
    get("class/student-list") { r -> st.currentClass(r.me).let { cid -> st.members(cid).map { st.cadreView(it, cid) } } }
    get("class/student") { r ->
        val cid = r.int("ClassID")
        val s = st.student(r.int("StudentID"))?.takeIf { cid in st.classIds(it) && cid in st.classIds(r.me) } ?: fail("该学员不在班级中")
        val role = st.role(s, cid)
        j("ID" to s.id, "RealName" to s.s("RealName"), "Avatar" to s.s("Avatar"), "Sex" to s.i("Sex"), "SexDesc" to mapOf(1 to "男", 2 to "女")[s.i("Sex")],
            "StudentRole" to role, "StudentRoleDesc" to mapOf(1 to "班长", 2 to "学习委员")[role], "LearnStatus" to st.learning(s),
            "LastLearnTime" to s.s("_lastLearn"), "LastLoginTime" to s.s("LastLoginTime"), "CreatedAt" to s.s("CreatedAt"))
    }
    get("class/ranking") { r ->
        val cid = st.currentClass(r.me)
        val range = r.opt("Date")?.let { st.rangeOf(it, null, null, false) } ?: st.always
        val key = when (r.str("Type")) { "learn" -> "TotalLong"; "questionCountFinish" -> "QuestionCountFinish"; "scoresRate" -> "QuestionScoreRate"; else -> fail("排行类型错误") }
        st.members(cid).map { s -> s to st.targetVal(s.id, range) }.sortedByDescending { it.second.getDoubleValue(key) }.map { (s, v) ->
            j("Student" to j("ID" to s.id, "RealName" to s.s("RealName"), "Avatar" to s.s("Avatar"), "ClassID" to cid.toString()),
                "TotalLong" to v.s("TotalLong"), "QuestionCountFinish" to v.s("QuestionCountFinish"), "QuestionScoreRate" to v.s("QuestionScoreRate"))
        }
    }
    get("student/honor") { r ->
        val s = st.peer(r.me, r.opt("StudentID")); val cid = r.optInt("ClassID") ?: st.currentClass(r.me)
        val medals = IntArray(3)
        for (back in 1L..30L) {
            val range = st.day(st.today().minusDays(back))
            st.members(cid).map { it.id to st.targetVal(it.id, range).getLongValue("TotalLong") }.filter { it.second > 0 }
                .sortedByDescending { it.second }.take(3).forEachIndexed { place, (id, _) -> if (id == s.id) medals[place]++ }
        }
        j("StudentId" to s.id.toString(), "GoldNum" to medals[0], "SilverNum" to medals[1], "CopperNum" to medals[2])
    }

    // ---- courses, units, sections ----
    get("course/list") { r -> st.courseIds(r.me).mapNotNull { st.courses[it] }.map { st.courseView(it) } }
    get("api/courses/buy-list") { r ->
        st.bought(r.me.id).values.map { g ->
            st.courseView(st.courses[g.i("CourseID")]!!).apply {
                put("Id", remove("ID")); put("AllowLearn", g.i("AllowLearn")); put("Expired", g.s("Expired"))
                put("ExpiredStatus", g.s("Expired")!! < st.today().toString()); put("StudentId", r.me.id); put("CreatedAt", g.s("CreatedAt"))
                put("StudentClass", r.me.getInteger("_class")?.let { j("ClassId" to it, "Id" to it) })
            }
        }
    }
    get("course/item") { r -> st.courseView(st.courses[r.int("ID")] ?: fail("课程不存在")) }
    get("api/courses/teacher") { r ->
        val t = st.teachers[(st.courses[r.int("CourseId")] ?: fail("课程不存在")).i("TeacherID")] ?: fail("暂无讲师信息")
        t.pub().apply { put("Id", remove("ID")); put("Avatar", t.s("Thumb")) }
    }
    get("courseSection/list") { r ->
        val cid = r.int("CourseID"); val pid = r.optInt("PID") ?: 0
        st.courses[cid] ?: fail("课程不存在")
        st.sections.values.filter { it.i("CourseID") == cid && it.i("PID") == pid }.sortedBy { it.i("Sort") }.map { st.sectionFor(r.me, it) }
    }
    get("courseSection/item") { r ->
        val s = st.sections[r.int("ID")]?.takeIf { it.i("CourseID") == r.int("CourseID") && it.i("PID") != 0 } ?: fail("章节不存在")
        st.sectionFor(r.me, s)
    }
    get("courseAudition/list") { r ->
        page(st.auditions.map { a -> a.pub().apply { put("Course", st.courseView(st.courses[a.i("CourseID")]!!)); put("StudentID", r.me.id) } }, r, "list")
    }
    get("courseAudition/item") { r ->
        val id = r.int("ID")
        val a = st.auditions.firstOrNull { it.id == id } ?: st.auditions.firstOrNull { it.i("CourseID") == id } ?: fail("试听课程不存在")
        var left = a.i("Limit")
        val units = st.sections.values.filter { it.i("CourseID") == a.i("CourseID") && it.i("PID") == 0 }.sortedBy { it.i("Sort") }.map { u ->
            st.sectionView(r.me.id, u).apply {
                put("CourseSectionChildren", st.sections.values.filter { it.i("PID") == u.id }.sortedBy { it.i("Sort") }.map { s ->
                    st.sectionView(r.me.id, s).apply { if (s.s("VideoUrl").isNullOrEmpty() || left-- <= 0) { put("VideoUrl", ""); put("AudioUrl", "") } }
                })
            }
        }
        a.pub().apply { put("StudentID", r.me.id); put("Course", st.courseView(st.courses[a.i("CourseID")]!!).apply { put("CourseSection", units) }) }
    }

    // ---- learning time and listening history ----
    post("courseSection/learnVideoLong") { r ->
        val me = r.me; val cid = r.int("CourseID"); st.requireCourse(me, cid, learn = true)
        val sec = st.sections[r.int("CourseSectionID")]?.takeIf { it.i("CourseID") == cid && it.i("PID") != 0 } ?: fail("章节不存在")
        val pos = r.long("VideoLong"); val learn = r.long("LearnLong")
        if (pos < 0 || learn < 0 || learn > 86400) fail("学习时长参数错误")
        st.learnLog(me.id, cid, learn, 0)
        val lr = st.listen.firstOrNull { it.i("StudentID") == me.id && it.i("CourseSectionID") == sec.id } ?: j("ID" to st.nextId(), "StudentID" to me.id,
            "ClassID" to me.getInteger("_class"), "CourseID" to cid, "CourseSectionID" to sec.id, "CourseTitle" to st.courses[cid]?.s("Title"),
            "CourseSectionTitle" to sec.s("Title"), "CourseSectionParentTitle" to st.sections[sec.i("PID")]?.s("Title"),
            "CourseSectionVideoLong" to sec.i("VideoLong"), "LearnLong" to 0L, "LearnRate" to 0, "St" to st.ts(), "StartDate" to st.today().toString(),
            "CreatedAt" to st.ts()).also { st.listen.add(it) }
        val rate = if (sec.i("VideoLong") > 0) (pos * 100 / sec.i("VideoLong")).coerceAtMost(100).toInt() else 0
        lr["LearnVideoLong"] = pos; lr["LearnLong"] = lr.getLongValue("LearnLong") + learn; lr["LearnRate"] = maxOf(lr.i("LearnRate"), rate)
        lr["Et"] = st.ts(); lr["UpdatedAt"] = st.ts(); lr.remove("_hidden")
        me["_lastLearn"] = st.ts()
        null
    }
    get("learnRecords/list") { r ->
        val cid = r.optInt("CourseID")
        page(st.listen.filter { it.i("StudentID") == r.me.id && (cid == null || it.i("CourseID") == cid) && it["_hidden"] == null }
            .sortedByDescending { it.s("Et") }.map { it.pub() }, r, "list")
    }
    post("learnRecords/delete") { r ->
        val ids = r.ids("ID")
        st.listen.filter { it.id in ids && it.i("StudentID") == r.me.id }.forEach { it["_hidden"] = true }
        null
    }
    get("learnRecords/last") { r -> st.listen.filter { it.i("StudentID") == r.me.id }.maxByOrNull { it.s("Et")!! }?.pub() }
    post("api/courses-section/study-ing") { r ->
        st.sections[r.int("CourseSectionId")] ?: fail("章节不存在")
        if ((r.optInt("StudyIng") ?: 1) == 1) r.me["_lastLearn"] = st.ts()
        null
    }

    // ---- statistics ----
    get("statistics/target") { r -> st.target(st.peer(r.me, r.opt("StudentId"))).let { t -> J(true).apply { t.forEach { (k, v) -> put(k, v.toString()) } } } }
    post("statistics/target") { r ->
        val learn = r.int("TargetLearnLong", "请填写目标"); val num = r.int("TargetQuestionNum", "请填写目标"); val rate = r.int("TargetScoresRate", "请填写目标")
        if (learn !in 0..86400) fail("每日学习时长不超过1440分钟")
        if (num !in 0..10000) fail("每日做题量不超过10000道")
        if (rate !in 0..100) fail("每日得分率不超过100%")
        st.target(r.me).apply { put("TargetLearnLong", learn); put("TargetQuestionNum", num); put("TargetScoresRate", rate) }
        null
    }
    get("statistics/target-val") { r ->
        val s = st.peer(r.me, r.opt("StudentID"))
        st.targetVal(s.id, st.rangeOf(r.opt("St"), r.opt("Et"), r.opt("Month"), r.flag("Week")))
    }
    get("statistics/punch") { r ->
        val month = st.month(r.str("Month")).toString()
        st.punchDays(r.me.id).filter { it.startsWith(month) }.sorted()
    }
    get("statistics/question-num") { r ->
        val cid = r.optInt("CourseID"); val type = r.str("Type")
        val mine = st.answered(r.me.id).filter { a -> (cid == null || a.i("C") == cid) && kind(type, a) }
        val recs = st.records.values.filter { it.i("StudentID") == r.me.id && it.s("FinishTime") != null && (cid == null || it.i("CourseID") == cid) &&
                (type != "mock" || it.i("Type") in 4..5) }
        (5 downTo 0).map { YearMonth.from(st.today()).minusMonths(it.toLong()).toString() }.map { ym ->
            val a = mine.filter { it.s("D")!!.startsWith(ym) }; val ok = a.count { it.i("St") == 2 }
            j("StartYm" to ym, "QuestionCountFinish" to a.size, "QuestionCountOk" to ok, "QuestionCountErr" to a.count { it.i("St") in 3..4 },
                "QuestionCountOkRate" to if (a.isEmpty()) 0.0 else ok * 100.0 / a.size, "QuestionScore" to st.graded(a).sumOf { it.d("Sc") },
                "QuestionTotalScore" to st.graded(a).sumOf { it.d("To") }, "QuestionScoreRate" to st.rate(a), "QrCount" to recs.count { it.s("FinishTime")!!.startsWith(ym) })
        }
    }
    get("statistics/overall") { r ->
        val cid = r.optInt("CourseId"); val type = r.str("Type")
        if (type == "mock") {
            val exams = st.records.values.filter { it.i("StudentID") == r.me.id && it.i("Type") in 4..5 && it.s("FinishTime") != null && (cid == null || it.i("CourseID") == cid) }
            val sc = exams.map { st.score(it) }
            j("ExamCount" to exams.size.toString(), "QuestionLongAvg" to (if (exams.isEmpty()) 0 else exams.sumOf { it.i("QuestionLong") } / exams.size).toString(),
                "QuestionScoreMax" to num(sc.maxOrNull() ?: 0.0), "QuestionScoreMin" to num(sc.minOrNull() ?: 0.0), "QuestionScoreAvg" to num(if (sc.isEmpty()) 0.0 else sc.average()))
        } else {
            val a = st.answered(r.me.id).filter { (cid == null || it.i("C") == cid) && kind(type, it) }
            val perDay = a.groupBy { it.s("D") }
            j("QuestionCountFinish" to a.size.toString(), "QuestionDays" to perDay.size.toString(), "QuestionCountFinishMax" to (perDay.values.maxOfOrNull { it.size } ?: 0).toString(),
                "QuestionScore" to num(st.graded(a).sumOf { it.d("Sc") }), "QuestionTotalScore" to num(st.graded(a).sumOf { it.d("To") }), "QuestionScoreRate" to num(st.rate(a)))
        }
    }
    get("studentScore/list") { r ->
        page(st.scores.filter { it.i("StudentID") == r.me.id }.map { s -> s.pub().apply { put("Course", st.courses[s.i("CourseID")]?.let { st.courseView(it) }) } }, r, "list")
    }
}

/** Question kinds of the statistics screens: objective (types 1-4), subjective (5-7), mock (answers given in exams). */
private fun kind(type: String, a: J): Boolean = when (type) {
    "objective" -> a.i("T") in 1..4
    "subjective" -> a.i("T") in 5..7
    "mock" -> a.i("R") in 4..5
    else -> fail("统计类型错误")
}
