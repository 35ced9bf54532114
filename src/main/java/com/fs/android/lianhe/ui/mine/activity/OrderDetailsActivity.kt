/*
 * Shows one order, or one after-sales record, and lets the user pay for it, pick a payment method,
 * add or cancel an add-on for each goods row, ask for a refund, confirm receipt, change the
 * delivery address and copy the order number. initView wires the click handlers, the goods list
 * and the payment-method popup. initData then loads either the order or the after-sales record,
 * chosen by the "isAfter" extra, and also loads the default address. The loaded order number and
 * status are kept in fields that the pay, payment-method and add-on handlers read later, so those
 * actions rely on a finished load. Paying asks the server for parameters for the chosen method and
 * passes them to the Alipay or WeChat Pay SDK; a free order or a successful payment opens
 * OrderActivity and closes this screen.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pay.alipay.AliPay
import com.android.pay.wechat.WeChatPay
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MyAddressBean
import com.fs.android.lianhe.ui.dialog.AfterSalesDialog
import com.fs.android.lianhe.ui.dialog.SelectPayDialog
import com.fs.android.lianhe.ui.mine.adapter.OrderGoodsAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

/**
 * Handles its own clicks through OnSingleClickListener, so all clickable views share one
 * onSingleClick.
 */
class OrderDetailsActivity : BaseActivity(), OnSingleClickListener {
    /**
     * Read from the intent on first use; it is -1 when the "id" extra is absent, and that value is
     * then sent to every id-based request.
     */
    private val id: Int by lazy { intent.getIntExtra("id", -1) }
    /**
     * Must be set from the intent before initData runs, because initData uses it to choose which
     * details request to send.
     */
    private var isAfter = false
    /**
     * Stays empty until a details request succeeds; the pay request and the copy button both use
     * it.
     */
    private var orderSn = ""
    /**
     * Null until details load. The add-on toggle and the payment-method picker act only when it is
     * 0.
     */
    private var orderStatus: Int? = null
    val adapter = OrderGoodsAdapter()
    /**
     * 1 makes onSingleClick request Alipay parameters and any other value requests WeChat Pay
     * ones; the payment-method dialog overwrites it.
     */
    private var payStyle = 1
    /**
     * Built once in initView and only shown again later, so each show reuses the same dialog.
     */
    private var selectPayDialog: BasePopupView? =null
    override fun getLayoutRes(): Int {
        return R.layout.activity_order_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        isAfter = intent.getBooleanExtra("isAfter", false)
        // All five views route to onSingleClick, which tells them apart by comparing the clicked
        // view with findViewById results.
        findViewById<TextView>(R.id.change).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.pay).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.pay_way).setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.confirm_get).setOnSingleClickListener(this)
        findViewById<TextView>(R.id.tv_copy).setOnSingleClickListener(this)
        findViewById<RecyclerView>(R.id.rv).layoutManager= LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter=adapter
        // The adapter passes child clicks on only for ids registered here, so these two are the
        // only child views that reach the listener below.
        adapter.addChildClickViewIds(R.id.add_buy_layout,R.id.tuikuan)
        adapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.add_buy_layout -> {
                    // Add-ons can be changed only while the order status is 0; on any other status
                    // the click does nothing.
                    if (orderStatus==0){
                        // Acts as a toggle. When the row's additionalGid equals the offered
                        // add-on's id, the add-on counts as attached and is cancelled; otherwise
                        // it is added. For example, 7 and 7 sends the cancel request, while 0 and
                        // 7 sends the add request.
                        if(adapter.data[position].additionalGid==adapter.data[position].additionalGoods?.id)
                        {
                            // The success handler gets the activity and the clicked row position.
                            apiService().orderCancelAdditional(adapter.data[position].id.toString()).onCallback(
                                this@OrderDetailsActivity,
                                success = OrderDetailsActivityCancelAdditionalResult(this@OrderDetailsActivity,position)
                            )
                        }else{
                            // Sends the row id and the add-on id as text; if additionalGoods is
                            // null, the second argument becomes the text "null".
                            apiService().orderAdditional(
                                adapter.data[position].id.toString(),
                                adapter.data[position].additionalGoods?.id.toString()
                            ).onCallback(
                                this@OrderDetailsActivity,
                                success = OrderDetailsActivityAddAdditionalResult(this@OrderDetailsActivity,position)
                            )
                        }
                    }
                }
                // Opens the refund dialog for this row; its confirm handler gets the row position.
                R.id.tuikuan -> {
                    XPopup.Builder(this@OrderDetailsActivity).asCustom(
                        AfterSalesDialog(this@OrderDetailsActivity,
                            OrderDetailsActivityAfterSalesConfirm(this,position)
                        )
                    ).show()
                }
            }
        }
        // The callback stores the chosen method in payStyle. 1 shows the Alipay icon and label,
        // and any other value shows WeChat Pay.
        selectPayDialog = XPopup.Builder(this).asCustom(SelectPayDialog(this) {
            payStyle=it
            if (it==1){
                findViewById<ImageView>(R.id.pay_way_icon).setImageResource(R.mipmap.icon_alipay)
                findViewById<TextView>(R.id.pay_way).setText("支付宝")
            }else{
                findViewById<ImageView>(R.id.pay_way_icon).setImageResource(R.mipmap.icon_wechat_pay)
                findViewById<TextView>(R.id.pay_way).setText("微信支付")
            }
        })
    }

    /**
     * Only one of the two details requests is sent, but the default address is always loaded.
     */
    override fun initData() {
        if (isAfter){
            getAfterDetails()
        }else{
            getOrderDetails()
        }
        getDefaultAddress()
    }

    /**
     * Sets up the toolbar with a white color and the title "Order details".
     */
    private fun initTitle() {
        // 获取 Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), "订单详情")
    }

    /**
     * Pushes the toolbar below the status bar and makes the status and navigation bars white.
     */
    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    /**
     * On success it shows a "refund in progress" toast, opens AfterSalesActivity and closes this
     * screen.
     */
    fun afterSales(reason:String,orderItemId: Int?){
        apiService().postAfterSales(reason,orderItemId).onCallback(
            this,success = {
                ToastUtils.showCenter("退款申请中...")
                val intent =
                    Intent(this@OrderDetailsActivity, AfterSalesActivity::class.java)
                startActivity(intent)
                finish()
            })
    }

    /**
     * Used for the first load and again after receipt is confirmed, so every view it touches is
     * set again from the new data.
     */
    fun getOrderDetails(){
        apiService().getOrderDetails(id).onCallback(
            this, getLoadingDialog(),
            success = {
                orderSn = it.data?.orderSn.toString()
                findViewById<TextView>(R.id.order_sn).text = orderSn
                orderStatus = it.data?.status
                adapter.status = it.data?.status
                adapter.payment = it.data?.payment
                adapter.setList(it.data?.orderItems)
                findViewById<TextView>(R.id.real_pay_price).text = it.data?.totalPrice.toString()
                findViewById<TextView>(R.id.pay_price).text = "￥"+it.data?.totalPrice
                findViewById<TextView>(R.id.create_time).text = it.data?.createdAt
                findViewById<TextView>(R.id.pay_time).text = it.data?.payTime
                findViewById<TextView>(R.id.contract).text = it.data?.receiver
                findViewById<TextView>(R.id.contract_phone).text = it.data?.receiverPhone
                findViewById<TextView>(R.id.contract_address).text = it.data?.receivingAddress
                findViewById<TextView>(R.id.deliver_time).text = it.data?.deliverTime
                findViewById<TextView>(R.id.arrival_time).text = it.data?.arrivalTime
                findViewById<LinearLayout>(R.id.after_sales).visibility=View.GONE
                if (it.data?.status!=0){
                    // The payment label is only updated once the status is not 0. Codes 3, 4 and 9
                    // hide the icon and show a text label, and any other code leaves the label as
                    // it was.
                    when(it.data?.payment){
                        1->{
                            findViewById<ImageView>(R.id.pay_way_icon).setImageResource(R.mipmap.icon_alipay)
                            findViewById<TextView>(R.id.pay_way).setText("支付宝")
                        }
                        2->{
                            findViewById<ImageView>(R.id.pay_way_icon).setImageResource(R.mipmap.icon_wechat_pay)
                            findViewById<TextView>(R.id.pay_way).setText("微信支付")
                        }
                        3->{
                            findViewById<ImageView>(R.id.pay_way_icon).visibility=View.INVISIBLE
                            findViewById<TextView>(R.id.pay_way).setText("银行卡")
                        }
                        4->{
                            findViewById<ImageView>(R.id.pay_way_icon).visibility=View.INVISIBLE
                            findViewById<TextView>(R.id.pay_way).setText("激活码")
                        }
                        9->{
                            findViewById<ImageView>(R.id.pay_way_icon).visibility=View.INVISIBLE
                            findViewById<TextView>(R.id.pay_way).setText("其他")
                        }
                    }
                }

                if (it.data?.status == 0) {
                    // Status 0 shows the pay panel and hides the order info. The address block is
                    // shown only if some item has category "teaching_material_pack"; otherwise its
                    // visibility stays as before.
                    findViewById<ConstraintLayout>(R.id.pay_layout).visibility=View.VISIBLE
                    findViewById<LinearLayout>(R.id.orderinfo).visibility=View.GONE
                    for (item in it.data?.orderItems.orEmpty()) {
                        if (item.goodsCategory == "teaching_material_pack") {
                            findViewById<ConstraintLayout>(R.id.cl_address).visibility=View.VISIBLE
                        }
                    }
                    findViewById<RelativeLayout>(R.id.confirm_get_layout).visibility=View.GONE
                } else if (it.data?.status == 1 || it.data?.status == 2 || it.data?.status == 3) {
                    findViewById<ConstraintLayout>(R.id.pay_layout).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.orderinfo).visibility=View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_address).visibility=View.GONE
                    findViewById<RelativeLayout>(R.id.confirm_get_layout).visibility=View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.pay_layout).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.orderinfo).visibility=View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_address).visibility=View.GONE
                    findViewById<RelativeLayout>(R.id.confirm_get_layout).visibility=View.GONE
                }
        })
    }

    /**
     * Fills the same views from the nested order, plus the completion time and refund price. It
     * always hides the pay panel and address block, shows the after-sales section, and only
     * handles payment codes 1 and 2.
     */
    private fun getAfterDetails(){
        apiService().getAfterSalesDetails(id).onCallback(
            this, success = {
                val data = it.data
                orderSn = data?.orderSn.toString()
                findViewById<TextView>(R.id.order_sn).text = orderSn
                orderStatus = data?.status
                adapter.status = data?.status
                adapter.setList(data?.order?.orderItems)
                findViewById<TextView>(R.id.real_pay_price).text = data?.order?.payTotalPrice.toString()
                findViewById<TextView>(R.id.pay_price).text = "￥"+data?.order?.payTotalPrice
                findViewById<TextView>(R.id.create_time).text = data?.order?.createdAt
                findViewById<TextView>(R.id.pay_time).text = data?.order?.payTime
                findViewById<TextView>(R.id.contract).text = data?.order?.receiver
                findViewById<TextView>(R.id.contract_phone).text = data?.order?.receiverPhone
                findViewById<TextView>(R.id.contract_address).text = data?.order?.receivingAddress
                findViewById<TextView>(R.id.after_sales_time).text = data?.completeTime
                findViewById<TextView>(R.id.after_sales_price).text = "￥"+data?.refundPrice
                if (it.data?.status!=0){
                    if (it.data?.order?.payment==1){
                        findViewById<ImageView>(R.id.pay_way_icon).setImageResource(R.mipmap.icon_alipay)
                        findViewById<TextView>(R.id.pay_way).setText("支付宝")
                    }else if (it.data?.order?.payment==2){
                        findViewById<ImageView>(R.id.pay_way_icon).setImageResource(R.mipmap.icon_wechat_pay)
                        findViewById<TextView>(R.id.pay_way).setText("微信支付")
                    }
                }
                findViewById<ConstraintLayout>(R.id.pay_layout).visibility=View.GONE
                findViewById<LinearLayout>(R.id.orderinfo).visibility=View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_address).visibility=View.GONE
                findViewById<LinearLayout>(R.id.after_sales).visibility=View.VISIBLE
                when(it.data?.status){
                    // Sets the two progress icons. Statuses 1, 3, 102 and 103 show two circles, 2
                    // and 100 show a check then a circle, and 101 shows two checks; any other
                    // status leaves the icons as they were.
                    1, 3, 102, 103->{
                        findViewById<ImageView>(R.id.icon_tuikuan).setImageResource(R.mipmap.icon_after_bluecircle)
                        findViewById<ImageView>(R.id.icon_daozhang).setImageResource(R.mipmap.icon_after_bluecircle)
                    }
                    2, 100->{
                        findViewById<ImageView>(R.id.icon_tuikuan).setImageResource(R.mipmap.icon_after_check)
                        findViewById<ImageView>(R.id.icon_daozhang).setImageResource(R.mipmap.icon_after_bluecircle)
                    }
                    101->{
                        findViewById<ImageView>(R.id.icon_tuikuan).setImageResource(R.mipmap.icon_after_check)
                        findViewById<ImageView>(R.id.icon_daozhang).setImageResource(R.mipmap.icon_after_check)
                    }
                }

            })
    }

    /**
     * With no default address the button reads "Add" and the address is cleared; otherwise area
     * and address are joined with no separator.
     */
    private fun getDefaultAddress() {
        apiService().getDefaultAddress().onCallback(
            this,
            success = {
                if (it.data==null){
                    findViewById<TextView>(R.id.change).setText("添加")
                    findViewById<TextView>(R.id.address).text = ""
                }else{
                    findViewById<TextView>(R.id.address).text = "${it.data?.area}${it.data?.address}"
                }
            })
    }

    /**
     * Compares view references, so each branch matches only the exact view found by that id.
     */
    override fun onSingleClick(v: View) {
        if (v == findViewById<TextView>(R.id.change)) {
            // Opens address selection with request code 101, and onActivityResult reads what comes
            // back.
            startActivityForResult(Intent(this, AddressActivity::class.java).putExtra("isSelect",true),101)
        } else if (v == findViewById<SuperButton>(R.id.pay)) {
            // Sends method 1 when payStyle is 1, and method 2 for any other value.
            if (payStyle==1){
                apiService().getPaymentInfo(orderSn,1).onCallback(
                    this, getLoadingDialog(),
                    success = {
                        if (it.data?.free==true){
                            ToastUtils.showCenter("购买成功")
                            startActivity(Intent(this@OrderDetailsActivity,OrderActivity::class.java))
                            finish()
                        }else{
                            // Hands payParams to the Alipay SDK. Only result status "9000" is
                            // treated as success, and any other status leaves the user on this
                            // screen.
                            AliPay.Builder(this)
                                .orderInfo(it.data?.payParams)
                                .listener { resultStatus, result, memo ->
                                    if (resultStatus == "9000") {
                                        //支付成功
                                        ToastUtils.showCenter("付款成功")
                                        startActivity(Intent(this@OrderDetailsActivity,OrderActivity::class.java))
                                        finish()
                                    } else if (resultStatus == "6001") {
                                    }
                                }
                                .loading(true)
                                .build();
                        }
                    })
            }else{
                apiService().getPaymentInfo(orderSn,2).onCallback(
                    this, getLoadingDialog(),
                    success = {
                        if (it.data?.free==true){
                            ToastUtils.showCenter("购买成功")
                            startActivity(Intent(this@OrderDetailsActivity,OrderActivity::class.java))
                            finish()
                        }else{
                            // Copies each server field into the WeChat Pay request, with a fixed
                            // package value of "Sign=WXPay". Only code 1 is treated as success.
                            WeChatPay.Builder(this)
                                .appId(it.data?.appid)
                                .partnerId(it.data?.partnerid)
                                .prepayId(it.data?.prepayid)
                                .nonceStr(it.data?.noncestr)
                                .timeStamp(it.data?.timestamp)
                                .packageValue("Sign=WXPay")
                                .sign(it.data?.sign)
                                .listener { code, message ->
                                    if (code == 1) {//支付成功
                                        ToastUtils.showCenter("支付成功")
                                        startActivity(Intent(this@OrderDetailsActivity,OrderActivity::class.java))
                                        finish()
                                    }
                                }
                                .extData("")
                                .build()
                        }
                    })
            }

        } else if (v == findViewById<TextView>(R.id.pay_way)) {
            // The payment method can be changed only while the order is unpaid (status 0).
            if (orderStatus==0)selectPayDialog?.show()
        } else if (v == findViewById<SuperButton>(R.id.confirm_get)) {
            // On success the panel is hidden at once, then getOrderDetails reloads and sets its
            // visibility again from the new status.
            apiService().confirmGet(id).onCallback(
                this, success = {
                    ToastUtils.showCenter("确认收货成功")
                    findViewById<RelativeLayout>(R.id.confirm_get_layout).visibility=View.GONE
                    getOrderDetails()
                }
            )
        } else if (v == findViewById<TextView>(R.id.tv_copy)) {
            // Copies whatever orderSn holds at the moment of the click.
            copy(orderSn)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the address-selection result, and only when the result code is 200. It then
        // relabels the button "Change" and shows the MyAddressBean returned under "data".
        if (resultCode==200&&requestCode==101){
            findViewById<TextView>(R.id.change).setText("更换")
            var bean= data?.getSerializableExtra("data") as MyAddressBean
            findViewById<TextView>(R.id.address).text="${bean.area}${bean.address}"
        }
        // Runs for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }
   private fun copy(data: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Creates a plain-text clip with no label.
        val clip = ClipData.newPlainText(null, data)
        clipboard.setPrimaryClip(clip)
        ToastUtils.showCenter("复制成功")
    }
}
