/*
 * Shows the progress of an invoice request for the order whose orderSn arrives in the launching
 * Intent. getData fetches the details through apiService.getBillDetails and fills the text fields.
 * It picks labels by type and category and sets the progress icons, divider color and tip by
 * status. The id from the response is stored so the re-apply button can pass it with orderSn to
 * BillAskForActivity; until that response sets it, id stays 0.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_bill_state.*

class BillStateActivity : BaseActivity() {

    // Read lazily from the Intent extra; if the extra is missing this is null, and that null goes
    // straight to getBillDetails.
    private val orderSn by  lazy { intent.getStringExtra("orderSn") }
    // Filled in getData; it falls back to 0 when data or its id is null.
    private var id :Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        re_ask.setOnSingleClickListener {
            // Carries the current id and orderSn to the re-application form; a tap before the
            // response arrives sends id 0.
            startActivity(Intent(this, BillAskForActivity::class.java).putExtra("id", id)
                .putExtra("orderSn", orderSn))
            // Finishing here means this progress screen does not stay on the back stack behind the
            // form.
            finish()
        }
    }

    override fun initData() {
        getData()
    }

    private fun initTitle() {
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "查看进度")
    }


    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(toolbar).statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
    }

    /**
     * 获取数据
     */
    private fun getData(){
        apiService.getBillDetails(orderSn).onCallback(this) { response ->
            val data = response.data
            id =data?.id ?:0
            ask_time.text = data?.createdAt
            get_time.text = data?.completeAt
            // Type 1 shows the individual label; any other value, including null data, shows the
            // enterprise label.
            bill_type.text = if (data?.type == 1) "个人" else "企业或单位"
            bill_title.text = data?.title
            material.text = if (data?.category==1) "纸质发票" else "电子发票"
            // Category 1 means a paper invoice, so the postal address is shown; otherwise the
            // email is shown. The check also proves data is not null in the first branch.
            address.text = if (data?.category==1) data.receivingAddress else data?.email
            remark.text = data?.remark
            sbh.text = data?.taxpayerNumber
            // The taxpayer number row is hidden only for type 1 and shown in every other case.
            if (data?.type ==1){
                ll_sbh.visibility = View.GONE
            }else{
                ll_sbh.visibility = View.VISIBLE
            }
            if (data?.category ==1){
                address_des.text = "收货地址"
            }else{
                address_des.text = "邮箱地址"
            }
            // Status 2 means under review, 3 means invoiced, and 4 means failed. Any other value,
            // or null, leaves the layout defaults, and only status 4 shows the re-apply button.
            when (data?.status) {
                2 -> {
                    icon2.setImageResource(R.mipmap.ic_yd)
                    icon3.setImageResource(R.mipmap.ic_gray_yd)
                    // The divider is grey for statuses 2 and 4 and blue for status 3.
                    line2.setBackgroundColor(Color.parseColor("#E3E3E3"))
                    tip.text = "正在审核中，请耐心等待..."
                    re_ask.visibility = View.GONE
                }
                3 -> {
                    icon2.setImageResource(R.mipmap.ic_yd)
                    icon3.setImageResource(R.mipmap.ic_yd)
                    line2.setBackgroundColor(Color.parseColor("#A7BBF4"))
                    tip.text = "发票已发送至您填写的邮箱或已寄往你所填写\n的地址，请及时查收"
                    sqsb.text = "已开票"
                    re_ask.visibility = View.GONE
                }
                4 -> {
                    icon2.setImageResource(R.mipmap.ic_yd)
                    icon3.setImageResource(R.mipmap.ic_cw)
                   sqsb.text = "申请失败"
                    sqsb.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_sqsb, 0, 0);
                    line2.setBackgroundColor(Color.parseColor("#E3E3E3"))
                    tip.text = "申请失败，请查看信息是否填写正确"
                    re_ask.visibility = View.VISIBLE
                }
            }


        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_bill_state
    }
}
