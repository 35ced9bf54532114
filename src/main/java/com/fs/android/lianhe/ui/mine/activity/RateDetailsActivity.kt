/*
 * Shows the rating screen for one purchased item in one of three modes picked from intent extras.
 * In message mode, a server lookup by ownerId fills a read-only view, including the item header.
 * In comment mode, an existing rating is loaded into a read-only view, and the header comes from
 * the passed RateBean. Otherwise, the form is editable and the save button posts a star rating
 * with text. initTitle sets which controls are enabled and visible, while initData fills in
 * content.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.RateBean
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.GlideUtils
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_rate_datails.*

class RateDetailsActivity : BaseActivity() {
    // Each extra is read once, on first access; a missing flag becomes false and a missing ownerId
    // becomes 0.
    private val isComment by lazy { intent.getBooleanExtra("isComment",false)  }
    private val isMessage by lazy { intent.getBooleanExtra("isMessage",false) }
    private val ownerId by lazy { intent.getIntExtra("ownerId",0) }

    override fun getLayoutRes(): Int {
        return R.layout.activity_rate_datails
    }

    override fun initData() {
        // This path never reads rateListBean, so a message-mode caller does not need to pass the
        // rateBean extra.
        if(isMessage){
            getDetailsFromMessage()
        }else{
            if(isComment){
                getDetails()
            }
            et.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Shows the typed length against 500, for example "12/500". Nothing here stops
                    // input past 500.
                    tv_count.text="${s?.length}/500"
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
            GlideUtils.load(rateListBean.goodsThumb ,icon)
            name.text=rateListBean.goodsTitle
            // Unknown or null category codes fall through to an empty label.
            type.text = when(rateListBean.goodsCategory){
                "question_pack" -> "练习包"
                "teaching_material_pack" -> "课程教材"
                "course_1" -> "精品课"
                "course_2" -> "学前串讲"
                "class" -> "内部独学班"
                else -> ""
            }
            price.text="￥"+rateListBean.price
        }
    }

    // This is lazy, so the cast runs only on the non-message paths. If the extra is missing or has
    // another type, the cast throws at that point.
    private val rateListBean by lazy { intent.getSerializableExtra("rateBean") as RateBean }


    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
    }

    private fun initTitle() {
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "评价中心",toolbar_edit,"保存")
        toolbar_edit.setTextColor(resources.getColor(R.color.base))
        // Message mode and comment mode get the same read-only setup: hidden save button and
        // counter, locked rating bar and disabled text field.
        if(isMessage){
            toolbar_edit.visibility= View.GONE
            tv_count.visibility=View.GONE
            ratingbar.setClickable(false)
            ratingbar.setScrollable(false)
            et.isEnabled=false
            rate_des.visibility=View.GONE
        }else if(isComment){
            toolbar_edit.visibility= View.GONE
            tv_count.visibility=View.GONE
            ratingbar.setClickable(false)
            ratingbar.setScrollable(false)
            et.isEnabled=false
            rate_des.visibility=View.GONE
        }else{
            toolbar_edit.visibility= View.VISIBLE
            ratingbar.setClickable(true)
            ratingbar.setScrollable(true)
            et.isEnabled=true
            tv_count.visibility=View.VISIBLE
            rate_des.visibility=View.VISIBLE
        }
        // The listener is attached in every mode, but only the editable mode shows the button. The
        // rating is cut to an Int, so 3.5 stars are sent as 3. The toast and finish run inside
        // onCallback's block.
        toolbar_edit.setOnSingleClickListener {
            onCallback(apiService().postRate(
                rateListBean.id.toString(), et.text.toString(),ratingbar.rating.toInt()
            ),this) {
                ToastUtils.showCenter("提交成功")
                finish()
            }

        }
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(toolbar)
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    private fun getDetails(){
        onCallback(apiService().getRateDetails(rateListBean.id.toString()),this ){
            // If data or star is null, the bar shows 0 stars.
            ratingbar.rating=it.data?.star?:0f
            et.setText(it.data?.content)
        }
    }


    private fun getDetailsFromMessage(){
        onCallback(apiService().getRateDetailsFromMessage(ownerId),this) {
            ratingbar.rating = it.data?.star ?: 0f
            et.setText(it.data?.content)

            GlideUtils.load(it.data?.goods?.thumb ,icon)
            name.text= it.data?.goods?.title
            // This uses the same code-to-label table as initData, but reads goods.ownerCategory
            // from the response.
            type.text = when(it.data?.goods?.ownerCategory){
                "question_pack" -> "练习包"
                "teaching_material_pack" -> "课程教材"
                "course_1" -> "精品课"
                "course_2" -> "学前串讲"
                "class" -> "内部独学班"
                else -> ""
            }
            price.text= "￥" + it.data?.goods?.salePrice


        }

    }
}
