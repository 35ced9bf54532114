package com.fs.android.lianhe.ui.quest.activity

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.SummaryBean
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.GlideEngine
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.wunderlist.slidinglayer.SlidingLayer
import com.wxj.dev.ruina.net.apiService
import java.util.Timer

class DoExerciseActivity :
    BaseActivity(),
    OnSingleClickListener {
    private var showAnalysis = false

    private lateinit var typeSelectOffset: String
    private var modTypeSelectOffset: Int = 0

    private lateinit var questionTypeStyle: String

    private var courseId: Int = -1
    private var courseSectionId: Int = -1

    private var examId: Int = -1
    private var cardType = 0

    private var mod: Int = 0


    private fun selectPic(requestCode: Int) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
            .isUseCustomCamera(false)
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .isAndroidQTransform(true)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .isPreviewImage(true)
            .isCamera(true)
            .isZoomAnim(true)
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .isCompress(true)
            .forResult(requestCode)
    }


    private fun initSliding() {
        findViewById<SlidingLayer>(R.id.slidingLayer).setStickTo(-4)
        findViewById<SlidingLayer>(R.id.slidingLayer).setLayerTransformer(null)
        findViewById<SlidingLayer>(R.id.slidingLayer).setShadowSize(0)
        findViewById<SlidingLayer>(R.id.slidingLayer).setShadowDrawable(null)
        findViewById<SlidingLayer>(R.id.slidingLayer).setOffsetDistance(
            resources.getDimensionPixelOffset(R.dimen.offset_distance)
        )
        findViewById<SlidingLayer>(R.id.slidingLayer).setPreviewOffsetDistance(
            resources.getDimensionPixelOffset(R.dimen.preview_offset_distance)
        )
        findViewById<SlidingLayer>(R.id.slidingLayer).openPreview(true)
    }

    private var timer: Timer? = null
    private var countDownTimer: CountDownTimer? = null
    var recordId: Int = 0
    lateinit var remark: String

    private fun createCard() {
        when (cardType) {
            1 -> {
                apiService().createSectionCard(courseId = courseId, courseSectionID = courseSectionId)
                    .onCallback(this) {
                        remark = it.data?.remark ?: ""
                        recordId = it.data?.ID ?: -1
                        getQuest(0)
                    }
            }
            2 -> {
                apiService().smartCreateQuestCard(
                    courseId = courseId,
                    questCount = questionTypeStyle.toString(),
                    mod = mod,
                    modTypeSelectCount = modTypeSelectOffset
                ).onCallback(this) {
                    remark = it.data?.remark ?: ""
                    recordId = it.data?.ID ?: -1
                    getQuest(0)
                }
            }
            3 -> {
                apiService().createExamCard(courseId = courseId, examID = examId)
                    .onCallback(this) {
                        if ((it.data?.questionLongLimit ?: 0) > 0) {
                            findViewById<TextView>(R.id.time).visibility = View.VISIBLE
                            countDownTimer = CreateCardCountDownTimer(
                                this,
                                (it.data?.questionLongLimit ?: 0) * 1000
                            )
                            countDownTimer?.start()
                        } else {
                            findViewById<TextView>(R.id.time).visibility = View.GONE
                        }

                        remark = "试卷说明：" + it.data?.remark
                        recordId = it.data?.ID ?: -1
                        getQuest(0)
                    }
            }
            4 -> {
                apiService().errorCreateQuestCard(
                    courseId = courseId,
                    questCount = questionTypeStyle.toString(),
                    modTypeSelectCount = typeSelectOffset.toString()
                ).onCallback(this) {
                    recordId = it.data?.ID ?: -1
                    getQuest(0)
                }
            }
        }
    }

    /**
     * 设置 UI 上各控件的显示隐藏
     */
    private fun uiVisibility(questStyle: Int?) {
        when {
            showAnalysis -> {
                if ((questStyle ?: 0) != 6) {
                    findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.sliding_ll_analysis).visibility = View.VISIBLE
                findViewById<CardView>(R.id.note_layout).visibility = View.VISIBLE
                findViewById<CardView>(R.id.sliding_note_layout).visibility = View.VISIBLE
            }
            else -> {
                findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.GONE
                findViewById<LinearLayout>(R.id.sliding_ll_analysis).visibility = View.GONE
                findViewById<CardView>(R.id.note_layout).visibility = View.GONE
                findViewById<CardView>(R.id.sliding_note_layout).visibility = View.GONE
            }
        }
        when (questStyle) {
            1 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            2 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            3 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            4 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            5 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }

            6 -> {
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(Color.WHITE)
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.VISIBLE
                findViewById<SlidingLayer>(R.id.slidingLayer).openPreview(true)
                findViewById<RecyclerView>(R.id.option).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<ImageView>(R.id.micro).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
            }

            7 -> {
                findViewById<SlidingLayer>(R.id.slidingLayer).visibility = View.GONE
                findViewById<RecyclerView>(R.id.option).visibility = View.GONE
                findViewById<ImageView>(R.id.micro).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_sortquest).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.answer_audio).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.main_layout).setBackgroundColor(resources.getColor(R.color.normal_bg))
            }
        }
    }

    /**
     * 多类型题目展示样式切换
     */
    private fun mutilTypeUiChange(questionTypeStyle: Int?) {
        when (showAnalysis) {
            true -> {
                findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.GONE
                findViewById<LinearLayout>(R.id.sliding_ll_analysis).visibility = View.VISIBLE
                findViewById<CardView>(R.id.note_layout).visibility = View.GONE
                findViewById<CardView>(R.id.sliding_note_layout).visibility = View.VISIBLE
            }
            else -> {
                findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.GONE
                findViewById<LinearLayout>(R.id.sliding_ll_analysis).visibility = View.GONE
                findViewById<CardView>(R.id.note_layout).visibility = View.GONE
                findViewById<CardView>(R.id.sliding_note_layout).visibility = View.GONE
            }
        }
        when (questionTypeStyle) {
            1 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.GONE
            }

            2 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.GONE
            }

            3 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.GONE
            }

            4 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.GONE
            }

            5 -> {
                findViewById<RecyclerView>(R.id.sliding_option).visibility = View.GONE
                findViewById<LinearLayout>(R.id.sliding_ll_sortquest).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置正确错误次数
     */
    private fun setSummary(summaryBean: SummaryBean?, child: Boolean) {
        when (child) {
            true -> {
                findViewById<TextView>(R.id.sliding_right_times).text = "${summaryBean?.correctCount}次"
                findViewById<TextView>(R.id.sliding_wrong_times).text = "${summaryBean?.errCount}次"
                findViewById<TextView>(R.id.sliding_all_times).text = "累计：${summaryBean?.count}次"
            }

            false -> {
                findViewById<TextView>(R.id.right_times).text = "${summaryBean?.correctCount}次"
                findViewById<TextView>(R.id.wrong_times).text = "${summaryBean?.errCount}次"
                findViewById<TextView>(R.id.all_times).text = "累计：${summaryBean?.count}次"
            }
        }
    }
}
