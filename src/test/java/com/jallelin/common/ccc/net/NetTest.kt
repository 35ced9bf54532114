package com.jallelin.common.ccc.net

import com.fs.android.lianhe.AppTest
import com.fs.android.lianhe.utils.LoginUtils
import com.jallelin.common.ccc.net.exception.ApiException
import com.wxj.dev.ruina.net.apiService
import io.reactivex.Observable
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules every job rests on: RetrofitClient, its converter and interceptors, ResponseTransformer and ResponseObserver. */
class NetTest : AppTest() {

    private fun <T> call(request: Observable<T>): Pair<T?, ApiException?> {
        var ok: T? = null
        var fail: ApiException? = null
        var done = false
        request.compose(ResponseTransformer<T>()).subscribe(object : ResponseObserver<T>(null) {
            override fun onSuccess(response: T?) {
                ok = response
            }

            override fun onFail(e: ApiException) {
                fail = e
            }

            override fun onEnd() {
                done = true
            }
        })
        waitUntil { done }
        return ok to fail
    }

    @Test
    fun aRefusedReplyReachesOnFailWithTheServersMessage() {
        val (ok, fail) = call(apiService().passWordLogin("13800000001", "wrong-password"))
        assertNull(ok)
        assertEquals(1, fail!!.code)
        assertEquals("手机号或密码错误", fail.msg)
        // without a session the server answers Code -1
        assertEquals(-1, call(apiService().getStudentInfo()).second!!.code)
    }

    @Test
    fun aReplyThatIsNotAJsonObjectPassesTheInterceptors() {
        server.store.uploads["img/a.jpg"] = byteArrayOf(1, 2, 3)
        val reply = RetrofitClient.getInstance().retrofit.callFactory().newCall(Request.Builder().url(server.url + "upload/img/a.jpg").build()).execute()
        assertEquals(200, reply.code)
    }

    @Test
    fun pascalCaseKeysFillTheBeansInsideEachKindOfReply() {
        val login = call(apiService().passWordLogin("13800000001", "123456")).first!!
        assertEquals(0, login.Code)
        assertEquals("张三", login.data!!.realName)
        assertFalse(login.data!!.token.isNullOrEmpty())
        LoginUtils.loginSuccess(login.data)

        val goods = call(apiService().getGoodsList(page = 1)).first!!
        assertFalse(goods.data!!.content!!.first().title.isNullOrEmpty())
        val trials = call(apiService().getAudition()).first!!
        assertFalse(trials.data!!.list!!.first().course!!.title.isNullOrEmpty())
    }
}
