// Stand-in for the 慧学考 app's HTTP API server (not served here): the question bank. Answer cards are made
// from the seeded questions (chapter, smart by type / random, exam paper, wrong-answer bank), answers are
// graded against the key, and records, the wrong-answer bank, collections, notes and error reports are kept.
package stubs.server

private const val GROUP = 10 // questions per "offset-size题" group

/** Top-level questions of a course, optionally of one style, in bank order. */
private fun Store.bank(courseId: Int, style: Int? = null) =
    questions.values.filter { it.i("CourseID") == courseId && it.i("PID") == 0 && (style == null || it.i("QuestionTypeStyle") == style) }

private fun Store.wrongOf(sid: Int, courseId: Int, style: Int? = null) =
    wrong.values.filter { it.i("S") == sid && it.i("C") == courseId && (style == null || it.i("T") == style) }

/** Groups of [GROUP] questions; IsContinue marks a group with an unfinished record of [recordType]. */
private fun Store.groups(count: Int, sid: Int, recordType: Int, courseId: Int, style: Int) = (0 until count step GROUP).map { from ->
    val open = records.values.any { it.i("StudentID") == sid && it.i("Type") == recordType && it.i("CourseID") == courseId &&
            it.s("QuestionTypeStyle") == style.toString() && it.i("RelationID") == from + 1 && it.s("FinishTime") == null && it["_deleted"] == null }
    j("Offset" to from + 1, "Size" to minOf(from + GROUP, count), "IsContinue" to if (open) 1 else 0)
}

/** Returns the student's unfinished card of the same kind (continue where left), or makes a new one. */
private fun Store.card(me: J, type: Int, courseId: Int, relation: Int, style: String, qids: List<Int>, sub: String?, remark: String? = null, limit: Long = 0): J {
    if (qids.isEmpty()) fail(if (type == 1) "章节暂无练习题" else "暂无可练习的题目")
    if (type != 3) records.values.firstOrNull {
        it.i("StudentID") == me.id && it.i("Type") == type && it.i("CourseID") == courseId && it.i("RelationID") == relation &&
                it.s("QuestionTypeStyle") == style && it.s("FinishTime") == null && it["_deleted"] == null
    }?.let { return recordView(it) }
    val rec = j("ID" to nextId(), "StudentID" to me.id, "ClassID" to me.getInteger("_class"), "CourseID" to courseId, "Type" to type,
        "TypeDesc" to RECORD_TYPES[type], "RelationID" to relation, "QuestionTypeStyle" to style, "Title" to courses[courseId]?.s("Title"),
        "TitleSub" to sub, "Remark" to remark, "QuestionLongLimit" to limit, "QuestionLong" to 0, "StartTime" to ts(), "StartDate" to today().toString(),
        "CreatedAt" to ts(), "UpdatedAt" to ts())
    records[rec.id] = rec
    fun add(q: J, serial: Int, pid: Int): J = j("ID" to nextId(), "QuestionID" to q.id, "QuestionRecordsID" to rec.id, "StudentID" to me.id,
        "SerialNumber" to serial, "AnswerStatus" to 1, "_pid" to pid, "_style" to q.i("QuestionTypeStyle"), "_score" to 0.0)
        .also { recItems(rec).add(it); itemById[it.id] = it }
    qids.forEachIndexed { n, qid ->
        val q = questions[qid]!!
        val top = add(q, n + 1, 0)
        children(q).forEachIndexed { k, c -> add(c, k + 1, top.id) }
    }
    rec["LastItemID"] = tops(rec).first().id
    return recordView(rec)
}

private fun Store.ownRecord(me: J, id: Int): J = records[id]?.takeIf { it.i("StudentID") == me.id } ?: fail("做题记录不存在")

/** Grades [submit] (option letters, fill-in texts joined by commas, or free text) against the key: status, score, AnswerContent. */
private fun grade(q: J, submit: String, attachment: String?): Triple<Int, Double, List<J>> {
    val opts = q.list("QuestionAnswers"); val full = q.d("Scores")
    return when (q.i("QuestionTypeStyle")) {
        1, 2, 3 -> {
            val picked = submit.split(',').map { it.trim().uppercase() }.filter { it.isNotEmpty() }.distinct()
            val chosen = picked.map { p -> opts.firstOrNull { it.s("SubmitAnswer") == p } ?: fail("选项${p}不存在") }
            if (q.i("QuestionTypeStyle") != 3 && chosen.size != 1) fail("该题只能选择一个答案")
            val right = opts.filter { it.i("Type") == 1 }.toSet()
            val status = when { chosen.toSet() == right -> 2; chosen.isNotEmpty() && right.containsAll(chosen) -> 4; else -> 3 }
            Triple(status, when (status) { 2 -> full; 4 -> full / 2; else -> 0.0 },
                chosen.map { j("ID" to it.s("ID"), "Content" to it.s("Answers"), "SubmitAnswer" to it.s("SubmitAnswer"), "Type" to it.i("Type")) })
        }
        4 -> {
            val blanks = submit.split(',').map { it.trim().takeIf { t -> t != "null" } ?: "" }
            val ok = opts.indices.count { n -> blanks.getOrNull(n)?.let { b -> b.isNotEmpty() && opts[n].s("Answers")!!.split('|').any { it.equals(b, true) } } == true }
            val status = when (ok) { opts.size -> 2; 0 -> 3; else -> 4 }
            Triple(status, full * ok / opts.size, blanks.map { j("Content" to it, "Type" to 4) })
        }
        5, 7 -> Triple(5, 0.0, listOf(j("Content" to submit, "Attachment" to attachment, "Type" to q.i("QuestionTypeStyle"))))
        else -> fail("请在小题中作答")
    }
}

private fun Store.itemView(me: J, item: J): J {
    val q = questions[item.i("QuestionID")]!!
    val mark = collects.filter { it.i("StudentId") == me.id && it.i("QuestionId") == q.id }
    return item.pub().apply {
        put("Question", q.pub().apply { put("ID", q.id.toString()) })
        put("QuestionCollect", mark.firstOrNull { it.i("Type") == 1 }?.let { j("ID" to it.id.toString(), "CreatedAt" to it.s("CreatedAt")) })
        put("QuestionNote", mark.firstOrNull { it.i("Type") == 2 }?.let { j("ID" to it.id.toString(), "Note" to it.s("Note"), "CreatedAt" to it.s("CreatedAt")) })
    }
}

/** How this student did on a question (or, for a multi-part question, its parts) across all cards. */
private fun Store.summary(sid: Int, q: J): J {
    val qids = (listOf(q) + children(q)).map { it.id }.toSet()
    val a = answers.values.filter { it.i("S") == sid && it.i("Q") in qids }
    return j("Count" to a.size, "FinishCount" to a.size, "CorrectCount" to a.count { it.i("St") == 2 }, "ErrCount" to a.count { it.i("St") == 3 },
        "CorrectPartCount" to a.count { it.i("St") == 4 }, "WaitCount" to a.count { it.i("St") == 5 }, "UnknownCount" to 0,
        "Scores" to a.sumOf { it.d("Sc") }.toInt())
}

private fun Store.collectView(c: J): J = c.pub().apply {
    val q = questions[c.i("QuestionId")]!!
    put("Question", j("ID" to q.id.toString(), "Title" to q.s("Title"), "TitleImg" to q.s("TitleImg"), "Audio" to q.s("Audio")))
    put("ID", c.id.toString())
}

internal fun Router.questRoutes(st: Store) {
    // ---- bank overviews ----
    get("question/smart") { r ->
        val cid = r.int("CourseID"); st.requireCourse(r.me, cid)
        st.bank(cid).groupBy { it.i("QuestionTypeStyle") }.toSortedMap().map { (style, qs) ->
            j("CourseId" to cid, "Mod" to r.optInt("Mod"), "QuestionCount" to qs.size, "QuestionTypeName" to TYPE_NAMES[style],
                "QuestionTypeStyle" to style.toString(), "StudentId" to r.me.id)
        }
    }
    get("question/smart-items") { r ->
        val cid = r.int("CourseID"); val style = r.int("QuestionTypeStyle")
        st.groups(st.bank(cid, style).size, r.me.id, 2, cid, style)
    }
    get("question/exam") { r ->
        val cid = r.optInt("CourseID"); val type = r.int("Type")
        st.exams.values.filter { it.i("Type") == type && (cid == null || it.i("CourseID") == cid) }.map { e ->
            val s = st.study(r.me.id, { it in 4..5 }, e.id)
            e.pub().apply {
                put("ExamPaperStudy", j("QuestionScoreMax" to s.s("QuestionScoreMax"), "QuestionCountFinish" to s.s("QuestionCountFinish"),
                    "QuestionScoreOk" to s.s("QuestionScoreOk")))
            }
        }
    }
    get("question/err") { r ->
        val cid = r.int("CourseID")
        st.wrongOf(r.me.id, cid).groupBy { it.i("T") }.toSortedMap().map { (style, l) ->
            j("CourseID" to cid, "QuestionCount" to l.size, "QuestionTypeName" to TYPE_NAMES[style], "QuestionTypeStyle" to style, "StudentID" to r.me.id)
        }
    }
    get("question/err-items") { r ->
        val cid = r.int("CourseID"); val style = r.int("QuestionTypeStyle")
        st.groups(st.wrongOf(r.me.id, cid, style).size, r.me.id, 6, cid, style)
    }

    // ---- making answer cards ----
    post("question/section") { r ->
        val cid = r.int("CourseID"); st.requireCourse(r.me, cid)
        val sec = st.sections[r.int("CourseSectionID")]?.takeIf { it.i("CourseID") == cid && it.i("PID") != 0 } ?: fail("章节不存在")
        st.card(r.me, 1, cid, sec.id, "", st.bank(cid).filter { it.i("CourseSectionID") == sec.id }.map { it.id }, sec.s("Title"))
    }
    post("question/smart") { r ->
        val cid = r.int("CourseID"); st.requireCourse(r.me, cid)
        val styles = r.str("QuestionTypeStyle", "请选择题型").split(',').mapNotNull { it.trim().toIntOrNull() }.distinct().sorted()
        if (styles.isEmpty() || styles.any { it !in TYPE_NAMES }) fail("请选择题型")
        if (r.int("Mod") == 1) {
            val offset = (r.optInt("ModTypeSelectOffset") ?: 1).coerceAtLeast(1)
            val qids = st.bank(cid, styles[0]).drop(offset - 1).take(GROUP).map { it.id }
            st.card(r.me, 2, cid, offset, styles[0].toString(), qids, "${TYPE_NAMES[styles[0]]} 第$offset-${offset + qids.size - 1}题")
        } else {
            val qids = st.bank(cid).filter { it.i("QuestionTypeStyle") in styles }.shuffled(st.rnd).take(20).map { it.id }
            st.card(r.me, 3, cid, 0, styles.joinToString(","), qids, styles.joinToString("、") { TYPE_NAMES[it]!! })
        }
    }
    post("question/exam") { r ->
        val cid = r.int("CourseID"); st.requireCourse(r.me, cid)
        val e = st.exams[r.int("ExamID")]?.takeIf { it.i("CourseID") == cid } ?: fail("试卷不存在")
        st.card(r.me, if (e.i("Type") == 1) 4 else 5, cid, e.id, "", e.getJSONArray("_qids").map { it as Int }, e.s("Title"), e.s("Remark"), e.getLongValue("Long") * 60)
    }
    post("question/err") { r ->
        val cid = r.int("CourseID"); val style = r.int("QuestionTypeStyle"); val offset = (r.optInt("Offset") ?: 1).coerceAtLeast(1)
        val qids = st.wrongOf(r.me.id, cid, style).drop(offset - 1).take(GROUP).map { it.i("Q") }
        st.card(r.me, 6, cid, offset, style.toString(), qids, "错题库 ${TYPE_NAMES[style]}")
    }

    // ---- answering ----
    get("questionRecords/question") { r ->
        val rec = st.ownRecord(r.me, r.int("ID"))
        val cur = st.itemById[r.optInt("QrItemID") ?: 0]?.takeIf { it.i("QuestionRecordsID") == rec.id }
        val next = r.optInt("Next") ?: 0
        val item: J; val total: Int
        if (r.flag("Children")) {
            val base = cur ?: fail("题目不存在")
            val kids = st.recItems(rec).filter { it.i("_pid") == (if (base.i("_pid") == 0) base.id else base.i("_pid")) }
            if (kids.isEmpty()) fail("该题没有小题")
            item = if (base.i("_pid") == 0) kids[0] else kids[(kids.indexOf(base) + next).coerceIn(0, kids.size - 1)]
            total = kids.size
        } else {
            val tops = st.tops(rec)
            if (tops.isEmpty()) return@get j("TotalCount" to 0)
            val at = (cur?.let { if (it.i("_pid") == 0) it else st.itemById[it.i("_pid")] } ?: st.itemById[rec.i("LastItemID")])?.let { tops.indexOf(it) } ?: 0
            item = tops[(at.coerceAtLeast(0) + next).coerceIn(0, tops.size - 1)]
            total = tops.size
            rec["LastItemID"] = item.id
        }
        j("Item" to st.itemView(r.me, item), "TotalCount" to total,
            "Summary" to if (r.flag("IsSummary")) st.summary(r.me.id, st.questions[item.i("QuestionID")]!!) else null)
    }
    post("questionRecords/question") { r ->
        val me = r.me; val rec = st.ownRecord(me, r.int("ID"))
        if (rec.s("FinishTime") != null) fail("已交卷，不能再作答")
        val item = st.itemById[r.int("QrItemID")]?.takeIf { it.i("QuestionRecordsID") == rec.id } ?: fail("题目不存在")
        val q = st.questions[item.i("QuestionID")]!!
        val submit = r.opt("SubmitAnswer") ?: ""; val attachment = r.opt("Attachment")
        if (submit.isEmpty() && attachment == null) fail("请作答")
        val (status, score, content) = grade(q, submit, attachment)
        item["AnswerStatus"] = status; item["_score"] = score; item["AnswerContent"] = content; item["AnswerID"] = item.id.toString(); item["AnsweredAt"] = st.ts()
        st.answers[item.id] = j("S" to me.id, "C" to rec.i("CourseID"), "Q" to q.id, "T" to q.i("QuestionTypeStyle"), "St" to status, "Sc" to score,
            "To" to q.d("Scores"), "D" to st.today().toString(), "R" to rec.i("Type"))
        val top = if (item.i("_pid") == 0) item else st.itemById[item.i("_pid")]!!
        if (top !== item) {
            val kids = st.recItems(rec).filter { it.i("_pid") == top.id }.map { it.i("AnswerStatus") }
            top["_score"] = st.recItems(rec).filter { it.i("_pid") == top.id }.sumOf { it.d("_score") }
            top["AnswerStatus"] = when { 1 in kids -> 1; kids.all { it == 2 } -> 2; kids.all { it == 3 } -> 3; kids.all { it == 2 || it == 5 } -> 5; else -> 4 }
        }
        val tq = st.questions[top.i("QuestionID")]!!
        if (status == 3 || status == 4) st.wrong["${me.id}|${tq.id}"] = j("S" to me.id, "C" to rec.i("CourseID"), "Q" to tq.id, "T" to tq.i("QuestionTypeStyle"))
        else if (rec.i("Type") == 6 && top.i("AnswerStatus") == 2) st.wrong.remove("${me.id}|${tq.id}")
        rec["LastItemID"] = top.id; rec["UpdatedAt"] = st.ts()
        st.itemView(me, item)
    }
    post("questionRecords/question-long") { r ->
        val rec = st.ownRecord(r.me, r.int("ID")); val secs = r.long("QuestionLong")
        if (secs !in 0..86400) fail("答题时长参数错误")
        rec["QuestionLong"] = rec.getLongValue("QuestionLong") + secs
        st.learnLog(r.me.id, rec.i("CourseID"), 0, secs)
        null
    }
    post("questionRecords/finish") { r ->
        val rec = st.ownRecord(r.me, r.int("ID"))
        if (rec.s("FinishTime") == null) { rec["FinishTime"] = st.ts(); rec["UpdatedAt"] = st.ts() }
        st.recordView(rec)
    }
    get("questionRecords/item") { r -> st.recordView(st.ownRecord(r.me, r.int("ID"))) }
    get("api/question-records/records-item-ez") { r ->
        val rec = st.ownRecord(r.me, r.int("QuestionRecordsId"))
        j("Id" to rec.id, "StartTime" to rec.s("StartTime"), "AnswerSheetQuestionItems" to st.tops(rec).map { st.cell(it) })
    }
    get("questionRecords/list") { r ->
        val cid = r.optInt("CourseId")
        page(st.records.values.filter { it.i("StudentID") == r.me.id && it["_deleted"] == null && (cid == null || it.i("CourseID") == cid) }
            .sortedByDescending { it.id }.map { st.recordView(it, false) }, r, "list")
    }
    post("questionRecords/delete") { r ->
        val ids = r.ids("ID")
        st.records.values.filter { it.id in ids && it.i("StudentID") == r.me.id }.forEach { it["_deleted"] = true }
        null
    }

    // ---- collections, notes, error reports ----
    post("questionCollection/collect") { r ->
        val me = r.me
        val item = st.itemById[r.int("QrItemID")]?.takeIf { it.i("StudentID") == me.id } ?: fail("题目不存在")
        val type = r.int("Type"); if (type !in 1..2) fail("类型错误")
        val note = if (type == 2) r.str("Note", "请输入内容") else null
        val qid = item.i("QuestionID"); val rec = st.records[item.i("QuestionRecordsID")]!!
        val c = st.collects.firstOrNull { it.i("StudentId") == me.id && it.i("QuestionId") == qid && it.i("Type") == type }
            ?: j("ID" to st.nextId(), "StudentId" to me.id, "QuestionId" to qid, "Type" to type, "CreatedAt" to st.ts()).also { st.collects.add(it) }
        c["Note"] = note; c["UpdatedAt"] = st.ts(); c["_course"] = rec.i("CourseID")
        c["QuestionRecordsID"] = rec.id; c["QuestionRecordsItemID"] = item.id; c["QuestionRecordType"] = rec.i("Type")
        st.collectView(c)
    }
    get("questionCollection/list") { r ->
        val type = r.int("Type"); val cid = r.optInt("CourseID"); val kw = r.opt("Keyword")
        page(st.collects.filter { c ->
            c.i("StudentId") == r.me.id && c.i("Type") == type && (cid == null || c.i("_course") == cid) &&
                    (kw == null || st.questions[c.i("QuestionId")]!!.s("Title")!!.contains(kw) || c.s("Note")?.contains(kw) == true)
        }.sortedByDescending { it.s("UpdatedAt") }.map { st.collectView(it) }, r, "list")
    }
    post("questionCollection/delete") { r ->
        val ids = r.ids("ID")
        if (!st.collects.removeIf { it.id in ids && it.i("StudentId") == r.me.id }) fail("收藏或笔记不存在")
        null
    }
    post("questionFeedback/feedback") { r ->
        val q = st.questions[r.int("QuestionID")] ?: fail("题目不存在")
        val type = r.int("Type", "请选择错误类型"); if (type !in 1..6) fail("请选择错误类型")
        val remark = r.opt("Remark") ?: ""; if (remark.length > 150) fail("描述不能超过150字")
        st.feedbacks.add(j("ID" to st.nextId(), "StudentID" to r.me.id, "QuestionID" to q.id, "Type" to type, "Remark" to remark, "CreatedAt" to st.ts()))
        null
    }
}

