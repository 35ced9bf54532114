package com.fs.android.lianhe.shop

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wxj.dev.ruina.net.apiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

private fun Activity.v(id: Int): View = findViewById(id)
private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Taps [v], lets the request answer and returns the toast it showed, if any. */
private fun AppTest.tap(v: View): String? {
    ShadowToast.reset()
    v.click()
    settle(500)
    return lastToast()
}

@Suppress("UNCHECKED_CAST")
private fun <T> Activity.rows(id: Int = R.id.rv): List<T> = (findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<T, *>).data

private fun AppTest.details(goods: Int) =
    launch<CourseDetailsActivity>(Intent(app, CourseDetailsActivity::class.java).putExtra("id", goods).putExtra("tag", "自考"))

private fun AppTest.order(id: Int) = launch<OrderDetailsActivity>(Intent(app, OrderDetailsActivity::class.java).putExtra("id", id))

/** Buy now on the goods' details: the order it opens. */
private fun AppTest.buy(goods: Int): OrderDetailsActivity {
    val d = details(goods)
    d.v(R.id.buy).click()
    return started(d) as OrderDetailsActivity
}

private val OrderDetailsActivity.orderId get() = intent.getIntExtra("id", -1)

/** [n] unpaid orders of goods 3 placed through the API: more than the lists' first page. */
private fun orders(n: Int) = (1..n).map {
    apiService().createOrder("""{"Goods":[{"Id":3,"Num":1}]}""".toRequestBody("application/json".toMediaType())).blockingFirst().data!!.id!!
}

private fun AppTest.selectTab(tab: ViewGroup, i: Int) = (tab.getChildAt(0) as ViewGroup).getChildAt(i).click()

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
        first.requireView().findViewById<RecyclerView>(R.id.rv).row(0).click()
        assertEquals(3, nextStarted(home)!!.getIntExtra("id", -1))

        val search = launch<SearchActivity>()
        assertEquals("请输入关键字", tap(search.v(R.id.tv_search)))
        search.findViewById<EditText>(R.id.et).setText("马克思")
        tap(search.v(R.id.tv_search))
        assertEquals(listOf(1, 5), search.rows<GoodsListBean>().mapNotNull { it.id }.sorted())
        search.findViewById<RecyclerView>(R.id.rv).row(0).click()
        assertEquals(CourseDetailsActivity::class.java.name, nextStarted(search)!!.component!!.className)
    }

    @Test
    fun courseDetailsShowTeachingMaterialsRatingsAndCallTheServicePhone() {
        login()
        val book = details(5)
        val jc = book.supportFragmentManager.fragments.filterIsInstance<JcFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv)
        assertEquals(listOf("2023年版", "2024年版"), (jc.adapter as BaseQuickAdapter<BookBean, *>).data.map { it.version })
        assertEquals("教材版本：2023年版", jc.row(0).text(R.id.time))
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
        d.v(R.id.service_phone).click()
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
            tap(rv.row(1).findViewById(R.id.add_buy_layout))
            assertEquals(shown, rv.row(1).text(R.id.is_add_buy))
        }
        rv.row(1).click()
        assertEquals(262.0, car.text(R.id.total_price).toDouble(), 0.001)
        tap(car.v(R.id.pay))
        val order = started(car)
        val items = order.rows<OrderItem>()
        assertEquals(1, items.size)
        assertEquals(5, items[0].additionalGid)
        assertEquals("￥262.0", order.text(R.id.pay_price))

        val left = launch<ShopCarActivity>()
        assertEquals(listOf(3), left.rows<ShopCarBean>().map { it.goods?.id })
        tap(left.v(R.id.toolbar_edit))
        assertEquals(View.VISIBLE, left.v(R.id.delete).visibility)
        left.findViewById<RecyclerView>(R.id.rv).row(0).click()
        tap(left.v(R.id.delete))
        assertTrue(left.rows<ShopCarBean>().isEmpty())
    }

    @Test
    fun cartTotalFollowsSelectAllAndDelete() {
        login()
        for (g in listOf(1, 3)) apiService().addShopCar(g, 1).blockingFirst()
        val car = launch<ShopCarActivity>()
        tap(car.v(R.id.toolbar_edit))
        tap(car.v(R.id.all))
        assertEquals(248.0, car.text(R.id.total_price).toDouble(), 0.001)
        tap(car.v(R.id.delete))
        assertTrue(car.rows<ShopCarBean>().isEmpty())
        assertEquals("0", car.text(R.id.total_price))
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
        order.v(R.id.pay_way).click()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.wechat).click()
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
        book.v(R.id.change).click()
        val pickIntent = nextStarted(book)!!
        val pick = open(pickIntent)
        pick.findViewById<RecyclerView>(R.id.rv).row(0).click()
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
        orders.findViewById<RecyclerView>(R.id.rv).row(1).findViewById<View>(R.id.cancel).click()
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
        assertEquals(View.GONE, order.findViewById<RecyclerView>(R.id.rv).row(0).findViewById<View>(R.id.tuikuan).visibility)
        server.markPaid(order.orderId)
        val paid = order(order.orderId)
        val button = paid.findViewById<RecyclerView>(R.id.rv).row(0).findViewById<View>(R.id.tuikuan)
        assertEquals(View.VISIBLE, button.visibility)
        button.click()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et).setText("不想学了")
        assertEquals("退款申请中...", tap(dialog.findViewById(R.id.save)))
        val after = started(paid)
        val list = after.rows<AfterListBean>()
        assertEquals(listOf(1), list.map { it.status })
        assertEquals("待审核", after.findViewById<RecyclerView>(R.id.rv).row(0).text(R.id.status))
        after.findViewById<RecyclerView>(R.id.rv).row(0).click()
        val progress = started(after)
        assertEquals(View.VISIBLE, progress.v(R.id.after_sales).visibility)
        assertEquals("￥49.00", progress.text(R.id.after_sales_price))
        assertEquals(View.GONE, order(order.orderId).findViewById<RecyclerView>(R.id.rv).row(0).findViewById<View>(R.id.tuikuan).visibility)
    }

    @Test
    fun invoiceIsRequestedReadBackAndReappliedAfterAFailure() {
        login()
        val order = buy(3)
        server.markPaid(order.orderId)
        val bill = launch<BillActivity>()
        assertEquals(listOf(order.orderId), bill.rows<OrderBean>().map { it.id })
        bill.findViewById<RecyclerView>(R.id.rv).row(0).findViewById<View>(R.id.comment).click()
        val ask = started(bill)
        ask.findViewById<EditText>(R.id.fptt).setText("张三")
        assertEquals("已提交申请", tap(ask.v(R.id.submit)))
        selectTab(bill.findViewById(R.id.tab), 1)
        settle()
        assertEquals("查看进度", bill.findViewById<RecyclerView>(R.id.rv).row(0).text(R.id.comment))
        bill.findViewById<RecyclerView>(R.id.rv).row(0).findViewById<View>(R.id.comment).click()
        val stateIntent = nextStarted(bill)!!
        val state = { open(stateIntent) }
        assertEquals("正在审核中，请耐心等待...", state().text(R.id.tip))
        val sn = order.text(R.id.order_sn)
        val invoice = apiService().getBillDetails(sn).blockingFirst().data!!.id!!
        server.setInvoiceState(invoice, 4, "抬头有误")
        val failed = state()
        assertEquals("申请失败，请查看信息是否填写正确", failed.text(R.id.tip))
        failed.v(R.id.re_ask).click()
        val again = started(failed)
        assertEquals(invoice, again.intent.getIntExtra("id", 0))
        again.findViewById<EditText>(R.id.fptt).setText("张三")
        assertEquals("已提交申请", tap(again.v(R.id.submit)))
        assertEquals("正在审核中，请耐心等待...", state().text(R.id.tip))
        server.setInvoiceState(invoice, 3)
        assertTrue(state().text(R.id.tip).startsWith("发票已发送至您填写的邮箱"))
    }

    @Test
    fun cancellingAnOrderAfterLoadingMoreShowsTheFirstPageAgain() {
        login()
        orders(21)
        val list = launch<OrderActivity>()
        list.onLoadMore(list.findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout)); settle()
        assertEquals(21, list.rows<OrderBean>().size)
        list.findViewById<RecyclerView>(R.id.rv).row(20).findViewById<View>(R.id.cancel).click()
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm))
        assertEquals(20, list.rows<OrderBean>().size)
    }

    @Test
    fun theRatingListComesBackAtItsFirstPage() {
        login()
        orders(21).forEach { server.markPaid(it) }
        val screen = Robolectric.buildActivity(RateActivity::class.java).setup().also { settle() }
        val rate = screen.get()
        selectTab(rate.findViewById(R.id.tab), 1) // 待评价
        waitUntil { rate.rows<Any>().size == 20 }
        rate.onLoadMore(rate.findViewById<SmartRefreshLayout>(R.id.smartRefreshlayout)); settle()
        assertEquals(21, rate.rows<Any>().size)
        screen.pause().stop().restart().start().resume(); settle()
        assertEquals(20, rate.rows<Any>().size)
        screen.pause().stop().destroy()
    }

    @Test
    fun boughtItemIsRatedAndReadBack() {
        login()
        server.markPaid(buy(3).orderId)
        val rate = launch<RateActivity>()
        assertTrue(rate.rows<Any>().isEmpty())
        selectTab(rate.findViewById(R.id.tab), 1)
        settle()
        rate.findViewById<RecyclerView>(R.id.rv).row(0).findViewById<View>(R.id.tv_action).click()
        val write = started(rate)
        write.findViewById<RatingBar>(R.id.ratingbar).rating = 4f
        write.findViewById<EditText>(R.id.et).setText("讲得很清楚")
        assertEquals("提交成功", tap(write.v(R.id.toolbar_edit)))
        selectTab(rate.findViewById(R.id.tab), 0)
        settle()
        rate.findViewById<RecyclerView>(R.id.rv).row(0).findViewById<View>(R.id.tv_action).click()
        val read = started(rate)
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
        list.v(R.id.add).click()
        val add = started(list)
        assertEquals(View.GONE, add.v(R.id.toolbar_edit).visibility)
        assertEquals("请选择所在地区", tap(add.v(R.id.save)))
        add.v(R.id.district).click()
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
        shown.findViewById<RecyclerView>(R.id.rv).row(0).findViewById<View>(R.id.iv_edit).click()
        val editIntent = nextStarted(shown)!!
        val edit = open(editIntent)
        assertEquals("李四", edit.text(R.id.name))
        edit.findViewById<EditText>(R.id.name).setText("王五")
        assertEquals("操作成功", tap(edit.v(R.id.save)))
        val del = open(editIntent)
        del.v(R.id.toolbar_edit).click()
        ShadowToast.reset()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(500)
        assertEquals("删除成功", lastToast())
        assertEquals(listOf("张三" to 1), launch<AddressActivity>().rows<MyAddressBean>().map { it.contacts to it.isDefault })
    }
}
