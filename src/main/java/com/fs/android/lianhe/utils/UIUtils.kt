/*
 * Screen and unit helpers built on a Context's Resources: display metrics give the screen size in
 * pixels, density factors turn dp and sp into pixels, and the status bar height is read by
 * reflection on the platform's internal dimension class. The object also turns positive integers
 * into letter labels and builds one fixed dark style for the PictureSelector picker. It keeps no
 * state, and the only internal calls are the two screen-size methods reading getDisplayMetrics.
 */
package com.fs.android.lianhe.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.DisplayMetrics
import com.fs.android.lianhe.R
import com.luck.picture.lib.style.PictureParameterStyle
import java.lang.reflect.Field

/**
 * 获得屏幕相关的辅助类
 */
object UIUtils {


    /**
     * 获取屏幕的宽和高
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val resources = context.resources
        return resources.displayMetrics
    }


    /*
* 获取屏幕的宽度 px
*/
    fun getDisplayScreenWidth(context: Context): Int {
        val dm = getDisplayMetrics(context)
        return dm.widthPixels
    }

    /*
*  获取屏幕的高度 px
*/
    fun getDisplayScreenHeight(context: Context): Int {
        val dm = getDisplayMetrics(context)
        return dm.heightPixels
    }

    /**
     * dp转px
     */
    fun dp2px(
        resources: Resources,
        dp: Float
    ): Float {
        // Adds 0.5 so that a caller truncating to Int rounds to nearest, and the Float keeps the
        // half: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0.
        val scale = resources.displayMetrics.density
        return dp * scale + 0.5f
    }


    /**
     * sp转px
     */
    fun sp2px(
        resources: Resources,
        sp: Float
    ): Float {
        // Unlike dp2px, no 0.5 is added, so this is the exact product, and scaledDensity includes
        // the user's font scale: 14sp at 3.0 gives 42.0.
        val scaledDensity = resources.displayMetrics.scaledDensity
        return sp * scaledDensity
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        var c: Class<*>? = null
        var obj: Any? = null
        var field: Field? = null
        var x = 0
        try {
            // The status_bar_height field of this nested class holds a resource id, not a size, so
            // the id is resolved through the context's resources below.
            c = Class.forName("com.android.internal.R\$dimen")
            obj = c.newInstance()
            field = c.getField("status_bar_height")
            // The boxed field value is turned into text and parsed back into the Int id.
            x = Integer.parseInt(field[obj].toString())
            return context.getResources().getDimensionPixelOffset(x)
        } catch (e1: Exception) {
            // Any failure, such as a missing class or field or denied access, is printed, and the
            // method falls through to 0.
            e1.printStackTrace()
        }
        return 0
    }

    /*
* 数字转字母序号（1 -> A，26 -> Z，27 -> AA）
*/
    fun numberToLetter(num: Int): String? {
        // Zero and negative numbers have no label.
        if (num <= 0) {
            return null
        }
        var letter = ""
        // Each pass takes the lowest base-26 digit of the zero-based value, prepending 'A' to 'Z'
        // via 65 + j; after the first pass i is decremented because these labels have no zero
        // digit. Trace 27: i=26 gives j=0 "A" and i=1, then i drops to 0 giving "AA"; 52 gives "Z"
        // then "AZ".
        var i = num - 1
        do {
            if (letter.isNotEmpty()) {
                i--
            }
            val j = i % 26
            letter = (65 + j).toChar().toString() + letter
            i = (i - j) / 26
        } while (i > 0)
        return letter
    }

    /**
     * 默认样式
     *
     */
    fun ofDefaultStyle(): PictureParameterStyle? {
        // A new style is built on each call, so callers may change it without affecting others.
        val mPictureParameterStyle = PictureParameterStyle()
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false
        // 是否开启类似QQ相册带数字选择效果的风格
        mPictureParameterStyle.isOpenCheckNumStyle = false

        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e")
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = Color.parseColor("#000000")

        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = Color.parseColor("#FFFFFF")
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = Color.parseColor("#FFFFFF")
        // 相册文件夹列表选中背景
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_item_select_bg
        // 相册列表勾选图标样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = Color.parseColor("#393a3e")
        // 选中图片数量背景
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval
        // 预览文字颜色
        mPictureParameterStyle.picturePreviewTextColor = Color.parseColor("#FA632D")
        // 不可预览文字颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = Color.parseColor("#FFFFFF")
        // 已完成文字颜色
        mPictureParameterStyle.pictureCompleteTextColor = Color.parseColor("#FA632D")
        // 未完成文字颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = Color.parseColor("#FFFFFF")
        //预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = Color.parseColor("#393a3e")
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete
        //原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle =
            R.drawable.picture_original_wechat_checkbox
        //原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = Color.parseColor("#FFFFFF")

        //设置外部预览界面是否可以删除
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = false
        //底部导航区域背景色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e")
        return mPictureParameterStyle
    }

}
