/*
 * Lets the user pick one of four FontScal sizes from radio buttons in a bottom popup. When it
 * opens, the popup reads the saved "font_scal" value from SPUtils and checks the matching button.
 * A new choice is passed to the callback, saved under the same key and then closes the popup. The
 * saved value and the checked button stay in step only through this key.
 */
package com.fs.android.lianhe.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.FontScal
import com.jallelin.common.ccc.utils.SPUtils
import com.lxj.xpopup.core.BottomPopupView

class FontScalDialog (context: Context, var function: (fontScal:Float) -> Unit):
    BottomPopupView(context){
    var ivClose:ImageView? = null
    var rg: RadioGroup? = null
    var rbSmall: RadioButton? = null
    var rbMiddle: RadioButton? = null
    var rbBig: RadioButton? = null
    var rbLarge: RadioButton? = null
    override fun onCreate() {
        super.onCreate()
        ivClose = findViewById(R.id.iv_close)
        rg = findViewById(R.id.rg)
        rbSmall = findViewById(R.id.small)
        rbMiddle = findViewById(R.id.middle)
        rbBig = findViewById(R.id.big)
        rbLarge = findViewById(R.id.large)
        // The saved float is compared for exact equality with each FontScal value. A missing or
        // unmatched value leaves no button checked.
        val fontscal = SPUtils.getFloat("font_scal")
        if (fontscal == FontScal.SMALL.scal){
            rbSmall?.isChecked = true
        }else if (fontscal == FontScal.MIDDLE.scal){
            rbMiddle?.isChecked = true
        }else if (fontscal == FontScal.BIG.scal){
            rbBig?.isChecked = true
        }else if (fontscal == FontScal.LARGE.scal){
            rbLarge?.isChecked = true
        }
        // The listener is attached after the initial button is checked, so restoring the saved
        // choice does not fire the callback or close the popup.
        rg?.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                rbSmall?.id->{
                    function(FontScal.SMALL.scal)
                    // The callback runs before the value is saved, so the callback can still read
                    // the old scale from SPUtils at that point.
                    SPUtils.put("font_scal",FontScal.SMALL.scal)
                }
                rbMiddle?.id->{
                    function(FontScal.MIDDLE.scal)
                    SPUtils.put("font_scal",FontScal.MIDDLE.scal)
                }
                rbBig?.id->{
                    function(FontScal.BIG.scal)
                    SPUtils.put("font_scal",FontScal.BIG.scal)
                }
                rbLarge?.id->{
                    function(FontScal.LARGE.scal)
                    SPUtils.put("font_scal",FontScal.LARGE.scal)
                }
            }
            // This runs for any checked-id change, including an id that matches none of the four
            // branches.
            dismiss()
        }    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_fontscal
    }

}
