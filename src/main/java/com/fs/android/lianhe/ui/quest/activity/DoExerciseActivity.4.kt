package com.fs.android.lianhe.ui.quest.activity

import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ExerciseBean
import com.fs.android.lianhe.net.bean.QuestionAnswer
import com.fs.android.lianhe.ui.quest.adapter.FillBlankAdapter
import com.fs.android.lianhe.ui.quest.adapter.QuestAnswerAdapter
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.AudioPlayer
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.GlideUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import java.io.InputStream
import java.net.URL

class DoExerciseActivity : BaseActivity(), OnSingleClickListener {

    private var questStyleType = 0
    private var slidingDataBean: ExerciseBean? = null
    var recordId = 0
    internal lateinit var optionAdapter: QuestAnswerAdapter
    internal lateinit var slidingOptionAdapter: QuestAnswerAdapter
    private lateinit var slidingFillAdapter: FillBlankAdapter
    private var childrenPosition = 0
    // 滑动栏的更新

    private var childrenId = 0
    private var questionRecordsItemId = 0
    private var questImgUrl: String? = null
    //音频
    internal var audioRecordUrl: String? = ""
    internal var isFinish = false


    private var questionTypeStyle: String? = null
    private var multiParentId = 0

    //  下一个子题目
    private fun getQuestChildren(next: Int) {
        apiService().getQuest(
            recordId,
            if (next == 0) multiParentId else childrenId,
            next,
            true,
            true
        ).onCallback(this) {
            if (it.data?.item?.question == null) return@onCallback

            if (getFromRecord() || isFinish) {
                optionAdapter.showRight(true)
                slidingOptionAdapter.showRight(true)
            } else {
                optionAdapter.showRight(false)
                slidingOptionAdapter.showRight(false)
            }

            when (next) {
                1 -> childrenPosition++
                -1 -> childrenPosition--
                0 -> childrenPosition = 1
            }
            findViewById<TextView>(R.id.sliding_sort).text = "$childrenPosition"
            findViewById<EditText>(R.id.sliding_et_sort).setText(null)
            findViewById<EditText>(R.id.sliding_et_sort).clearFocus()
            slidingDataBean = it.data
            questStyleType = it.data?.item?.question?.questionTypeStyle ?: 0
            questionRecordsItemId = it.data?.item?.ID ?: 0
            childrenId = it.data?.item?.ID ?: 1
            /****************答案解析/知识点/标题图片 */
            findViewById<TextView>(R.id.sliding_tv_dajx).text = it.data?.item?.question?.answerAnalysis
            GlideUtils.load(it.data?.item?.question?.answerAnalysisImg, findViewById<ImageView>(R.id.iv_analysis_img))
            findViewById<TextView>(R.id.sliding_tv_zsd).text = it.data?.item?.question?.knowledgeSource
            findViewById<TextView>(R.id.sliding_quest_title).text=Html.fromHtml(it.data?.item?.question?.title, Html.ImageGetter {
                return@ImageGetter try {
                    val inputStream = URL(it).content as InputStream
                    Drawable.createFromStream(inputStream, "src").also { drawable ->
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        inputStream.close()
                    }
                } catch (e: Exception) {
                    null
                }
            }, null)
            GlideUtils.load(it.data?.item?.question?.titleImg, findViewById<ImageView>(R.id.sliding_iv_title))
            mutilTypeUiChange(it.data?.item?.question?.questionTypeStyle)
            setSummary(it.data?.summary, true)

            //答案
            if (!it.data?.item?.answerContent.isNullOrEmpty()) {

                when (questStyleType) {
                    1, 2, 3 -> {
                        // 按已作答内容标记选中项
                        for (index in 0 until (it.data?.item?.question?.questionAnswers?.size ?: 0)) {
                            for (contentIndex in 0 until (it.data?.item?.answerContent?.size ?: 0)) {
                                if (it.data?.item?.question?.questionAnswers?.get(index)?.isSelect == false) {
                                    it.data?.item?.question?.questionAnswers?.get(index)?.isSelect =
                                        it.data?.item?.question?.questionAnswers?.get(index)?.ID ==
                                                it.data?.item?.answerContent?.get(contentIndex)?.ID
                                }
                            }
                        }
                        val userChoose = arrayListOf<Int>()
                        it.data?.item?.answerContent?.forEach { content ->
                            it.data?.item?.question?.questionAnswers?.forEachIndexed { index, questionAnswer ->
                                if (content?.ID == questionAnswer.ID) userChoose.add(index)
                            }
                        }
                        findViewById<TextView>(R.id.sliding_user_answer).text =
                            userChoose.joinToString(",") { answer -> answers[answer] }
                    }
                    4 -> {
                        if (it.data?.item?.answerContent == null) {
                            findViewById<TextView>(R.id.sliding_user_answer).text = ""
                        } else {
                            it.data?.item?.answerContent?.forEachIndexed { index, questionAnswer ->
                                // 答案放入
                                it.data?.item?.question?.questionAnswers?.get(index)?.submitAnswer =
                                    questionAnswer?.content
                            }
                            findViewById<TextView>(R.id.sliding_user_answer).text =
                                it.data?.item?.answerContent?.joinToString(",") { it?.content.toString() }
                        }
                    }
                    5 -> {
                        it.data?.item?.answerContent?.let {
                            // 填空重置
                            findViewById<EditText>(R.id.sliding_et_sort).setText(it[0]?.content.toString())
                            findViewById<EditText>(R.id.sliding_et_sort).clearFocus()
                            findViewById<TextView>(R.id.sliding_user_answer).text =
                                it.joinToString(",") { it?.content.toString() }
                            val netImge = it[0]?.attachment
                            if (!netImge.isNullOrEmpty()) {

                                if (!it.isNullOrEmpty()) {
                                    GlideUtils.load(netImge, findViewById<ImageView>(R.id.sliding_selec_pic), R.mipmap.ic_select_pic)
                                } else {
                                    findViewById<ImageView>(R.id.sliding_selec_pic).setImageResource(R.mipmap.ic_select_pic)
                                    questImgUrl = null
                                }
                            } else {
                                findViewById<ImageView>(R.id.sliding_selec_pic).setImageResource(R.mipmap.ic_select_pic)
                                questImgUrl = null
                            }
                        }

                    }
                }
            } else {
                questImgUrl = null
                audioRecordUrl = null
                findViewById<TextView>(R.id.sliding_user_answer).text = ""
                findViewById<ImageView>(R.id.sliding_selec_pic).setImageResource(R.mipmap.ic_select_pic)
            }

            // 正确答案
            if (questStyleType == 4 || questStyleType == 5) {
                findViewById<TextView>(R.id.sliding_right_answer).text =
                    it.data?.item?.question?.questionAnswers?.joinToString(",") {
                        it.content.toString()
                    }

            } else if (questStyleType == 1 || questStyleType == 2 || questStyleType == 3) {
                val rightChoose = arrayListOf<Int>()
                it.data?.item?.question?.questionAnswers?.forEachIndexed { index, questionAnswer ->
                    if (questionAnswer.type == 1) rightChoose.add(index)
                }
                findViewById<TextView>(R.id.sliding_right_answer).text =
                    rightChoose.joinToString(",") { answer -> answers[answer] }
            }

            //列表
            when (it.data?.item?.question?.questionTypeStyle) {
                1 -> {
                    findViewById<RecyclerView>(R.id.sliding_option).adapter = slidingOptionAdapter
                    slidingOptionAdapter.setNewInstance(it.data?.item?.question?.questionAnswers)
                    if (!getFromRecord() && (it.data?.item?.answerStatus ?: 1) == 1)
                        slidingOptionAdapter.setOnItemClickListener { _, _, position ->
                            slidingOptionAdapter.data.forEachIndexed { index, itemBean ->
                                itemBean.isSelect = index == position
                            }
                            slidingOptionAdapter.notifyDataSetChanged()
                        }
                    else
                        slidingOptionAdapter.setOnItemClickListener { _, _, _ ->}
                }
                2 -> {
                    findViewById<RecyclerView>(R.id.sliding_option).adapter = slidingOptionAdapter
                    slidingOptionAdapter.setNewInstance(it.data?.item?.question?.questionAnswers)
                    if (!getFromRecord() && (it.data?.item?.answerStatus ?: 1) == 1)
                        slidingOptionAdapter.setOnItemClickListener { _, _, position ->
                            slidingOptionAdapter.data.forEachIndexed { index, itemBean ->
                                itemBean.isSelect = index == position
                            }
                            slidingOptionAdapter.notifyDataSetChanged()
                        }
                    else
                        slidingOptionAdapter.setOnItemClickListener { _, _, _ ->}
                }

                3 -> {
                    findViewById<RecyclerView>(R.id.sliding_option).adapter = slidingOptionAdapter
                    slidingOptionAdapter.setNewInstance(it.data?.item?.question?.questionAnswers)
                    if (!getFromRecord() && (it.data?.item?.answerStatus ?: 1) == 1)
                        slidingOptionAdapter.setOnItemClickListener { _, _, position ->
                            val bean = slidingOptionAdapter.data[position] as QuestionAnswer
                            bean.isSelect = !bean.isSelect
                            slidingOptionAdapter.notifyDataSetChanged()
                        }
                    else
                        slidingOptionAdapter.setOnItemClickListener { _, _, _ -> }
                }
                4 -> {
                    findViewById<RecyclerView>(R.id.sliding_option).adapter = slidingFillAdapter
                    slidingFillAdapter.setEditable(!getFromRecord() && (it.data?.item?.answerStatus ?: 1) == 1)
                    slidingFillAdapter.setNewInstance(it.data?.item?.question?.questionAnswers)
                }
                5 -> {
                    findViewById<EditText>(R.id.sliding_et_sort).isEnabled =
                        !getFromRecord() && (it.data?.item?.answerStatus ?: 1) == 1
                }
            }

            // 音频
            if (!it.data?.item?.question?.audio.isNullOrEmpty()) {
                findViewById<AudioPlayer>(R.id.sliding_audio_player).visibility = View.VISIBLE
                findViewById<AudioPlayer>(R.id.sliding_audio_player).setUp(this@DoExerciseActivity, it.data?.item?.question?.audio)
            } else {
                findViewById<AudioPlayer>(R.id.sliding_audio_player).visibility = View.GONE
            }

        }
    }


}
