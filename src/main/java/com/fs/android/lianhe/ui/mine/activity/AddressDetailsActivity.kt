/*
 * Lets the user create or edit a delivery address. An intent "id" of 0 means a new address; any
 * other value loads the existing address and keeps the toolbar delete action visible. The region
 * picker and the loaded details both write the shared provinceId, cityId and regionId fields, and
 * postData checks these before sending every form field through addEditAddress. Clicks on the
 * district field, the save button and the toolbar delete text all go through onSingleClick. A
 * successful save or delete closes the screen.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.LoginUtils
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener
import com.lljjcoder.bean.CustomCityData
import com.lljjcoder.citywheel.CustomConfig
import com.lljjcoder.style.citycustome.CustomCityPicker
import com.lxj.xpopup.XPopup
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

/**
 * 收货地址详情
 */
class AddressDetailsActivity : BaseActivity(), OnSingleClickListener {

    /**
     * Defaults to 0 when no extra is passed, which this screen treats as adding a new address. The
     * same value is sent as the id to addEditAddress, deleteAddress and getAddressDetails.
     */
    private val id by lazy { intent.getIntExtra("id", 0) }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        findViewById<EditText>(R.id.address).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.district).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.save).setOnSingleClickListener(this)

    }

    /**
     * An existing address is fetched so the form is prefilled. For a new one the delete action is
     * hidden, since there is nothing to delete.
     */
    override fun initData() {
        if (id != 0) {
            getDetails()
        } else {
            findViewById<AppCompatTextView>(R.id.toolbar_edit).visibility = View.GONE
        }
    }

    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        // The toolbar_edit view doubles as the delete action, with red text and the click handler
        // set just below.
        setTitle(findViewById(R.id.toolbar_title), "收货地址", findViewById(R.id.toolbar_edit), "删除")
        findViewById<AppCompatTextView>(R.id.toolbar_edit).setTextColor(Color.parseColor("#E52B2B"))
        findViewById<AppCompatTextView>(R.id.toolbar_edit).setOnSingleClickListener(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_address_details
    }

    override fun immersionBar(immersionBar: ImmersionBar) {
        super.immersionBar(immersionBar)
        immersionBar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        immersionBar.statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
    }

    private var mPicker: CustomCityPicker? = null
    private var mProvinceListData: MutableList<CustomCityData> = ArrayList()
    /**
     * The region ids start at 0, meaning nothing has been chosen, and postData refuses to submit
     * while any of them is 0.
     */
    private var provinceId = 0
    private var cityId = 0
    private var regionId = 0

    override fun onSingleClick(view: View) {
        // Matches the clicked view against each looked-up view, and the first branch that matches
        // runs.
        when (view) {
            findViewById<TextView>(R.id.district) -> {
                initCityPicker()
            }
            findViewById<AppCompatTextView>(R.id.toolbar_edit) -> {
                // deleteAddress is passed only as the confirm callback, so it runs only when the
                // user confirms in the dialog.
                XPopup.Builder(this).isDarkTheme(false)
                    .asConfirm("", "是否确定删除，删除后将不在列表\n中显示",
                        "返回", "确定删除",
                        { deleteAddress() },
                        null,
                        false).show()
            }
            findViewById<SuperButton>(R.id.save) -> {
                postData()
            }
        }
    }

    private fun initCityPicker() {
        // A new picker is built on every tap. It reads its data from LoginUtils.mProvinceListData,
        // not from the mProvinceListData field of this class.
        mPicker = CustomCityPicker(this@AddressDetailsActivity)
        val customConfig = CustomConfig.Builder()
            .title("")  //标题
            .titleBackgroundColor("#FFFFFF")  //标题栏背景色
            .cancelText("取消")
            .cancelTextSize(13)
            .cancelTextColor("#191919") //取消按钮字体颜色
            .confirmText("完成")
            .confirTextColor("#3B6CFC") //确认按钮字体颜色
            .confirmTextSize(13)
            .visibleItemsCount(7)       //显示item的数量
            .setCityData(LoginUtils.mProvinceListData)  //设置数据源
            .provinceCyclic(false)       //省份滚轮是否可以循环滚动
            .cityCyclic(false)           //城市滚轮是否可以循环滚动
            .districtCyclic(false)       //区县滚轮是否循环滚动
            .setCustomItemLayout(R.layout.default_item_city) //自定义item的布局
            .setCustomItemTextViewId(R.id.default_item_city_name_tv) //自定义item布局里面的textViewid
            .setLineHeigh(1)
            .showBackground(true)
            .build()

        //将自定义的参数传给picker控件
        mPicker?.setCustomConfig(customConfig)

        //设置回调
        mPicker?.setOnCustomCityPickerItemClickListener(object : OnCustomCityPickerItemClickListener {
            override fun onSelected(
                province: CustomCityData?,
                city: CustomCityData?,
                district: CustomCityData?,
            ) {
                // Ids come from the picked items, and a null item is stored as -1.
                provinceId = province?.id?.toInt() ?: -1
                cityId = city?.id?.toInt() ?: -1
                regionId = district?.id?.toInt() ?: -1
                // Joins the three names with dashes, for example "A-B-C" for province A, city B
                // and district C.
                findViewById<TextView>(R.id.district).text = "${province?.name}-${city?.name}-${district?.name}"
            }

            override fun onCancel() {

            }
        })
        mPicker?.showCityPicker()
    }

    private fun postData() {
        // Checks run in order: region, detailed address, recipient, phone. Only the first missing
        // item is reported, and nothing is sent.
        if (provinceId == 0 || cityId == 0 || regionId == 0) {
            ToastUtils.showCenter("请选择所在地区")
            return
        }
        if (findViewById<EditText>(R.id.address).text.toString().isEmpty()) {
            ToastUtils.showCenter("请填写详细地址")
            return
        }
        if (findViewById<EditText>(R.id.name).text.toString().isEmpty()) {
            ToastUtils.showCenter("请填写收货人")
            return
        }
        if (findViewById<EditText>(R.id.phone).text.toString().isEmpty()) {
            ToastUtils.showCenter("请填写联系电话")
            return
        }
        // The default switch is sent as 1 when on and 0 when off. A new address is sent with id 0.
        onCallback(apiService().addEditAddress(id,
            provinceId,
            cityId,
            regionId,
            findViewById<EditText>(R.id.address).text.toString(),
            findViewById<EditText>(R.id.name).text.toString(),
            findViewById<EditText>(R.id.phone).text.toString(),
            if (findViewById<SwitchButton>(R.id.switch_default).isChecked) 1 else 0),
            this, success = {
                ToastUtils.showCenter("操作成功")
                finish()
            })
    }

    /**
     * 删除收货地址
     */
    private fun deleteAddress() {
        // Reached only from the confirm dialog, and on success the screen closes.
        onCallback(apiService().deleteAddress(
            id),
            this, success = {
                ToastUtils.showCenter("删除成功")
                finish()
            })
    }

    /**
     * 获取收货地址详情
     */
    private fun getDetails() {
        // Only this call passes loadingDialog, so the initial load shows progress. Missing region
        // ids fall back to 0, which keeps the region check in postData active until a region is
        // picked. An isDefault of 1 turns the switch on.
        onCallback(apiService().getAddressDetails(id),
            this, loadingDialog = loadingDialog, success = {
                findViewById<EditText>(R.id.name).setText(it.data?.contacts)
                findViewById<EditText>(R.id.address).setText(it.data?.address)
                findViewById<EditText>(R.id.phone).setText(it.data?.contactsPhone)
                findViewById<TextView>(R.id.district).text = it.data?.area
                provinceId = it.data?.provinceId ?: 0
                cityId = it.data?.cityId ?: 0
                regionId = it.data?.regionId ?: 0
                findViewById<SwitchButton>(R.id.switch_default).isChecked = (it.data?.isDefault == 1)
            })
    }
}
