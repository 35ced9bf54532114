/*
 * Shows one course's detail screen. The course id comes from the launching intent and feeds the
 * three pager tabs, the add-to-cart call and the order call. The title bar starts transparent. As
 * the sticky layout scrolls, the bar fades to white and its centre title appears. The service
 * phone number is fetched once in initData. The phone button only starts the CALL_PHONE permission
 * request and the dial after that number has arrived as a non-empty string.
 */
package com.fs.android.lianhe.ui.home.activity

import android.Manifest
import android.animation.ArgbEvaluator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.alibaba.fastjson.JSON
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.CreateOrderBean
import com.fs.android.lianhe.net.bean.CreateOrderGoodBean
import com.fs.android.lianhe.ui.home.adapter.PagerAdapter
import com.fs.android.lianhe.ui.home.fragment.CommentFragment
import com.fs.android.lianhe.ui.home.fragment.JcFragment
import com.fs.android.lianhe.ui.mine.activity.OrderDetailsActivity
import com.fs.android.lianhe.utils.onCallback
import com.fs.android.lianhe.view.StickyNavigationLayout
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.tbruyelle.rxpermissions3.RxPermissions
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xutil.app.IntentUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 课程详情
 */
class CourseDetailsActivity : BaseActivity(), OnSingleClickListener {
    private val permissionList by lazy { arrayOf(Manifest.permission.CALL_PHONE) }//拨打电话权限
    /**
     * The id is -1 when the launching intent has no "id" extra, and -1 is then passed unchanged to
     * the fragments, the cart call and the order call.
     */
    private val id by lazy { intent.getIntExtra("id", -1) }
    private var isBook = false
    /**
     * The list is filled in getData in the same order as mTitles, so the tab title at each index
     * labels the fragment at that index.
     */
    private val mFragments = ArrayList<Fragment>()
    private var servicePhone = ""
    private val mTitles = arrayListOf("介绍", "教材", "评价")

    private val tagStr by lazy { intent.getStringExtra("tag").toString() }
    override fun getLayoutRes(): Int {
        return R.layout.activity_course_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        isBook = intent.getBooleanExtra("is_book", false)
        findViewById<TitleBar>(R.id.titlebar).setLeftClickListener { finish() }
        findViewById<TitleBar>(R.id.titlebar).setImmersive(true)
        // A ratio of 0 sets the starting look before any scroll: a transparent background and a
        // fully hidden centre title.
        initTitleBar(0F)
        val addShopCar = findViewById<SuperButton>(R.id.add_shop_car)
        addShopCar.setOnSingleClickListener(this)
        findViewById<SuperButton>(R.id.buy).setOnSingleClickListener(this)
        findViewById<ImageView>(R.id.service_phone).setOnSingleClickListener(this)

    }

    override fun initData() {
        // The layout's reported value is used directly as the interpolation fraction and the text
        // alpha, so 0 gives the transparent top state and 1 gives the opaque white bar.
        findViewById<StickyNavigationLayout>(R.id.sticky_navigation_layout)
            .setOnScrollChangeListener { initTitleBar(it) }
        getData()
        getHelpPhone()
    }

    private fun initTitleBar(moveRatio: Float) {
        val evaluator = ArgbEvaluator()
        // Both colours are black, so the back icon's tint stays black at every ratio.
        val intValue =
            evaluator.evaluate(moveRatio, Color.BLACK, Color.BLACK) as Int
        val wrap =
            DrawableCompat.wrap(ResUtils.getDrawable(this, R.mipmap.ic_back_black))
        DrawableCompat.setTint(wrap, intValue)
        // ArgbEvaluator also interpolates alpha, so at a ratio of 0.5 the background is about half
        // opaque and halfway between transparent and white.
        val intValue2 =
            evaluator.evaluate(moveRatio, Color.TRANSPARENT, Color.WHITE) as Int
        findViewById<TitleBar>(R.id.titlebar).setLeftImageDrawable(wrap)
        findViewById<TitleBar>(R.id.titlebar).setBackgroundColor(intValue2)
        findViewById<TitleBar>(R.id.titlebar).centerText.alpha = moveRatio
    }

    private fun getData() {
        // The first tab, "介绍", gets an empty Fragment and so shows no content.
        mFragments.add(Fragment())
        mFragments.add(JcFragment().getInstance(id))
        mFragments.add(CommentFragment().getInstance(id.toString()))
        // The adapter takes titles and fragments as separate lists, so they must stay the same
        // length and in matching order.
        findViewById<ViewPager>(R.id.pager).adapter = PagerAdapter(supportFragmentManager, mTitles, mFragments)
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById(R.id.pager))
    }

    /**
     * 获取客服电话
     */
    private fun getHelpPhone() {
        onCallback(apiService().getHelpPhone(), this) {
            // A missing response data or phone leaves an empty string, and onSingleClick then
            // ignores taps on the phone icon.
            servicePhone = it.data?.phone ?: ""
        }
    }

    /** 申请拨打电话权限，授予后拨打客服电话
     */
    private fun permissionRequest() {
        val permissions = RxPermissions(this)
        // RxPermissions emits true only when every requested permission is granted, and the dial
        // or the toast happens later, inside this callback.
        permissions.request(*permissionList).subscribe { granted ->
            if (granted) {
                startActivity(IntentUtils.getCallIntent(servicePhone))
            } else {
                ToastUtils.showCenter("请前往设置同意权限后可拨打电话")
            }
        }
    }

    override fun onSingleClick(v: View) {
        // Each branch finds the view by id again and compares it with the clicked view.
        if (v == findViewById<SuperButton>(R.id.add_shop_car)) {
            onCallback(apiService().addShopCar(id, 1), this) {
                ToastUtils.showCenter("添加成功")
            }
        } else if (v == findViewById<SuperButton>(R.id.buy)) {
            // The order holds just this course with a quantity of 1, and the second field is left
            // null.
            val orderBean = CreateOrderBean(arrayListOf(CreateOrderGoodBean(id, 1)), null)
            val body = JSON.toJSON(orderBean).toString().toRequestBody(
                "application/json;charset=utf-8".toMediaType()
            )
            onCallback(apiService().createOrder(body), this) {
                // On success the returned order id is passed on as the "id" extra, and it is null
                // if the response carries no data.
                startActivity(
                    Intent(this, OrderDetailsActivity::class.java).putExtra(
                        "id",
                        it.data?.id
                    )
                )
            }
        }
        else if (v == findViewById<ImageView>(R.id.service_phone) && servicePhone.isNotEmpty()) {
            permissionRequest()
        }
    }
}
