/*
 * Shows one image full screen: the URL is read lazily from the "img" intent extra and GlideUtils
 * loads it into the PhotoView when initView runs.
 */
package com.fs.android.lianhe.ui.quest.activity

import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.fs.android.lianhe.R
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.GlideUtils
import com.luck.picture.lib.photoview.PhotoView

class BigPhotoActivity : BaseActivity() {

    private val imgUrl by lazy { intent.getStringExtra("img") }

    override fun getLayoutRes(): Int {
        return R.layout.activity_big_photo
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        GlideUtils.load(imgUrl, findViewById<PhotoView>(R.id.big_iv))
    }

    override fun onBackPressed() {

        // Uses ActivityCompat so any shared-element return transition can play before the activity
        // finishes.
        ActivityCompat.finishAfterTransition(this)
        super.onBackPressed()
    }

}
