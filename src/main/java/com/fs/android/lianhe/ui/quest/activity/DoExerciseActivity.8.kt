package com.fs.android.lianhe.ui.quest.activity

import android.content.pm.PackageManager
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.FontScal
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import kotlinx.android.synthetic.main.activity_doexercise.*

/**
 * Applies font sizes to the exercise screen's views and checks whether the required
 * permissions are granted.
 */
class DoExerciseActivity : BaseActivity(), OnSingleClickListener {

    internal fun setFontSize(scale: Float?) {
        var fontScale = scale ?: SPUtils.getFloat("font_scal")
        when (fontScale) {
            FontScal.SMALL.scal -> {
                tv_style.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                tv_dajx_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                tv_zsd_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)

                sliding_quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                sliding_et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                sliding_right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                sliding_tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                sliding_tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            FontScal.MIDDLE.scal -> {
                tv_style.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                tv_dajx_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                tv_zsd_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)


                sliding_quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                sliding_et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                sliding_right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sliding_tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                sliding_tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

            }
            FontScal.BIG.scal -> {
                tv_style.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tv_dajx_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tv_zsd_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

                sliding_quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                sliding_et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                sliding_right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                sliding_tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                sliding_tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
            FontScal.LARGE.scal -> {
                tv_style.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tv_dajx_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tv_zsd_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)

                sliding_quest_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                sliding_et_sort.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                sliding_right_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_user_answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_right_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_wrong_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_all_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                sliding_tv_dajx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                sliding_tv_zsd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            }
        }
    }


    // 判断是否缺少权限
    fun lacksPermissions(): Boolean {
        for (permission in getPermissionsREADAndCamera()) {
            if (lacksPermission(permission)) {
                return true
            }
        }
        return false
    }


    // 判断是否缺少权限
    private fun lacksPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this@DoExerciseActivity,
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_doexercise
    }
}
