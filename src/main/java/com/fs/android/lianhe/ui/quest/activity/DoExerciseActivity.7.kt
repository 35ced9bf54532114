package com.fs.android.lianhe.ui.quest.activity

import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.UpLoadCallBack
import com.fs.android.lianhe.utils.UpLoadPicUtils
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.lqr.audio.AudioRecordManager
import com.lqr.audio.IAudioRecordListener
import com.tbruyelle.rxpermissions3.RxPermissions
import java.io.File

/**
 * @description    考试页面
 */
class DoExerciseActivity : BaseActivity(), OnSingleClickListener {

    /**
     * 初始化录音功能
     */
    private fun initRecordListener() {
        findViewById<ImageView>(R.id.micro).setOnTouchListener { v, event ->
            RxPermissions(this).request(*getPermissionList()).subscribe { hasPermission ->
                if (hasPermission) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            AudioRecordManager.getInstance(this).startRecord()
                        }
                        MotionEvent.ACTION_UP -> {
                            AudioRecordManager.getInstance(this).stopRecord()
                            AudioRecordManager.getInstance(this).destroyRecord()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (isCancelled(v, event)) {
                                AudioRecordManager.getInstance(this).willCancelRecord()
                            } else {
                                AudioRecordManager.getInstance(this).continueRecord()
                            }
                        }
                    }
                } else {
                    ToastUtils.showCenter(
                        "请前往设置打开麦克风录音权限，打开后即可使用录音功能"
                    )
                }
            }
            false
        }

        AudioRecordManager.getInstance(this)
            .setAudioRecordListener(object : IAudioRecordListener {
                private var mRecordWindow: PopupWindow? = null
                private var mStateIV: ImageView? = null
                private var mStateTV: TextView? = null
                private var mTimerTV: TextView? = null

                override fun initTipView() {
                    val view: View =
                        View.inflate(this@DoExerciseActivity, R.layout.popup_audio_wi_vo, null)
                    mStateIV = view.findViewById<View>(R.id.rc_audio_state_image) as ImageView
                    mStateTV = view.findViewById<View>(R.id.rc_audio_state_text) as TextView
                    mTimerTV = view.findViewById<View>(R.id.rc_audio_timer) as TextView
                    mRecordWindow = PopupWindow(view, -1, -1)
                    mRecordWindow!!.showAtLocation(
                        findViewById<RelativeLayout>(R.id.main_layout),
                        Gravity.CENTER,
                        0,
                        0
                    )
                    mRecordWindow!!.setFocusable(true)
                    mRecordWindow!!.setOutsideTouchable(false)
                    mRecordWindow!!.setTouchable(false)
                }

                override fun setTimeoutTipView(counter: Int) {
                    if (mRecordWindow != null) {
                        mStateIV?.setVisibility(View.GONE)
                        mStateTV?.setVisibility(View.VISIBLE)
                        mStateTV?.setText(R.string.voice_rec)
                        mStateTV?.setBackgroundResource(R.drawable.bg_voice_popup)
                        if (mTimerTV != null) {
                            mTimerTV!!.text = String.format("%s", counter)
                        }
                        mTimerTV?.setVisibility(View.VISIBLE)
                    }
                }

                override fun setRecordingTipView() {
                    if (mRecordWindow != null) {
                        mStateIV?.visibility = View.VISIBLE
                        mStateIV?.setImageResource(R.mipmap.ic_volume_1)
                        mStateTV?.visibility = View.VISIBLE
                        mStateTV?.setText(R.string.voice_rec)
                        mStateTV?.setBackgroundResource(R.drawable.bg_voice_popup)
                        mTimerTV?.setVisibility(View.GONE)
                    }
                }

                override fun setAudioShortTipView() {
                    if (mRecordWindow != null) {
                        mStateIV?.setImageResource(R.mipmap.ic_volume_wraning)
                        mStateTV?.setText(R.string.voice_short)
                    }
                }

                override fun setCancelTipView() {
                    if (mRecordWindow != null) {
                        mTimerTV?.setVisibility(View.GONE)
                        mStateIV?.setVisibility(View.VISIBLE)
                        mStateIV?.setImageResource(R.mipmap.ic_volume_cancel)
                        mStateTV?.setVisibility(View.VISIBLE)
                        mStateTV?.setText(R.string.voice_cancel)
                        mStateTV?.setBackgroundResource(R.drawable.corner_voice_style)
                    }
                }

                override fun destroyTipView() {
                    if (mRecordWindow != null) {
                        mRecordWindow!!.dismiss()
                        mRecordWindow = null
                        mStateIV = null
                        mStateTV = null
                        mTimerTV = null
                    }
                }

                override fun onStartRecord() {
                }

                override fun onFinish(audioPath: Uri, duration: Int) {
                    val file = File(audioPath.path)
                    if (file.exists()) {
                        Toast.makeText(applicationContext, "录制成功", Toast.LENGTH_SHORT).show()

                        //上传录音文件
                        UpLoadPicUtils.uploadRecord(
                            this@DoExerciseActivity,
                            file,
                            object : UpLoadCallBack {
                                override fun onUpLoadSuccess(url: String?) {
                                }

                                override fun onUpLoadFailed(message: String?) {
                                    ToastUtils.showShort(this@DoExerciseActivity, message.toString())
                                }
                            }
                        )
                    }
                }

                override fun onAudioDBChanged(db: Int) {
                    when (db / 5) {
                        0 -> mStateIV?.setImageResource(R.mipmap.ic_volume_1)
                        1 -> mStateIV?.setImageResource(R.mipmap.ic_volume_2)
                        2 -> mStateIV?.setImageResource(R.mipmap.ic_volume_3)
                        3 -> mStateIV?.setImageResource(R.mipmap.ic_volume_4)
                        4 -> mStateIV?.setImageResource(R.mipmap.ic_volume_5)
                        5 -> mStateIV?.setImageResource(R.mipmap.ic_volume_6)
                        6 -> mStateIV?.setImageResource(R.mipmap.ic_volume_7)
                        else -> mStateIV?.setImageResource(R.mipmap.ic_volume_8)
                    }
                }
            })
    }

    /**
     * 判断当前的位置是否是取消发送语音
     *@param v 按下view对象
     *@param event 按下坐标点对象
     *@return 是否取消发送
     */
    private fun isCancelled(v: View, event: MotionEvent): Boolean {
        val location = intArrayOf(0, 0)
        v.getLocationOnScreen(location)
        return if (event.rawX < location[0] || event.rawX > location[0] + v.width
            || event.rawY < location[1] - 40
        ) {
            true
        } else false
    }
}
