package com.fs.android.lianhe.ui.quest.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.fs.android.lianhe.R
import com.jallelin.common.ccc.utils.DateUtils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 考试倒计时：在页面的 `time` 显示剩余时间；时间到时发送 `isCountDownTime`（答题卡收到后交卷），
 * 没有打开答题卡时打开答题卡交卷
 */
class CreateCardCountDownTimer(private val activity: Activity, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        showTimeLeft(millisUntilFinished / 1000)
    }

    override fun onFinish() {
        showTimeLeft(0)
        LiveEventBus.get<Boolean>("isCountDownTime").post(true)
        (activity as? DoExerciseActivity)?.takeIf { it.lifecycle.currentState == Lifecycle.State.RESUMED }?.let {
            it.startActivityForResult(Intent(it, AnswerCardActivity::class.java).putExtra("recordId", it.recordId)
                .putExtra("isCountDownTime", true).putExtra("remark", it.remark), 100)
        }
    }

    private fun showTimeLeft(seconds: Long) {
        activity.findViewById<TextView>(R.id.time)?.text = DateUtils.second2Time(seconds)
    }
}
