/*
 * Builds and sends an invoice request for one order. The order id and orderSn come from the
 * launching Intent, and the other values come from two radio groups and several text fields. The
 * first radio group sets type and shows or hides fields, and the second sets category and shows or
 * hides the address block. On start the default address is loaded, and the user may pick another
 * one in AddressActivity. Both paths go through setAddress, which stores receiverId for the
 * submission. Submit sends everything through askForBill, then shows a toast and closes the
 * screen.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MyAddressBean
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class BillAskForActivity : BaseActivity(), OnSingleClickListener{
    /**
     * Defaults to 0 when the "id" extra is absent. BillActivity only puts orderSn, so a launch
     * from there leaves this at 0.
     */
    private val id : Int by lazy { intent.getIntExtra("id", 0) }
    private val orderSn : String? by lazy { intent.getStringExtra("orderSn") }
    /**
     * 1 for the person button, 2 for the com button, and 1 until a button is picked.
     */
    private var type = 1
    /**
     * 1 for zzfp, 2 for dzfp. The company branch never resets it, so it keeps the last material
     * choice.
     */
    private var category = 1
    /**
     * Stays null until an address is loaded or picked, and is sent as-is either way.
     */
    private var receiverId : Int? = null
    override fun onLastClick(view: View) {
        super.onLastClick(view)
    }
    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRadio()
        // All three views route to onSingleClick, which tells them apart by comparing against the
        // same lookups.
        findViewById<SuperButton>(R.id.submit).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.add).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.change).setOnSingleClickListener(this)
    }

    override fun initData() {
        getDefaultAddress()
    }

    private fun initTitle(){
        setToolbar(findViewById<Toolbar>(R.id.toolbar), R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), "发票中心")
    }
    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        findViewById<Toolbar>(R.id.toolbar).apply {
            bar.titleBarMarginTop(this)
        }
        bar.statusBarColor(R.color.white).navigationBarColor(R.color.white)
    }

    private fun initRadio(){
        findViewById<RadioGroup>(R.id.radio_type).setOnCheckedChangeListener { _, checkId ->
            when(checkId){
                R.id.person -> {
                    type = 1
                    findViewById<ConstraintLayout>(R.id.ll_nsrsbh).visibility = View.GONE
                    findViewById<RadioGroup>(R.id.radio_material).visibility = View.VISIBLE
                    // The material listener only fires when the checked button changes, so making
                    // the group visible again must restore the address block by hand when zzfp is
                    // still checked.
                    if (findViewById<RadioButton>(R.id.zzfp).isChecked){
                        findViewById<ConstraintLayout>(R.id.cl_location).visibility = View.VISIBLE
                    }
                }
                R.id.com -> {
                    type = 2
                    // Company mode shows ll_nsrsbh and hides both the material choice and the
                    // address block.
                    findViewById<ConstraintLayout>(R.id.ll_nsrsbh).visibility = View.VISIBLE
                    findViewById<RadioGroup>(R.id.radio_material).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_location).visibility = View.GONE
                }
            }
        }

        findViewById<RadioGroup>(R.id.radio_material).setOnCheckedChangeListener { _, checkId ->
            when(checkId){
                R.id.dzfp -> {
                    findViewById<ConstraintLayout>(R.id.cl_location).visibility = View.GONE
                    category = 2
                }
                R.id.zzfp -> {
                    findViewById<ConstraintLayout>(R.id.cl_location).visibility = View.VISIBLE
                    category = 1
                }
            }
        }
    }

    override fun onSingleClick(v: View) {
        if (v == findViewById<SuperButton>(R.id.submit)){
                // Every field is read at submit time, including fields hidden by the current type
                // or category.
                onCallback(apiService().askForBill(id,
                    orderSn.toString(),
                    type,
                    category,
                    findViewById<EditText>(R.id.fptt).text.toString(),
                    findViewById<EditText>(R.id.yxdz).text.toString(),
                    findViewById<EditText>(R.id.spdh).text.toString(),
                    findViewById<EditText>(R.id.nsrsbh).text.toString(),
                    findViewById<EditText>(R.id.kpbz).text.toString(),
                    receiverId),
                    this@BillAskForActivity) {
                    ToastUtils.showCenter("已提交申请")
                    finish()
            }
        }else if (v == findViewById<ImageView>(R.id.add) || v == findViewById<TextView>(R.id.change)){
            // Request code 102 is the one onActivityResult checks. The isSelect flag is passed so
            // the address list returns a choice.
            startActivityForResult(Intent(this, AddressActivity::class.java)
                .putExtra("isSelect", true), 102)
        }
    }

    private fun getDefaultAddress() {
        onCallback(apiService().getDefaultAddress(), this) {
            // With no default address the add icon stays visible and receiverId stays null.
            if (it.data != null) {
                setAddress(it.data!!)
            }
        }
    }

    private fun setAddress(addressBean: MyAddressBean?) {
        receiverId = addressBean?.id
        // Area and address are joined with no separator, so "A" and "B" show as "AB".
        findViewById<TextView>(R.id.location).text = "${addressBean?.area}${addressBean?.address}"
        // Swaps the add icon for the change link. Both still open the same picker.
        findViewById<ImageView>(R.id.add).visibility = View.GONE
        findViewById<TextView>(R.id.change).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_location).visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The address picker reports a chosen address with result code 200
        if (requestCode == 102 && resultCode == 200) {
            // The picked address arrives as a serializable extra under the key "data".
            val addressBean = data?.getSerializableExtra("data") as MyAddressBean
            setAddress(addressBean)
        }
    }

    override fun getLayoutRes() = R.layout.activity_bill_askfor
}
