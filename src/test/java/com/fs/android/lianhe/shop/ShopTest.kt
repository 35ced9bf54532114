package com.fs.android.lianhe.shop

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.android.pay.wechat.WeChatPay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.android.lianhe.AppTest
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.AfterListBean
import com.fs.android.lianhe.net.bean.BookBean
import com.fs.android.lianhe.net.bean.BuyCourseBean
import com.fs.android.lianhe.net.bean.GoodsListBean
import com.fs.android.lianhe.net.bean.GoodsRateListBean
import com.fs.android.lianhe.net.bean.MyAddressBean
import com.fs.android.lianhe.net.bean.OrderBean
import com.fs.android.lianhe.net.bean.OrderItem
import com.fs.android.lianhe.net.bean.ShopCarBean
import com.fs.android.lianhe.ui.home.activity.CourseDetailsActivity
import com.fs.android.lianhe.ui.home.activity.HomeActivity
import com.fs.android.lianhe.ui.home.activity.SearchActivity
import com.fs.android.lianhe.ui.home.adapter.PagerAdapter
import com.fs.android.lianhe.ui.home.fragment.CommentFragment
import com.fs.android.lianhe.ui.home.fragment.CourseFragment
import com.fs.android.lianhe.ui.home.fragment.CourseSupFragment
import com.fs.android.lianhe.ui.home.fragment.JcFragment
import com.fs.android.lianhe.ui.login.activity.PassWordLoginActivity
import com.fs.android.lianhe.ui.mine.activity.AddressActivity
import com.fs.android.lianhe.ui.mine.activity.BillActivity
import com.fs.android.lianhe.ui.mine.activity.CdKeyActivity
import com.fs.android.lianhe.ui.mine.activity.MyCourseActivity
import com.fs.android.lianhe.ui.mine.activity.OrderActivity
import com.fs.android.lianhe.ui.mine.activity.OrderDetailsActivity
import com.fs.android.lianhe.ui.mine.activity.RateActivity
import com.fs.android.lianhe.ui.mine.activity.ShopCarActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.jallelin.common.ccc.utils.SPUtils
import com.wxj.dev.ruina.net.apiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

private val app get() = RuntimeEnvironment.getApplication()

private fun AppTest.login() {
    SPUtils.put("have_agree_privacy", true)
    val login = launch<PassWordLoginActivity>()
    login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
    login.findViewById<EditText>(R.id.et_username).setText("13800000001")
    login.findViewById<EditText>(R.id.et_password).setText("123456")
    login.findViewById<View>(R.id.bt_login).performClick()
    waitUntil { LoginUtils.isLogin }
    while (nextStarted(login) != null) Unit // the home page: not looked at here
}

private fun Activity.v(id: Int): View = findViewById(id)
private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

private fun click(v: View) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    v.performClick()
}

/** Taps [v], lets the request answer and returns the toast it showed, if any. */
private fun AppTest.tap(v: View): String? {
    ShadowToast.reset()
    click(v)
    settle(500)
    return lastToast()
}

/** Row [pos] of a list, scrolled to the top of it and laid out. */
private fun row(rv: RecyclerView, pos: Int): View {
    rv.itemAnimator = null
    (rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pos, 0)
    rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 2000)
    return rv.findViewHolderForAdapterPosition(pos)?.itemView
        ?: error("no row $pos: ${rv.adapter?.itemCount} items, ${rv.childCount} shown, ${rv.width}x${rv.height}")
}

@Suppress("UNCHECKED_CAST")
private fun <T> Activity.rows(id: Int = R.id.rv): List<T> = (findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<T, *>).data

/** Builds the activity [from] started last. */
private fun AppTest.next(from: Activity): AppCompatActivity = build(nextStarted(from)!!)

@Suppress("UNCHECKED_CAST")
private fun AppTest.build(i: Intent): AppCompatActivity =
    Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<AppCompatActivity>, i).setup().get().also { settle() }

private fun AppTest.details(goods: Int) =
    launch<CourseDetailsActivity>(Intent(app, CourseDetailsActivity::class.java).putExtra("id", goods).putExtra("tag", "自考"))

private fun AppTest.order(id: Int) = launch<OrderDetailsActivity>(Intent(app, OrderDetailsActivity::class.java).putExtra("id", id))

/** Buy now on the goods' details: the order it opens. */
private fun AppTest.buy(goods: Int): OrderDetailsActivity {
    val d = details(goods)
    click(d.v(R.id.buy))
    waitUntil { shadowOf(d).peekNextStartedActivity() != null }
    return next(d) as OrderDetailsActivity
}

private val OrderDetailsActivity.orderId get() = intent.getIntExtra("id", -1)

private fun selectTab(tab: ViewGroup, i: Int) = click((tab.getChildAt(0) as ViewGroup).getChildAt(i))

class ShopTest : AppTest() {

    @Test
    fun storeListsGoodsByTagAndCategoryAndSearchFindsThem() {
        login()
        val home = launch<HomeActivity>()
        home.selectTab(1)
        settle()
        val course = home.supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        val pager = course.requireView().findViewById<ViewPager>(R.id.pager)
        val expected = listOf(listOf(1, 2, 4), listOf(2), listOf(6), listOf(1), listOf(4), listOf(3))
        for (tab in expected.indices) {
            pager.currentItem = tab
            settle()
            val sup = (pager.adapter as PagerAdapter).getItem(tab) as CourseSupFragment
            assertEquals(expected[tab], sup.adapter.data.mapNotNull { it.id }.sorted())
        }
        val first = (pager.adapter as PagerAdapter).getItem(5) as CourseSupFragment
        click(row(first.requireView().findViewById(R.id.rv), 0))
        assertEquals(3, nextStarted(home)!!.getIntExtra("id", -1))

        val search = launch<SearchActivity>()
        assertEquals("请输入关键字", tap(search.v(R.id.tv_search)))
        search.findViewById<EditText>(R.id.et).setText("马克思")
        tap(search.v(R.id.tv_search))
        assertEquals(listOf(1, 5), search.rows<GoodsListBean>().mapNotNull { it.id }.sorted())
        click(row(search.findViewById(R.id.rv), 0))
        assertEquals(CourseDetailsActivity::class.java.name, nextStarted(search)!!.component!!.className)
    }

    @Test
    fun courseDetailsShowTeachingMaterialsRatingsAndCallTheServicePhone() {
        login()
        val book = details(5)
        val jc = book.supportFragmentManager.fragments.filterIsInstance<JcFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("2023年版", "2024年版"), (jc.adapter as BaseQuickAdapter<BookBean, *>).data.map { it.version })
        assertEquals("教材版本：2023年版", row(jc, 0).text(R.id.time))
        val d = details(1)
        val pager = d.findViewById<ViewPager>(R.id.pager)
        assertEquals(listOf("介绍", "教材", "评价"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        pager.currentItem = 2
        settle()
        val rates = d.supportFragmentManager.fragments.filterIsInstance<CommentFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf(4f, 5f), (rates.adapter as BaseQuickAdapter<GoodsRateListBean, *>).data.map { it.star })

        assertEquals("请前往设置同意权限后可拨打电话", tap(d.v(R.id.service_phone)))
        assertNull(nextStarted(d))
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        click(d.v(R.id.service_phone))
        val call = nextStarted(d)!!
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:400-800-1234", call.data.toString())
    }

    @Test
    fun cartAddsTogglesAddOnsDeletesAndChecksOutTheChosenLines() {
        login()
        for (g in listOf(1, 3)) assertEquals("添加成功", tap(details(g).v(R.id.add_shop_car)))
        val car = launch<ShopCarActivity>()
        val rv = car.findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf(3, 1), car.rows<ShopCarBean>().map { it.goods?.id })
        for (shown in listOf("已加购", "加购", "已加购")) {
            tap(row(rv, 1).findViewById(R.id.add_buy_layout))
            assertEquals(shown, row(rv, 1).text(R.id.is_add_buy))
        }
        click(row(rv, 1))
        assertEquals(262.0, car.text(R.id.total_price).toDouble(), 0.001)
        tap(car.v(R.id.pay))
        val order = next(car)
        val items = order.rows<OrderItem>()
        assertEquals(1, items.size)
        assertEquals(5, items[0].additionalGid)
        assertEquals("￥262.0", order.text(R.id.pay_price))

        val left = launch<ShopCarActivity>()
        assertEquals(listOf(3), left.rows<ShopCarBean>().map { it.goods?.id })
        tap(left.v(R.id.toolbar_edit))
        assertEquals(View.VISIBLE, left.v(R.id.delete).visibility)
        click(row(left.findViewById(R.id.rv), 0))
        tap(left.v(R.id.delete))
        assertTrue(left.rows<ShopCarBean>().isEmpty())
    }

    @Test
    fun buyNowStaysUnpaidUntilThePaymentAnswersPaidAndAFreeItemCompletesAtOnce() {
        login()
        val order = buy(3)
        assertEquals(View.VISIBLE, order.v(R.id.pay_layout).visibility)
        assertEquals(View.GONE, order.v(R.id.cl_address).visibility)
        assertEquals("复制成功", tap(order.v(R.id.tv_copy)))
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text
        assertEquals(order.text(R.id.order_sn), clip)
        click(order.v(R.id.pay_way))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wechat))
        assertEquals("微信支付", order.text(R.id.pay_way))
        assertNull(tap(order.v(R.id.pay)))
        assertNull(nextStarted(order))
        assertEquals(View.VISIBLE, order(order.orderId).v(R.id.pay_layout).visibility)
        WeChatPay.answerPaidForTest(true)
        try {
            assertEquals("支付成功", tap(order.v(R.id.pay)))
        } finally {
            WeChatPay.answerPaidForTest(false)
        }
        assertEquals(OrderActivity::class.java.name, nextStarted(order)!!.component!!.className)
        assertTrue(server.markPaid(order.orderId))
        val paid = order(order.orderId)
        assertEquals(View.GONE, paid.v(R.id.pay_layout).visibility)
        assertEquals("微信支付", paid.text(R.id.pay_way))

        val free = buy(4)
        assertEquals("购买成功", tap(free.v(R.id.pay)))
        assertEquals(OrderActivity::class.java.name, nextStarted(free)!!.component!!.className)
        val mine = launch<MyCourseActivity>()
        selectTab(mine.findViewById(R.id.tab), 1)
        settle()
        assertTrue(mine.rows<BuyCourseBean>().any { it.id == 3 })

        val book = buy(5)
        assertEquals(View.VISIBLE, book.v(R.id.cl_address).visibility)
        click(book.v(R.id.change))
        val pickIntent = nextStarted(book)!!
        val pick = Robolectric.buildActivity(AddressActivity::class.java, pickIntent).setup().get()
        settle()
        click(row(pick.findViewById(R.id.rv), 0))
        assertEquals(200, shadowOf(pick).resultCode)
        shadowOf(book).receiveResult(pickIntent, 200, shadowOf(pick).resultIntent)
        assertEquals("更换", book.text(R.id.change))
        assertTrue(book.text(R.id.address).endsWith("天河路 100 号 1 栋 101"))
    }

    @Test
    fun orderCentreCancelsAnUnpaidOrderAndConfirmsReceipt() {
        login()
        val unpaid = buy(3).orderId
        val book = buy(5).orderId
        val orders = launch<OrderActivity>()
        assertEquals(listOf(book, unpaid), orders.rows<OrderBean>().map { it.id })
        click(row(orders.findViewById(R.id.rv), 1).findViewById(R.id.cancel))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm))
        val tab = orders.findViewById<ViewGroup>(R.id.tab)
        for ((i, ids) in listOf(3 to listOf(unpaid), 2 to listOf(book), 1 to emptyList())) {
            selectTab(tab, i)
            settle()
            assertEquals(ids, orders.rows<OrderBean>().map { it.id })
        }
        assertTrue(server.markPaid(book))
        val details = order(book)
        assertEquals(View.VISIBLE, details.v(R.id.confirm_get_layout).visibility)
        assertEquals("确认收货成功", tap(details.v(R.id.confirm_get)))
        assertEquals(View.GONE, details.v(R.id.confirm_get_layout).visibility)
        selectTab(tab, 0)
        settle() // each tab's answer lands in the one list: let the first land before the next tab
        selectTab(tab, 1)
        settle()
        assertEquals(listOf(book), orders.rows<OrderBean>().map { it.id })
    }

    @Test
    fun refundIsOfferedOnlyForPaidItemsAndListedWithItsProgress() {
        login()
        val order = buy(3)
        assertEquals(View.GONE, row(order.findViewById(R.id.rv), 0).findViewById<View>(R.id.tuikuan).visibility)
        server.markPaid(order.orderId)
        val paid = order(order.orderId)
        val button = row(paid.findViewById(R.id.rv), 0).findViewById<View>(R.id.tuikuan)
        assertEquals(View.VISIBLE, button.visibility)
        click(button)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et).setText("不想学了")
        assertEquals("退款申请中...", tap(dialog.findViewById(R.id.save)))
        val after = next(paid)
        val list = after.rows<AfterListBean>()
        assertEquals(listOf(1), list.map { it.status })
        assertEquals("待审核", row(after.findViewById(R.id.rv), 0).text(R.id.status))
        click(row(after.findViewById(R.id.rv), 0))
        val progress = next(after)
        assertEquals(View.VISIBLE, progress.v(R.id.after_sales).visibility)
        assertEquals("￥49.00", progress.text(R.id.after_sales_price))
        assertEquals(View.GONE, row(order(order.orderId).findViewById(R.id.rv), 0).findViewById<View>(R.id.tuikuan).visibility)
    }

    @Test
    fun invoiceIsRequestedReadBackAndReappliedAfterAFailure() {
        login()
        val order = buy(3)
        server.markPaid(order.orderId)
        val bill = launch<BillActivity>()
        assertEquals(listOf(order.orderId), bill.rows<OrderBean>().map { it.id })
        click(row(bill.findViewById(R.id.rv), 0).findViewById(R.id.comment))
        val ask = next(bill)
        ask.findViewById<EditText>(R.id.fptt).setText("张三")
        assertEquals("已提交申请", tap(ask.v(R.id.submit)))
        selectTab(bill.findViewById(R.id.tab), 1)
        settle()
        assertEquals("查看进度", row(bill.findViewById(R.id.rv), 0).text(R.id.comment))
        click(row(bill.findViewById(R.id.rv), 0).findViewById(R.id.comment))
        val stateIntent = nextStarted(bill)!!
        val state = { build(stateIntent) }
        assertEquals("正在审核中，请耐心等待...", state().text(R.id.tip))
        val sn = order.text(R.id.order_sn)
        val invoice = apiService().getBillDetails(sn).blockingFirst().data!!.id!!
        server.setInvoiceState(invoice, 4, "抬头有误")
        val failed = state()
        assertEquals("申请失败，请查看信息是否填写正确", failed.text(R.id.tip))
        click(failed.v(R.id.re_ask))
        val again = next(failed)
        assertEquals(invoice, again.intent.getIntExtra("id", 0))
        again.findViewById<EditText>(R.id.fptt).setText("张三")
        assertEquals("已提交申请", tap(again.v(R.id.submit)))
        assertEquals("正在审核中，请耐心等待...", state().text(R.id.tip))
        server.setInvoiceState(invoice, 3)
        assertTrue(state().text(R.id.tip).startsWith("发票已发送至您填写的邮箱"))
    }

    @Test
    fun boughtItemIsRatedAndReadBack() {
        login()
        server.markPaid(buy(3).orderId)
        val rate = launch<RateActivity>()
        assertTrue(rate.rows<Any>().isEmpty())
        selectTab(rate.findViewById(R.id.tab), 1)
        settle()
        click(row(rate.findViewById(R.id.rv), 0).findViewById(R.id.tv_action))
        val write = next(rate)
        write.findViewById<RatingBar>(R.id.ratingbar).rating = 4f
        write.findViewById<EditText>(R.id.et).setText("讲得很清楚")
        assertEquals("提交成功", tap(write.v(R.id.toolbar_edit)))
        selectTab(rate.findViewById(R.id.tab), 0)
        settle()
        click(row(rate.findViewById(R.id.rv), 0).findViewById(R.id.tv_action))
        val read = next(rate)
        assertEquals("讲得很清楚", read.text(R.id.et))
        assertEquals(4f, read.findViewById<RatingBar>(R.id.ratingbar).rating)
    }

    @Test
    fun everyActivationCodeIsRefused() {
        login()
        val cd = launch<CdKeyActivity>()
        assertEquals("请输入激活码", tap(cd.v(R.id.active)))
        cd.findViewById<EditText>(R.id.et).setText("HXK-2024-0001")
        assertEquals("激活码无效或已被使用", tap(cd.v(R.id.active)))
        assertEquals(View.GONE, cd.v(R.id.success).visibility)
    }

    @Test
    fun addressesAreCheckedAddedEditedMadeDefaultAndDeleted() {
        login()
        SPUtils.put("sp_login_city_data", JSON.toJSONString(apiService().getCityData().blockingFirst().data))
        LoginUtils.initCityData()
        val list = launch<AddressActivity>()
        click(list.v(R.id.add))
        val add = next(list)
        assertEquals(View.GONE, add.v(R.id.toolbar_edit).visibility)
        assertEquals("请选择所在地区", tap(add.v(R.id.save)))
        click(add.v(R.id.district))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        for ((field, check) in listOf(R.id.address to "请填写详细地址", R.id.name to "请填写收货人", R.id.phone to "请填写联系电话")) {
            assertEquals(check, tap(add.v(R.id.save)))
            add.findViewById<EditText>(field).setText(if (field == R.id.phone) "13900000000" else "李四")
        }
        add.findViewById<CheckBox>(R.id.switch_default).isChecked = true
        assertEquals("操作成功", tap(add.v(R.id.save)))
        val shown = launch<AddressActivity>()
        assertEquals(listOf("李四" to 1, "张三" to 0), shown.rows<MyAddressBean>().map { it.contacts to it.isDefault })
        click(row(shown.findViewById(R.id.rv), 0).findViewById(R.id.iv_edit))
        val editIntent = nextStarted(shown)!!
        val edit = build(editIntent)
        assertEquals("李四", edit.text(R.id.name))
        edit.findViewById<EditText>(R.id.name).setText("王五")
        assertEquals("操作成功", tap(edit.v(R.id.save)))
        val del = build(editIntent)
        click(del.v(R.id.toolbar_edit))
        ShadowToast.reset()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(500)
        assertEquals("删除成功", lastToast())
        assertEquals(listOf("张三" to 1), launch<AddressActivity>().rows<MyAddressBean>().map { it.contacts to it.isDefault })
    }
}
