/*
 * Shows the student profile fetched from the server and lets the user change sex, name, avatar and
 * province, city and district, or open the phone, account, class and web screens. getStudentInfo
 * fills both the views and a set of cached fields. Each edit updates one cached field and then
 * calls editInfo, which posts the whole cached set at once. So a save made before the first load
 * finishes sends the initial empty values. A new avatar goes from selectPic through
 * onActivityResult to an upload, and the returned URL then passes through editInfo.
 */
package com.fs.android.lianhe.ui.home.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View

import androidx.core.content.ContextCompat

import com.fs.android.lianhe.R
import com.fs.android.lianhe.WebActivity
import com.fs.android.lianhe.ui.home.activity.MyClassActivity
import com.fs.android.lianhe.ui.mine.activity.AccountSettingActivity
import com.fs.android.lianhe.ui.mine.activity.EditPhoneActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.utils.UpLoadCallBack
import com.fs.android.lianhe.utils.UpLoadPicUtils
import com.fs.android.lianhe.view.GlideEngine
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseFragment
import com.jallelin.common.ccc.utils.GlideUtils
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.thread.PictureThreadUtils
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment(), OnSingleClickListener {

    // Created in initCityPicker, which runs from initView, so it is null before initView runs.
    private var mPicker: CustomCityPicker? = null
    // The cached profile fields below are sent together on every save, so each must hold the
    // server's current value and not only the field being edited.
    private var provinceId: String? = ""
    private var cityId: String? = ""
    private var regionId: String? = ""
    private var mIDCard: String? = ""
    private var mAvatar: String? = ""
    private var mSex: String? = ""
    private var mRealName: String? = ""
    // Built on first access and read only by lacksPermissions.
    private val permissionsREADAndCamera by lazy {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    override fun initView() {
        header.setOnSingleClickListener(this)
        tv_sex.setOnSingleClickListener(this)
        tv_province.setOnSingleClickListener(this)
        tv_city.setOnSingleClickListener(this)
        tv_district.setOnSingleClickListener(this)
        tv_name.setOnSingleClickListener(this)
        tv_phone.setOnSingleClickListener(this)
        tv_accountsetting.setOnSingleClickListener(this)
        tv_myClass.setOnSingleClickListener(this)
        tv_beian.setOnSingleClickListener(this)
        initCityPicker()
        // Observing with this fragment as lifecycle owner ties the subscription to its lifecycle,
        // and the profile is reloaded after a phone change.
        LiveEventBus.get<Any>("change_phone_success").observe(this) {
            getStudentInfo()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        // Makes the status bar transparent on top of what the base class sets up.
        bar.transparentStatusBar()
    }

    override fun initData() {
        super.initData()
        // First profile load, which also fills the cached fields used by later saves.
        getStudentInfo()
    }

    private fun getStudentInfo() {
        // onCallback runs the lambda with the response, and every field is read from its nullable
        // data.
        apiService().getStudentInfo().onCallback(context) {
            GlideUtils.load(
                it.data?.avatar,
                header,
                errorDefaultRes = R.mipmap.ic_default_header
            )
            tv_name.text = it.data?.realName
            tv_phone.text = it.data?.phone
            // Sex code 1 and 2 map to the two labels, and any other value or null shows an empty
            // text.
            tv_sex.text =
                when (it.data?.sex) {
                    1 -> "男"
                    2 -> "女"
                    else -> ""
                }
            tv_province.text = it.data?.province?.name
            tv_city.text = it.data?.city?.name
            tv_district.text = it.data?.region?.name
            // Stores the sex code for use elsewhere, and stores 0 when the server sends none.
            SPUtils.put("sp_login_user_data_sex", it.data?.sex ?: 0)
            mRealName = it.data?.realName
            mIDCard = it.data?.iDCard
            // A null number becomes the text "null" through toString here, and the same holds for
            // the three ids below.
            mSex = it.data?.sex.toString()
            provinceId = it.data?.provinceID.toString()
            cityId = it.data?.cityID.toString()
            regionId = it.data?.regionID.toString()
            mAvatar = it.data?.avatar
        }
    }

    // Sends all seven cached fields in one request, and its empty callback leaves the views as the
    // user set them.
    private fun editInfo() {
        apiService().editStudentInfo(
            mRealName,
            mAvatar,
            mSex, provinceId, cityId, regionId, mIDCard
        ).onCallback(context) { }
    }

    // Dispatches by comparing the clicked view with each bound view.
    override fun onSingleClick(v: View) {
        when (v) {
            tv_sex -> {
                // The preselected index is the sex code minus one. For example, cached "2" selects
                // item 1. If the cached value is "null" or empty, toIntOrNull gives null, so the
                // index is -1 and nothing is preselected.
                MaterialDialog.Builder(requireContext())
                    .title("请选择性别")
                    .items(R.array.student_sex)
                    .itemsCallbackSingleChoice(
                        (mSex?.toIntOrNull() ?: 0) - 1
                    ) { _, _, i, text ->
                        if (i != -1) {
                            // The list position is turned back into a code, so item 0 saves "1".
                            mSex = (i + 1).toString()
                            tv_sex.text = text
                            editInfo()
                        }
                        // The callback returns true on every call.
                        true
                    }
                    .positiveText("确定")
                    .negativeText("取消")
                    .show()
            }
            tv_province -> {
                // All three location fields open the same picker, which chooses the three levels
                // together.
                mPicker?.showCityPicker()
            }
            tv_city -> {
                mPicker?.showCityPicker()
            }
            tv_district -> {
                mPicker?.showCityPicker()
            }
            header -> {
                // Request code 909 must match the check in onActivityResult.
                selectPic(909)
            }
            tv_name -> {
                // The input starts with the current name, and the false argument disallows empty
                // input. The new text is applied and saved only from onPositive.
                MaterialDialog.Builder(requireContext())
                    .title("修改昵称")
                    .input("请输入昵称", mRealName, false) { _, _ -> }
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive { dialog, _ ->
                        tv_name.text = dialog.inputEditText?.text.toString()
                        mRealName = dialog.inputEditText?.text.toString()
                        editInfo()
                    }
                    .cancelable(false)
                    .show()
            }
            tv_phone -> {
                // The phone change flow posts change_phone_success, and the observer in initView
                // reloads the profile when it arrives.
                startActivity(Intent(context, EditPhoneActivity::class.java))
            }
            tv_accountsetting -> {
                startActivity(Intent(context, AccountSettingActivity::class.java))
            }
            tv_myClass -> {
                startActivity(Intent(context, MyClassActivity::class.java))
            }
            tv_beian->{
                startActivity(Intent(context, WebActivity::class.java).putExtra("url","https://beian.miit.gov.cn/#/Integrated/index"))
            }
            else -> {

            }
        }
    }

    private fun selectPic(requestCode: Int) {
        // Opens a gallery for one image with the camera option enabled and compression on. The
        // result comes back through onActivityResult under the given request code.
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
            .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
            .minimumCompressSize(100)
            .isCompress(true) // 是否压缩
            .forResult(requestCode)
    }

    //权限判断
    fun lacksPermissions(): Boolean {
        // Returns true as soon as either read storage or camera is not granted.
        for (permission in permissionsREADAndCamera) {
            if (lacksPermission(permission)) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否缺少给定的权限
     */
    private fun lacksPermission(permission: String): Boolean {
        // Only an explicit denied state counts as missing.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored.
        if (requestCode == 909 && resultCode == Activity.RESULT_OK) {
            // Only the first item is used, which matches maxSelectNum(1), and compressPath is used
            // because compression is on.
            val result = PictureSelector.obtainMultipleResult(data)
            // Shown before the upload starts, and dismissed in both the success and the failure
            // callbacks.
            loadingDialog.show()
            UpLoadPicUtils.uploadPic(
                requireContext(),
                result.get(0)?.compressPath.toString(),
                object : UpLoadCallBack {
                    override fun onSuccess(accessUrl: String?) {
                        // A null URL becomes the text "null" through toString.
                        mAvatar = accessUrl.toString()
                        // View and dialog work in both callbacks is posted to the UI thread.
                        PictureThreadUtils.runOnUiThread {
                            // The avatar image is drawn only while the fragment is attached, yet
                            // the dialog dismissal and the save below run in both cases.
                            if (!isDetached) {
                                GlideUtils.loadCircle(
                                    mAvatar,
                                    header,
                                    errorDefaultRes = R.mipmap.ic_default_header
                                )
                            }
                            loadingDialog.dismiss()
                            // Saves the profile with the new avatar URL and the other cached
                            // fields.
                            editInfo()
                        }
                    }
                    override fun onFail() {
                        PictureThreadUtils.runOnUiThread {
                            // On failure mAvatar keeps its previous value and nothing is saved.
                            loadingDialog.dismiss()
                            ToastUtils.showShort("头像上传失败")
                        }
                    }
                })
        }
    }

    private fun initCityPicker() {
        // Built once, and every location click reuses it.
        mPicker = CustomCityPicker(context)

        //链式调用
        val builder = CustomConfig.Builder()
            .title("") //标题
            .titleBackgroundColor("#FFFFFF") //标题的背景颜色
            .cancelText("取消") //左上角文字
            .cancelTextSize(13)
            .cancelTextColor("#191919") //取消按钮的颜色
            .confirmText("完成") //右上角文字
            .confirTextColor("#3B6CFC")
            .confirmTextSize(13) //设置的是可见的条目数 null则默认显示7条
            .visibleItemsCount(7)
            .setCityData(LoginUtils.mProvinceListData) //显示的时候 是否按照上下线循环滚动
            .provinceCyclic(false)
            .cityCyclic(false)
            .districtCyclic(false) //自定义布局
            .setCustomItemLayout(R.layout.default_item_city)
            .setCustomItemTextViewId(R.id.default_item_city_name_tv) // 分割线的高度
            .setLineHeigh(1)
            .showBackground(true) //是否显示背景
            .build()
        // The configuration must be applied before the listener is set or the picker is shown.
        mPicker?.setCustomConfig(builder)

        //监听返回数据
        mPicker?.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener {
            override fun onSelected(
                mProvince: CustomCityData?,
                mCity: CustomCityData?,
                mDistrict: CustomCityData?
            ) {
                //返回结果
                provinceId = mProvince?.id
                cityId = mCity?.id
                regionId = mDistrict?.id
                tv_province.text = mProvince?.name
                tv_city.text = mCity?.name
                tv_district.text = mDistrict?.name
                // Saves right away with the new location ids and the other cached fields.
                editInfo()
            }

            // Cancelling leaves the fields and views unchanged.
            override fun onCancel() {}
        })
    }
}
