// Stand-in for the 慧学考 app's HTTP API server (not served here): goods, cart, orders and their payment
// (a paid order stays unpaid until a test calls StubServer.markPaid, the test-only hook that stands for the
// payment provider's notice; free orders complete at once), after-sales, invoices, ratings and activation codes.
package stubs.server

import java.time.ZoneId
import java.time.format.DateTimeFormatter

private val PAID = setOf(1, 2, 3, 97)

private fun Store.goodsView(g: J): J = g.pub().apply { put("AdditionalGoods", g.getInteger("AdditionalGid")?.let { goods[it] }?.pub()) }

private fun Store.orderView(o: J): J {
    expire(o)
    val s = student(o.i("StudentId"))
    return o.pub().apply {
        put("OrderItems", o.items("OrderItems").map { it.pub().apply { put("AdditionalGoods", goods[it.i("Gid")]?.getInteger("AdditionalGid")?.let { a -> goods[a] }?.pub()) } })
        put("Student", s?.let { j("Id" to it.id, "Phone" to it.s("Phone"), "RealName" to it.s("RealName"), "Avatar" to it.s("Avatar")) })
    }
}

/** Line prices (sale price × number + the chosen add-on) and order totals. */
private fun Store.recompute(o: J) {
    val its = o.items("OrderItems")
    its.forEach { it["Price"] = it.d("SalePrice") * it.i("Num") + (goods[it.i("AdditionalGid")]?.d("SalePrice") ?: 0.0) }
    o["TotalPrice"] = its.sumOf { it.d("Price") }; o["PayTotalPrice"] = o.d("TotalPrice")
    o["TotalNum"] = its.sumOf { it.i("Num") } + its.count { it.i("AdditionalGid") > 0 }; o["UpdatedAt"] = ts()
}

private fun Store.ownOrder(me: J, id: Int?): J = orders.firstOrNull { it.id == id && it.i("StudentId") == me.id }?.also { expire(it) } ?: fail("订单不存在")

private fun Store.ownItem(me: J, itemId: Int?): Pair<J, J> {
    for (o in orders) if (o.i("StudentId") == me.id) o.items("OrderItems").firstOrNull { it.id == itemId }?.let { return o to it }
    fail("订单商品不存在")
}

private fun Store.afterView(a: J): J = a.pub().apply {
    val o = orders.first { it.id == a.i("_orderId") }
    put("Order", orderView(o).apply { put("PayTotalPrice", money(o.d("PayTotalPrice"))); put("RefundPrice", money(o.d("RefundPrice"))); put("FreightPay", 0) })
}

private fun Store.commentView(c: J): J = c.pub().apply {
    put("Goods", goods[c.i("Gid")]?.let { goodsView(it) })
    put("Student", student(c.i("StudentId"))?.let { j("Id" to it.id.toString(), "RealName" to it.s("RealName"), "Avatar" to it.s("Avatar")) } ?: j("RealName" to "已注销学员"))
}

/** A JSON body's keys as the server's decoder matches them, whatever their case ("goods" reads as "Goods"). */
private fun J.keysUp(): J = J(true).also { c ->
    for ((k, v) in this) c[k.replaceFirstChar { it.uppercase() }] = when (v) { is J -> v.keysUp(); is List<*> -> v.map { (it as? J)?.keysUp() ?: it }; else -> v }
}

private fun Store.cartLine(me: J, r: Req): J = cart.firstOrNull { it.id == r.int("Cid") && it.i("StudentId") == me.id } ?: fail("购物车商品不存在")

internal fun Router.shopRoutes(st: Store) {
    // ---- goods ----
    get("api/goods/list", auth = false) { r ->
        val tag = r.opt("Tag"); val cat = r.opt("OwnerCategory"); val title = r.opt("Title")
        page(st.goods.values.filter {
            it.i("IsSale") == 1 && (tag == null || it.s("Tag") == tag) && (cat == null || it.s("OwnerCategory") == cat) &&
                    (r.optInt("Recommend") != 1 || it.i("Recommend") == 1) && (title == null || it.s("Title")!!.contains(title, true))
        }.map { st.goodsView(it) }, r)
    }
    get("api/goods/ade-category", auth = false) { r -> st.goods.values.filter { it.s("Tag") == r.str("GoodsTag") }.map { it.s("OwnerCategory") }.distinct() }
    get("api/goods/teaching-materials", auth = false) { r ->
        (st.goods[r.int("Id")] ?: fail("商品不存在")).getJSONArray("_books")?.mapNotNull { st.books[it as Int] } ?: emptyList<J>()
    }
    get("api/goods-comments/goods", auth = false) { r ->
        val star = r.optInt("CommentStar")
        page(st.comments.filter { it.i("Gid") == r.int("Gid") && (star == null || it.i("Star") == star) }.sortedByDescending { it.s("CreatedAt") }.map { st.commentView(it) }, r)
    }
    post("api/goods/active-code") { r ->
        r.str("ActiveCode", "请输入激活码")
        fail("激活码无效或已被使用")
    }

    // ---- cart ----
    get("api/buy-cat/list") { r ->
        page(st.cart.filter { it.i("StudentId") == r.me.id }.sortedByDescending { it.id }.map { c -> c.pub().apply { put("Goods", st.goodsView(st.goods[c.i("_gid")]!!)) } }, r)
    }
    post("api/buy-cat/add") { r ->
        val g = st.goods[r.int("Gid")]?.takeIf { it.i("IsSale") == 1 } ?: fail("商品不存在或已下架")
        val num = r.optInt("Num") ?: 1; if (num < 1) fail("购买数量错误")
        val line = st.cart.firstOrNull { it.i("StudentId") == r.me.id && it.i("_gid") == g.id }
            ?: j("Id" to st.nextId(), "StudentId" to r.me.id, "_gid" to g.id, "Num" to 0, "AdditionalGid" to 0, "CreatedAt" to st.ts()).also { st.cart.add(it) }
        line["Num"] = if (g.s("OwnerType") == "teaching_material_pack") line.i("Num") + num else 1
        line["UpdatedAt"] = st.ts()
        line.pub().apply { put("Goods", st.goodsView(g)) }
    }
    post("api/buy-cat/clear") { r ->
        val ids = r.str("Cid", "请选择要删除的商品").split(',').mapNotNull { it.trim().toIntOrNull() }
        if (!st.cart.removeIf { it.id in ids && it.i("StudentId") == r.me.id }) fail("请选择要删除的商品")
        null
    }
    post("api/buy-cat/additional") { r ->
        val line = st.cartLine(r.me, r)
        if (st.goods[line.i("_gid")]!!.i("AdditionalGid") != r.int("Gid")) fail("该商品不支持加购")
        line["AdditionalGid"] = r.int("Gid")
        null
    }
    post("api/buy-cat/additional-cancel") { r -> st.cartLine(r.me, r)["AdditionalGid"] = 0; null }

    // ---- orders and payment ----
    post("api/orders/create") { r ->
        val me = r.me
        val body = r.json?.keysUp() ?: fail("参数错误")
        val lines = body.list("Goods").ifEmpty { fail("请选择商品") }
        val picked = lines.map { l -> (st.goods[l.i("Id")]?.takeIf { it.i("IsSale") == 1 } ?: fail("商品不存在或已下架")) to l.i("Num").coerceAtLeast(1) }
        // a line that is another line's add-on goods is bought as that line's add-on
        val addOns = picked.map { it.first.id }.filter { id -> picked.any { (g, _) -> g.id != id && g.i("AdditionalGid") == id } }.toSet()
        val id = st.nextId()
        val its = picked.filter { it.first.id !in addOns }.map { (g, n) ->
            j("Id" to st.nextId(), "Gid" to g.id, "GoodsTitle" to g.s("Title"), "GoodsThumb" to g.s("Thumb"), "GoodsTag" to g.s("Tag"),
                "GoodsCategory" to g.s("OwnerCategory"), "Num" to if (g.s("OwnerType") == "teaching_material_pack") n else 1,
                "SalePrice" to g.d("SalePrice"), "OriginalPrice" to Math.round(g.d("OriginalPrice")).toInt(),
                "AdditionalGid" to if (g.i("AdditionalGid") in addOns) g.i("AdditionalGid") else 0, "AfterSaleStatus" to 0)
        }
        val o = j("Id" to id, "OrderSn" to "HX" + st.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id, "StudentId" to me.id, "Status" to 0,
            "Payment" to 0, "FreightPay" to 0.0, "RefundPrice" to 0.0, "AfterSaleStatus" to 0, "InvoiceApply" to 0, "CreatedAt" to st.ts(),
            "ExpiredTime" to st.ts(st.now().plusMinutes(30)), "OrderItems" to ArrayList(its))
        val addr = body.getInteger("SaId")?.let { sa -> st.addresses.firstOrNull { it.id == sa && it.i("StudentId") == me.id } ?: fail("收货地址不存在") }
            ?: st.addresses.firstOrNull { it.i("StudentId") == me.id && it.i("IsDefault") == 1 }
        if (addr != null) {
            o["ReceiverId"] = addr.id; o["Receiver"] = addr.s("Contacts"); o["ReceiverPhone"] = addr.s("ContactsPhone")
            o["ReceivingAddress"] = st.fullAddress(addr)
        }
        st.recompute(o)
        st.orders.add(o)
        val bought = picked.map { it.first.id }
        st.cart.removeIf { it.i("StudentId") == me.id && it.i("_gid") in bought }
        st.orderView(o)
    }
    get("api/orders/list") { r ->
        val status = r.optInt("Status"); val invoice = r.optInt("InvoiceApply"); val sn = r.opt("OrderSn"); val title = r.opt("GoodsTitle")
        page(st.orders.filter { it.i("StudentId") == r.me.id }.onEach { st.expire(it) }.filter { o ->
            (status == null || o.i("Status") == status) && (sn == null || o.s("OrderSn")!!.contains(sn)) &&
                    (title == null || o.items("OrderItems").any { it.s("GoodsTitle")!!.contains(title) }) &&
                    (invoice == null || (st.invoices.any { it.i("_orderId") == o.id }) == (invoice == 1) &&
                            (invoice == 1 || (o.i("Status") in PAID && o.d("PayTotalPrice") > 0)))
        }.sortedByDescending { it.id }.map { st.orderView(it) }, r)
    }
    get("api/orders/item") { r -> st.orderView(st.ownOrder(r.me, r.int("Id"))) }
    post("api/orders/cancel") { r ->
        val o = st.ownOrder(r.me, r.int("Id"))
        if (o.i("Status") != 0) fail("当前订单不可取消")
        o["Status"] = 98; o["UpdatedAt"] = st.ts()
        null
    }
    post("api/orders/pay") { r ->
        val o = st.orders.firstOrNull { it.s("OrderSn") == r.str("OrderSn") && it.i("StudentId") == r.me.id }?.also { st.expire(it) } ?: fail("订单不存在")
        if (o.i("Status") != 0) fail(if (o.i("Status") == 99) "订单已超时关闭" else "当前订单不可支付")
        if (o.d("TotalPrice") <= 0.0) {
            st.paid(o, 9)
            return@post j("Free" to true)
        }
        val pay = r.optInt("Payment") ?: fail("请选择支付方式")
        o["_payment"] = pay
        val sn = o.s("OrderSn")!!; val amount = money(o.d("PayTotalPrice"))
        when (pay) {
            1 -> j("Free" to false, "PayParams" to "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&version=1.0" +
                    "&timestamp=${st.ts()}&biz_content={\"out_trade_no\":\"$sn\",\"total_amount\":\"$amount\",\"subject\":\"慧学考订单\"}&sign=${st.hex(64)}")
            2 -> j("Free" to false, "appid" to "wx00000000stub0000", "partnerid" to "1900000109", "prepayid" to "wx" + st.hex(30), "noncestr" to st.hex(32),
                "timestamp" to st.now().atZone(ZoneId.systemDefault()).toEpochSecond().toString(), "package" to "Sign=WXPay", "sign" to st.hex(32).uppercase())
            else -> fail("不支持的支付方式")
        }
    }
    post("api/orders/complete") { r ->
        val o = st.ownOrder(r.me, r.int("Id"))
        if (o.i("Status") !in 1..3) fail("当前订单不可确认收货")
        o["Status"] = 97; o["CompleteTime"] = st.ts(); o["ArrivalTime"] = o.s("ArrivalTime") ?: st.ts(); o["UpdatedAt"] = st.ts()
        null
    }
    post("api/orders/additional") { r ->
        val (o, item) = st.ownItem(r.me, r.int("OrderItemId"))
        if (o.i("Status") != 0) fail("订单已支付，不能修改加购")
        if (st.goods[item.i("Gid")]?.i("AdditionalGid") != r.int("Gid")) fail("该商品不支持加购")
        item["AdditionalGid"] = r.int("Gid"); st.recompute(o)
        null
    }
    post("api/orders/additional-cancel") { r ->
        val (o, item) = st.ownItem(r.me, r.int("OrderItemId"))
        if (o.i("Status") != 0) fail("订单已支付，不能修改加购")
        item["AdditionalGid"] = 0; st.recompute(o)
        null
    }

    // ---- after-sales (refunds) ----
    post("api/orders/after") { r ->
        val (o, item) = st.ownItem(r.me, r.int("OrderItemId"))
        if (o.i("Status") !in PAID || o.i("Payment") == 4) fail("该订单不支持退款")
        if (item.i("AfterSaleStatus") != 0) fail("该商品已申请售后")
        if (item.d("Price") <= 0.0) fail("免费商品无需退款")
        val a = j("Id" to st.nextId(), "AfterSaleSn" to "AS" + o.s("OrderSn")!!.drop(2) + item.id, "StudentId" to r.me.id, "_orderId" to o.id,
            "OrderSn" to o.s("OrderSn"), "OrderItemId" to item.id, "RefundPrice" to money(item.d("Price")), "Reason" to r.str("Reason", "请填写退款原因"),
            "Status" to 1, "CreatedAt" to st.ts(), "UpdatedAt" to st.ts())
        st.afterSales.add(a)
        item["AfterSaleStatus"] = 1; o["AfterSaleStatus"] = 1
        j("Id" to a.id)
    }
    get("api/orders/after-list") { r -> page(st.afterSales.filter { it.i("StudentId") == r.me.id }.sortedByDescending { it.id }.map { st.afterView(it) }, r) }
    get("api/orders/after") { r -> st.afterView(st.afterSales.firstOrNull { it.id == r.int("Id") && it.i("StudentId") == r.me.id } ?: fail("售后单不存在")) }

    // ---- invoices ----
    get("api/orders/invoice") { r ->
        st.invoices.firstOrNull { it.s("OrderSn") == r.str("OrderSn") && it.i("StudentId") == r.me.id }?.pub() ?: fail("该订单尚未申请发票")
    }
    post("api/orders/invoice") { r ->
        val me = r.me
        val o = st.orders.firstOrNull { it.s("OrderSn") == r.str("OrderSn") && it.i("StudentId") == me.id } ?: fail("订单不存在")
        if (o.i("Status") !in PAID || o.d("PayTotalPrice") <= 0.0) fail("该订单不可开票")
        val old = st.invoices.firstOrNull { it.i("_orderId") == o.id }
        val id = r.optInt("Id") ?: 0
        if (old != null && old.i("Status") != 4) fail("该订单已申请发票")
        if (id != 0 && old?.id != id) fail("发票申请不存在")
        val type = r.optInt("Type"); val category = r.optInt("Category")
        if (type !in 1..2) fail("请选择发票类型")
        if (category !in 1..2) fail("请选择发票介质")
        val fields = j("Type" to type, "Category" to category, "Title" to r.str("Title", "请填写发票抬头"), "Phone" to r.opt("Phone"), "Remark" to r.opt("Remark"),
            "TaxpayerNumber" to if (type == 2) r.str("TaxpayerNumber", "请填写纳税人识别号") else r.opt("TaxpayerNumber"),
            "Email" to if (category == 2) r.str("Email", "请填写邮箱") else r.opt("Email"), "Status" to 2, "ExamineRemark" to null, "UpdatedAt" to st.ts())
        if (category == 1) {
            val a = st.addresses.firstOrNull { it.id == r.optInt("ReceiverId") && it.i("StudentId") == me.id } ?: fail("请选择收货地址")
            fields.putAll(j("ReceiverId" to a.id, "Receiver" to a.s("Contacts"), "ReceiverPhone" to a.s("ContactsPhone"), "ReceivingAddress" to st.fullAddress(a)))
        }
        val b = old ?: j("Id" to st.nextId(), "StudentId" to me.id, "_orderId" to o.id, "OrderSn" to o.s("OrderSn"), "CreatedAt" to st.ts()).also { st.invoices.add(it) }
        b.putAll(fields)
        o["InvoiceApply"] = 1
        j("Id" to b.id)
    }

    // ---- ratings ----
    get("api/goods-comments/list") { r ->
        val rated = r.flag("IsComment")
        page(st.orders.filter { it.i("StudentId") == r.me.id && it.i("Status") in PAID }.sortedByDescending { it.id }.flatMap { o ->
            o.items("OrderItems").filter { it.i("AfterSaleStatus") != 2 && st.comments.any { c -> c.i("OrderItemId") == it.id } == rated }.map { it.pub() }
        }, r)
    }
    get("api/goods-comments/comment") { r ->
        val mine = st.comments.filter { it.i("StudentId") == r.me.id }
        st.commentView(r.optInt("OrderItemId")?.let { oi -> mine.firstOrNull { it.i("OrderItemId") == oi } }
            ?: r.optInt("Id")?.let { id -> mine.firstOrNull { it.id == id } } ?: fail("暂无评价"))
    }
    post("api/goods-comments/comment") { r ->
        val (o, item) = st.ownItem(r.me, r.int("OrderItemId"))
        if (o.i("Status") !in PAID) fail("订单未完成，暂不能评价")
        if (st.comments.any { it.i("OrderItemId") == item.id }) fail("该商品已评价")
        val star = r.optInt("Star") ?: 0; if (star !in 1..5) fail("请选择评分")
        val content = r.str("Content", "请填写评价内容"); if (content.length > 500) fail("评价内容不能超过500字")
        val c = j("Id" to st.nextId(), "StudentId" to r.me.id, "Gid" to item.i("Gid"), "OrderItemId" to item.id, "Star" to star, "Content" to content,
            "ReplyAttachment" to emptyList<String>(), "CreatedAt" to st.ts(), "UpdatedAt" to st.ts())
        st.comments.add(c)
        j("Id" to c.id)
    }
}
