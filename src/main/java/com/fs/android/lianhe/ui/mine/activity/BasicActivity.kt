/*
 * Shows and edits the signed-in student's profile. Loading fetches the profile from the API, fills
 * the rows and keeps a working copy in the activity's fields. Taps on the rows open a name dialog,
 * a sex dialog, a city picker or the image picker, or start other screens. The dialogs and pickers
 * change only that working copy and the visible row. The avatar is uploaded as soon as it is
 * picked, but only its returned URL is stored. Nothing reaches the server until the toolbar save
 * button sends every field in one edit request.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.LoginUtils
import com.fs.android.lianhe.utils.UpLoadCallBack
import com.fs.android.lianhe.utils.UpLoadPicUtils
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.GlideEngine
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.GlideUtils
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class BasicActivity : BaseActivity(), OnSingleClickListener {

    /**
     * Request code passed by selectPic and checked in onActivityResult, so only the gallery result
     * is treated as an avatar.
     */
    private val REQUEST_CAMERA: Int = 101
    /**
     * Replaced with a new picker on every tap of the city row.
     */
    private var mPicker: CustomCityPicker? = null

    /**
     * Working copy of the profile sent by editInfo; it is filled by getData, the dialogs, the
     * picker and the avatar upload.
     */
    private var realName: String? = ""
    private var avatar: String? = ""
    /**
     * Server sex code, 1 or 2; the sex dialog uses mSex - 1 as its list index.
     */
    private var mSex: Int? = 1
    /**
     * The three region ids are set only by the city picker, so until it is used editInfo sends
     * empty strings for them.
     */
    private var provinceId: String? = ""
    private var cityId: String? = ""
    private var regionId: String? = ""
    override fun getLayoutRes(): Int {
        return R.layout.activity_basic
    }

    /**
     * Every tappable row routes to onSingleClick, which decides what to do by comparing the
     * clicked view.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatTextView>(R.id.toolbar_edit).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.ic_header).setOnSingleClickListener(this)
        findViewById<SuperTextView>(R.id.nickname).setOnSingleClickListener(this)
        findViewById<SuperTextView>(R.id.sex).setOnSingleClickListener(this)
        findViewById<SuperTextView>(R.id.city).setOnSingleClickListener(this)
        findViewById<SuperTextView>(R.id.reset_pwd).setOnSingleClickListener(this)
        findViewById<SuperTextView>(R.id.phone).setOnSingleClickListener(this)

    }

    override fun initData() {
        initTitle()
        getData()
    }

    private fun initTitle() {
        // The toolbar's right text is labelled as the save button and coloured with R.color.base.
        setToolbar(findViewById<Toolbar>(R.id.toolbar), R.color.white)
        setTitle(
            findViewById(R.id.toolbar_title), "基本信息",
            findViewById(R.id.toolbar_edit), "保存"
        )
        findViewById<AppCompatTextView>(R.id.toolbar_edit).setTextColor(resources.getColor(R.color.base))
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)

    }


    @SuppressLint("SetTextI18n")
    private fun getData() {
         // On success the rows and fields are filled from it.data. The city row joins the names
         // with dashes, and a missing name becomes empty: province A and city B with no region
         // gives "A-B-".
         apiService().getStudentInfo().onCallback(this){
             GlideUtils.loadCircle(
                 it.data?.avatar,
                 findViewById<ImageView>(R.id.ic_header),
                 null,
                 R.mipmap.ic_default_header
             )
             findViewById<SuperTextView>(R.id.nickname).rightString = it.data?.realName
             findViewById<SuperTextView>(R.id.sex).rightString = when (it.data?.sex) {
                 1 -> "男"
                 2 -> "女"
                 else -> "未知"
             }
             findViewById<SuperTextView>(R.id.phone).rightString = it.data?.phone
             findViewById<SuperTextView>(R.id.city).rightString = "${it.data?.province?.name?:""}-${it.data?.city?.name?:""}-${it.data?.region?.name?:""}"
             // Only name, avatar and sex are copied back; the region ids keep their current
             // values.
             realName = it.data?.realName
             avatar = it.data?.avatar
             mSex = it.data?.sex
         }
    }

    override fun onSingleClick(v: View) {
        // Each branch compares the clicked view with the view found by id, so each row id maps to
        // exactly one action.
        if (v == findViewById<AppCompatTextView>(R.id.toolbar_edit)) {
            editInfo()
        } else if (v == findViewById<ImageView>(R.id.ic_header)) {
            selectPic(REQUEST_CAMERA)
        } else if (v == findViewById<SuperTextView>(R.id.nickname)) {
            // When the stored student type is 2 (1 if unset), the name can be set only while it is
            // empty: taps on a non-empty name are ignored.
            if (SPUtils.getInt("sp_login_data_student_type", 1) == 2) {
                if (!realName.isNullOrEmpty()) {
                    return
                }
            }
            // The input is prefilled with realName and empty input is not accepted. Confirming
            // updates both the row and realName.
            MaterialDialog.Builder(this)
                .title("修改昵称")
                .input("请输入昵称",realName , false) { _, _ ->

                }.positiveText("确定")
                .negativeText("取消")
                .onPositive { dialog, _ ->
                    findViewById<SuperTextView>(R.id.nickname).rightString =  dialog.inputEditText?.text.toString()
                    realName = dialog.inputEditText?.text.toString()
                }
                .cancelable(false)
                .show()
        } else if (v == findViewById<SuperTextView>(R.id.sex)) {
            // The preselected index is mSex - 1, with null treated as 1: mSex 2 preselects index
            // 1. Picking index 1 sets mSex to 2, so R.array.student_sex must list the entries in
            // server-code order.
            MaterialDialog.Builder(this)
                .title("请选择性别")
                .items(R.array.student_sex)
                .itemsCallbackSingleChoice((mSex?:1)-1) { _, _, which, text ->
                    if (which != -1) {
                        mSex = which + 1
                        findViewById<SuperTextView>(R.id.sex).rightString = text.toString()
                    }
                    // Returning true accepts the choice, and a which of -1 leaves mSex and the row
                    // unchanged.
                    true
                }
                .positiveText("确定")
                .negativeText("取消")
                .show()
        } else if (v == findViewById<SuperTextView>(R.id.city)) {
            initCityPicker()
        } else if (v == findViewById<SuperTextView>(R.id.reset_pwd)) {
            startActivity(Intent(this, EditPwdActivity::class.java))
        } else if (v == findViewById<SuperTextView>(R.id.phone)) {
            startActivity(Intent(this, EditPhoneActivity::class.java))
        }
    }

    /**
     * Sends the current working copy, with mSex as text and null as the last argument; a toast
     * appears only on success and the screen is not reloaded.
     */
    private fun editInfo() {
        apiService().editStudentInfo(realName,avatar,mSex?.toString(),provinceId,cityId,regionId,null).onCallback(this){
            ToastUtils.showCenter("修改成功")
        }
    }

    private fun selectPic(requestCode: Int) {
        // Opens the gallery with a camera button, for exactly one image that returns as soon as it
        // is picked. Images of 100 KB or more are compressed, and the result arrives in
        // onActivityResult under requestCode.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
            .isUseCustomCamera(false) // 是否开启自定义相机
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(1) // 最大图片选择数量 int
            .minSelectNum(1) // 最小选择数量 int
            .imageSpanCount(4) // 每行显示个数 int
            .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回 会卡主按钮操作 true or false
            .isAndroidQTransform(true) // 针对Q版本如何处理uri的选项，是否需要拷贝沙盒内再次使用，默认false 不处理
            .selectionMode(1) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
            .isSingleDirectReturn(true) // 单选模式下是否选择图片直接返回 Boolean true or false
            .isPreviewImage(true) // 是否可预览图片 true or false
            .isCamera(true) // 是否显示拍照按钮
            .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .isCompress(true)
            .forResult(requestCode)
    }

    private fun initCityPicker() {
        // The province, city and district lists come from LoginUtils.mProvinceListData.
        mPicker = CustomCityPicker(this)
        val customConfig = CustomConfig.Builder()
            .title("")
            .titleBackgroundColor("#FFFFFF")
            .cancelText("取消")
            .cancelTextSize(13)
            .cancelTextColor("#191919")
            .confirmText("完成")
            .confirTextColor("#3B6CFC")
            .confirmTextSize(13)
            .visibleItemsCount(7)
            .setCityData(LoginUtils.mProvinceListData)
            .provinceCyclic(false)
            .cityCyclic(false)
            .districtCyclic(false)
            .setCustomItemLayout(R.layout.default_item_city)
            .setCustomItemTextViewId(R.id.default_item_city_name_tv)
            .setLineHeigh(1)
            .showBackground(true)
            .build()

        mPicker?.setCustomConfig(customConfig)

        mPicker?.setOnCustomCityPickerItemClickListener(object :
            OnCustomCityPickerItemClickListener {
            @SuppressLint("SetTextI18n")
            override fun onSelected(
                province: CustomCityData?,
                city: CustomCityData?,
                mDistrict: CustomCityData?
            ) {
                // Each pick replaces all three ids at once, so a level that comes back null clears
                // its id.
                provinceId = province?.id
                cityId = city?.id
                regionId = mDistrict?.id
                findViewById<SuperTextView>(R.id.city).rightString = "${province?.name}-${city?.name}-${mDistrict?.name}"
            }

            override fun onCancel() {}
        })
        mPicker?.showCityPicker()

    }

    /**
     * Only a successful result for REQUEST_CAMERA is handled; the compressed path of the first
     * image is what gets uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            val images = PictureSelector.obtainMultipleResult(data)
            // Shown before the upload starts and dismissed inside onSuccess.
            loadingDialog.show()
            UpLoadPicUtils.uploadPic(this, images[0]?.compressPath.toString() ,object : UpLoadCallBack{
                override fun onSuccess(accessUrl: String?) {
                    // The new URL is kept only in avatar; it reaches the server when the save
                    // button calls editInfo.
                    avatar = accessUrl.toString()
                    // The view work goes through runOnUiThread, so it runs on the main thread
                    // whichever thread calls onSuccess.
                    runOnUiThread {
                        // The image load is skipped once the activity is destroyed, but the
                        // loading dialog is still dismissed.
                        if (!isDestroyed) {
                            GlideUtils.loadCircle(
                                avatar,
                                findViewById<ImageView>(R.id.ic_header),
                                null,
                                R.mipmap.ic_default_header
                            )
                        }
                        loadingDialog.dismiss()
                    }
                }

                override fun onFail() {
                }

            })
        }
    }
}
