package com.fs.android.lianhe.ui.quest.activity

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.ExerciseBean
import com.fs.android.lianhe.ui.dialog.FontScalDialog
import com.fs.android.lianhe.ui.dialog.PermissionDialog
import com.fs.android.lianhe.ui.study.activity.StudyActivity
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.AudioPlayer
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lqr.audio.AudioPlayManager
import com.lqr.audio.IAudioPlayListener
import com.lxj.xpopup.XPopup
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class DoExerciseActivity : BaseActivity(),OnSingleClickListener {

    var audioRecordUrl : String ?=null
    var dataBean : ExerciseBean ?=null
    var isFinish = false
    private var isNoteBig = false
    //记录答题
    private var parentQuestionRecordsItemId = 0
    var recordId = 0

    private var noteId :String ?=null

    //权限相关
    private val REQUEST_CAMERA_PARENT = 0
    private val REQUEST_CAMERA_CHILDREN = 0

    var remark : String ?=null

    private fun initTitle() {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)

        setToolbar(mToolbar, R.color.white)
        setTitle( findViewById<AppCompatTextView>(R.id.toolbar_title),"")

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener {
            if (!getFromRecord()){
                submitAnswer()
            }
            if (isStudy()){
                finish()
                startActivity(Intent(this@DoExerciseActivity, StudyActivity::class.java).putExtra("isBack", true))
            }else{
                finish()
            }


        })

        findViewById<ImageView>(R.id.toolbar_edit_iv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbar_edit_iv).setImageResource(R.mipmap.ic_ex_option)

        findViewById<ImageView>(R.id.toolbar_edit_iv).setOnSingleClickListener {
            XPopup.Builder(this@DoExerciseActivity)
                .atView(findViewById<ImageView>(R.id.toolbar_edit_iv))
                .asAttachList(arrayOf("纠错反馈","字体设置"), intArrayOf(R.mipmap.ic_ex_jcfk,R.mipmap.ic_share_2,R.mipmap.ic_ex_ztsz)
                ) { position, _ ->
                    if (position == 0) {
                        startActivity(Intent(this@DoExerciseActivity, PostErrorActivity::class.java).putExtra("questId",dataBean?.Item?.QuestionID))
                    } else if (position == 1) {
                       XPopup.Builder(this@DoExerciseActivity).asCustom(FontScalDialog(this@DoExerciseActivity) { }).show()
                    }

                }.show()

        }


    }
    override fun onBackPressed() {
        if (!getFromRecord()) {
            submitAnswer()
        }
        if (isStudy()){
            finish()
            startActivity(Intent(this@DoExerciseActivity, StudyActivity::class.java).putExtra("isBack", true))
        }else{
            finish()
        }
        super.onBackPressed()
    }
    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }
    override fun onSingleClick(v: View) {

        if (v== findViewById<ImageView>(R.id.answer_card)){
            if (isFinish){
                startActivityForResult(Intent(this@DoExerciseActivity, AnswerCardActivity::class.java).putExtra("recordId",recordId).putExtra("isFinish",isFinish).putExtra("remark",remark), 100)
            }else{
                submitAnswer(true)
            }

        }else if (v== findViewById<ImageView>(R.id.collect)){
            collect()
        }else if (v== findViewById<ImageView>(R.id.micro)){}
        else if (v== findViewById<SuperTextView>(R.id.add_note)){
            findViewById<CardView>(R.id.note_layout_details).visibility = View.VISIBLE
        }else if (v== findViewById<SuperTextView>(R.id.sliding_add_note)){
            findViewById<CardView>(R.id.note_layout_details).visibility = View.VISIBLE
        }else if (v== findViewById<RelativeLayout>(R.id.hide)){
            findViewById<CardView>(R.id.note_layout_details).visibility = View.GONE
        }else if (v== findViewById<ImageView>(R.id.show)){

            val layoutParams = findViewById<CardView>(R.id.note_layout_details).layoutParams
            if (isNoteBig){
                layoutParams.height =resources.getDimensionPixelSize(R.dimen.note_details_size)
                findViewById<CardView>(R.id.note_layout_details).layoutParams = layoutParams
            }else{
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<CardView>(R.id.note_layout_details).layoutParams = layoutParams
            }
            isNoteBig  = !isNoteBig
        }else{
            when (v) {
                 findViewById<SuperButton>(R.id.next) -> {
                     if (  findViewById<SuperButton>(R.id.next).text=="下一题"){
                         findViewById<AudioPlayer>(R.id.audio_player).stop()
                         AudioPlayManager.getInstance().stopPlay()
                         submitAnswer()
                         getQuest(1)
                     }else{
                         if (isFinish){
                             startActivityForResult(Intent(this@DoExerciseActivity, AnswerCardActivity::class.java).putExtra("recordId",recordId).putExtra("isFinish",isFinish).putExtra("remark",remark), 100)
                         }else{
                             submitAnswer(true)
                         }

                     }

                }
                 findViewById<SuperButton>(R.id.up) -> {
                     findViewById<AudioPlayer>(R.id.audio_player).stop()
                     AudioPlayManager.getInstance().stopPlay()
                     submitAnswer()
                     getQuest(-1)
                }

                findViewById<SuperButton>(R.id.sliding_next) -> {
                    findViewById<AudioPlayer>(R.id.audio_player).stop()
                    AudioPlayManager.getInstance().stopPlay()
                    submitAnswer()
                    getQuestChildren(1)
                }
                 findViewById<SuperButton>(R.id.sliding_up) -> {
                    findViewById<AudioPlayer>(R.id.audio_player).stop()
                    AudioPlayManager.getInstance().stopPlay()
                    submitAnswer()
                    getQuestChildren(-1)
                }
                findViewById<ImageView>(R.id.iv_title) -> {
                    val createSceneTransitionAnimation =
                        ActivityOptions.makeSceneTransitionAnimation(
                            this@DoExerciseActivity,
                            findViewById<ImageView>(R.id.iv_title),
                            "photo"
                        );
                    startActivity(Intent(this@DoExerciseActivity,BigPhotoActivity::class.java).putExtra("img",dataBean?.Item?.Question?.TitleImg),createSceneTransitionAnimation.toBundle())

                }
                findViewById<ImageView>(R.id.selec_pic) -> {
                    if (!getFromRecord()){
                        val anInt = dataBean?.Item?.AnswerStatus?:1
                        if (anInt==1){
                            if (lacksPermissions()){
                                PermissionDialog(this@DoExerciseActivity,"        是否允许“慧学考”用于做题页面提交解答题等大题以及更换头像场景中读取和写入相册和文件内容。\n        请点击”允许”以允许访问,若不允许,你将无法使用拍照、相册选择图片上传解答题或大题,以及更换头像。") {
                                    selectPic(REQUEST_CAMERA_PARENT)
                                }.show()
                            }
                        }


                    }
                }
                findViewById<ImageView>(R.id.sliding_selec_pic) -> {
                    if (!getFromRecord()){
                        val anInt = dataBean?.Item?.AnswerStatus?:1
                        if (anInt==1){
                            if (lacksPermissions()){
                                PermissionDialog(this@DoExerciseActivity,"        是否允许“慧学考”用于做题页面提交解答题等大题以及更换头像场景中读取和写入相册和文件内容。\n        请点击”允许”以允许访问,若不允许,你将无法使用拍照、相册选择图片上传解答题或大题,以及更换头像。") {
                                    selectPic(REQUEST_CAMERA_CHILDREN)
                                }.show()
                            }
                        }

                    }
                }
                 findViewById<RelativeLayout>(R.id.answer_audio) -> {

                     AudioPlayManager.getInstance().startPlay(this@DoExerciseActivity,audioRecordUrl, object : IAudioPlayListener {
                        override fun onStart(url: String?) {
                            if (findViewById<ImageView>(R.id.ivAudio) != null && findViewById<ImageView>(R.id.ivAudio).background is AnimationDrawable) {
                                val frameAnim =
                                    findViewById<ImageView>(R.id.ivAudio).background as AnimationDrawable
                                frameAnim.start()
                            }
                        }

                        override fun onStop(url: String?) {
                            if (findViewById<ImageView>(R.id.ivAudio) != null && findViewById<ImageView>(R.id.ivAudio).background is AnimationDrawable) {
                                val frameAnim =
                                    findViewById<ImageView>(R.id.ivAudio).background as AnimationDrawable
                                frameAnim.stop()
                                frameAnim.selectDrawable(0)
                            }
                        }

                        override fun onComplete(url: String?) {
                            if (findViewById<ImageView>(R.id.ivAudio) != null && findViewById<ImageView>(R.id.ivAudio).background is AnimationDrawable) {
                                val frameAnim =
                                    findViewById<ImageView>(R.id.ivAudio).background as AnimationDrawable
                                frameAnim.stop()
                                frameAnim.selectDrawable(0)
                            }
                        }
                    })
                }
                 findViewById<SuperButton>(R.id.save) -> {
                    if (findViewById<EditText>(R.id.et_note).text ==              null ||findViewById<EditText>(R.id.et_note).text.isEmpty()){
                        ToastUtils.showCenter("请输入内容")
                        return
                    }
                    apiService().addEditNoteCollect(parentQuestionRecordsItemId,2,findViewById<EditText>(R.id.et_note).text.toString()).onCallback(this@DoExerciseActivity){
                        noteId = it.data?.ID?:""
                        ToastUtils.showCenter("保存成功")
                    }
                }
                 findViewById<SuperButton>(R.id.delete) -> {
                    apiService().deleteCollect(noteId).onCallback(this@DoExerciseActivity){
                        findViewById<EditText>(R.id.et_note).setText(null)
                        findViewById<CardView>(R.id.note_layout_details).visibility = View.GONE
                        ToastUtils.showCenter("删除成功")
                    }
                }

            }
        }


    }
}
