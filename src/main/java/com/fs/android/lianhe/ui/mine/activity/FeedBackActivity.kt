/*
 * Shows a feedback form that runs in one of two modes, chosen by the "isMessage" intent extra. In
 * the first mode it shows an existing feedback entry, fetched by ownerId, as read-only. In the
 * second it is an editable form that posts content, contact info and an optional picture URL. In
 * form mode the image adapter calls back into onResult to pick, remove or preview a picture. A
 * pick comes back through onActivityResult with request code 188, which replaces the adapter's
 * list and uploads the first image. The URL returned by the upload is kept in picUrl, and submit
 * sends whatever picUrl holds at the moment of the click.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fs.android.lianhe.R
import com.fs.android.lianhe.ui.mine.adapter.AddImageAdapter
import com.fs.android.lianhe.utils.UpLoadCallBack
import com.fs.android.lianhe.utils.UpLoadPicUtils
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.GlideEngine
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class FeedBackActivity : BaseActivity(), AddImageAdapter.OnItemClick, OnSingleClickListener {
    private var adapter: AddImageAdapter? = null
    /**
     * Stays null until an upload succeeds and is set to "" on removal or upload failure. It is
     * passed to postFeedBack as it stands.
     */
    private var picUrl: String? = null
    private var mWindowAnimationStyle: PictureWindowAnimationStyle =
        PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(
            R.anim.picture_anim_up_in,
            R.anim.picture_anim_down_out
        )

    override fun getLayoutRes(): Int {
        return R.layout.activity_feedback
    }

    /**
     * Lazy, so the extra is read on first use in initView. A missing extra gives false, which
     * selects the editable form mode.
     */
    private val isMessage by lazy {
        intent.getBooleanExtra("isMessage", false)
    }
    /**
     * Defaults to 0 when the extra is absent. It is only read by getDetails.
     */
    private val ownerId by lazy {
        intent.getIntExtra("ownerId", 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        // Message mode loads the saved entry and locks both fields. It hides the submit button,
        // the counter and the picture grid, and shows the single detail image instead.
        if (isMessage) {
            getDetails()
            findViewById<SuperButton>(R.id.submit).visibility = (View.GONE)
            findViewById<TextView>(R.id.limit).visibility = (View.GONE)
            findViewById<EditText>(R.id.input).isEnabled = (false)
            findViewById<EditText>(R.id.phone).isEnabled = (false)
            findViewById<ImageView>(R.id.iv_details).visibility = (View.VISIBLE)
            findViewById<RecyclerView>(R.id.rv).visibility = (View.GONE)
        } else {
            findViewById<SuperButton>(R.id.submit).visibility = (View.VISIBLE)
            findViewById<TextView>(R.id.limit).visibility = (View.VISIBLE)
            findViewById<EditText>(R.id.input).isEnabled = (true)
            findViewById<EditText>(R.id.phone).isEnabled = (true)
            findViewById<ImageView>(R.id.iv_details).visibility = (View.GONE)
            findViewById<RecyclerView>(R.id.rv).visibility = (View.VISIBLE)
        }
        findViewById<SuperButton>(R.id.submit).setOnSingleClickListener(this)

        findViewById<EditText>(R.id.input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 200, for example "15/200" after 15 characters.
                // This only displays the count and does not cut the text. A null Editable would
                // show "null/200", because Int?.toString() gives "null".
                findViewById<TextView>(R.id.limit).text = (s?.length.toString() + "/200")
            }

        })
        kotlin.run {
            // The adapter starts with an empty list. The grid uses three columns, and the
            // decoration adds 10 of spacing that includes the outer edges.
            adapter = AddImageAdapter(baseContext, ArrayList())
            val layoutManager = GridLayoutManager(baseContext, 3)
            findViewById<RecyclerView>(R.id.rv).layoutManager = (layoutManager)
            //添加分割线
            findViewById<RecyclerView>(R.id.rv).addItemDecoration(GridSpacingItemDecoration(3, 10, true))
            findViewById<RecyclerView>(R.id.rv).adapter = (adapter)
            adapter?.setOnItemClick(this)
        }


    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        super.setToolbar(toolbar, R.color.white)
        val title = findViewById<AppCompatTextView>(R.id.toolbar_title)
        super.setTitle(title, "投诉意见")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun initData() {
    }

    /**
     * The adapter reports a type code: 1 opens the picker, 2 removes the item at position, and 3
     * previews it. Any other code is ignored.
     */
    override fun onResult(type: Int, position: Int) {
        when (type) {
            1 -> {
                val compress: PictureSelectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine()) // 选择界面图片样式
                    .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
                    .setPictureWindowAnimationStyle(mWindowAnimationStyle)
                    .isUseCustomCamera(false)
                    .isMaxSelectEnabledMask(true)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .isReturnEmpty(false)
                    .isAndroidQTransform(true)
                    .selectionMode(1)
                    .isSingleDirectReturn(true)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .minimumCompressSize(100)
                    .isCompress(true)
                // Passing the current list lets the picker show it as already selected. The
                // request code 188 must match the check in onActivityResult.
                compress.selectionData(adapter?.list).forResult(188)
            }
            2 -> {
                adapter?.remove(position)
                // Clears the URL so a removed picture is not sent with the next submit.
                picUrl = ""
            }
            3 -> {
                var selector = PictureSelector.create(this)
                var style = PictureParameterStyle.ofNewStyle()
                // Hides the delete control inside the external preview, so removal only happens
                // through the adapter's type 2 callback.
                style.pictureExternalPreviewGonePreviewDelete = false
                selector.setPictureStyle(style)
                    .isNotPreviewDownload(false)
                    .imageEngine(GlideEngine.createGlideEngine())// 外部预览图片
                    .openExternalPreview(position, adapter?.list)
            }
            else -> {

            }
        }
    }

    /**
     * Holds a copy of the adapter's list after each pick. Only its first element is read.
     */
    var picList: MutableList<LocalMedia> = ArrayList()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // Both lists are cleared before the new result is added, so a new pick replaces
                // the old one instead of appending. With maxSelectNum(1), at most one picture is
                // kept.
                picList.clear()
                adapter?.removeAll()
                adapter?.list?.addAll(PictureSelector.obtainMultipleResult(data))
                adapter?.notifyDataSetChanged()
                picList.addAll(adapter?.list!!)
                // Uploads the compressed file, which exists because compression is switched on in
                // the picker settings.
                val compressPath = picList[0].compressPath
                UpLoadPicUtils.uploadPic(this, compressPath, object : UpLoadCallBack {
                    override fun onSuccess(accessUrl: String?) {
                        picUrl = accessUrl.toString()
                    }

                    override fun onFail() {
                        picUrl = ""
                        // The toast is posted with runOnUiThread so it shows on the main thread,
                        // whatever thread the callback runs on.
                        runOnUiThread { ToastUtils.showShort("图片上传失败") }
                    }

                })
            }
        }
    }

    /**
     * Fills the read-only view from the server. The detail image is hidden when the attachment is
     * null or empty and loaded with Glide otherwise. Null content or contact values are passed
     * straight to setText.
     */
    private fun getDetails() {
        apiService().getFeedBackDetails(ownerId).onCallback(this) {
            if (it.data?.attachment.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_details).visibility = (View.GONE)

            } else {
                findViewById<ImageView>(R.id.iv_details).visibility = (View.VISIBLE)
                Glide.with(this).load(it.data?.attachment)
                    .into(findViewById<ImageView>(R.id.iv_details))
            }

            findViewById<EditText>(R.id.input).setText(it.data?.content)
            findViewById<EditText>(R.id.phone).setText(it.data?.contactWay)

        }
    }

    /**
     * The clicked view is matched against the submit button by equality. Content is checked before
     * the phone field, so an empty content field is reported first. On a successful post the
     * screen shows a toast and closes.
     */
    override fun onSingleClick(v: View) {
        when (v) {
            findViewById<SuperButton>(R.id.submit) -> {
                if (findViewById<EditText>(R.id.input).text.isNullOrEmpty()) {
                    ToastUtils.showCenter("请填写投诉内容")
                } else if (findViewById<EditText>(R.id.phone).text.isNullOrEmpty()) {
                    ToastUtils.showCenter("请填写联系方式")
                } else {
                    apiService().postFeedBack(
                        findViewById<EditText>(R.id.phone).text.toString(),
                        findViewById<EditText>(R.id.input).text.toString(),
                        picUrl
                    ).onCallback(this) {
                        ToastUtils.showCenter("提交成功")
                        finish()
                    }

                }
            }
            else -> {

            }
        }
    }
}
