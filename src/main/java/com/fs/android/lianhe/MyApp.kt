/*
 * Configures app-wide libraries once at startup and supplies the two OkHttp interceptors that the
 * base application's network layer uses. The companion's init registers default header and footer
 * creators for every SmartRefreshLayout. onCreate stores the instance that the companion's context
 * getter returns, so that getter only works after onCreate. headInterceptor adds version and token
 * headers to each request, and tokenInterceptor inspects each response for a server Code of -1. On
 * that code it logs out and opens password login. Both interceptors share login state through the
 * SPUtils key "sp_login_data_token", which StartPageActivity also reads.
 */
package com.fs.android.lianhe

import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.fs.android.lianhe.net.bean.FontScal
import com.fs.android.lianhe.ui.login.activity.PassWordLoginActivity
import com.fs.android.lianhe.utils.LoginUtils
import com.jallelin.common.ccc.base.BaseApplication
import com.jallelin.common.ccc.net.BaseBean
import com.jallelin.common.ccc.net.exception.OnServerExceptionListener
import com.jallelin.common.ccc.utils.DeviceUtils
import com.jallelin.common.ccc.utils.SPUtils
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import update.UpdateAppUtils

class MyApp : BaseApplication() {
    companion object {
        private var instance: MyApp? = null
        /**
         * Throws NullPointerException if read before onCreate assigns instance.
         */
        val context: Context
            get() {
                return instance!!
            }

        /**
         * Runs once, when the companion is first touched. The footer creator reassigns the static
         * ClassicsFooter texts on every footer it builds, before constructing that footer.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> MaterialHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多"
                ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放立即加载"
                ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在刷新..."
                ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载..."
                ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成"
                ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败"
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了"
                ClassicsFooter(context)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must precede any use of MyApp.context, including the login redirect in tokenInterceptor.
        instance = this
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT)
        UpdateAppUtils.init(this)
        XPopup.setPrimaryColor(resources.getColor(R.color.colorPrimary))
        // Resets the stored font scale to MIDDLE on every launch, replacing any earlier value.
        SPUtils.put("font_scal", FontScal.MIDDLE.scal)


    }


    override fun headInterceptor(): Interceptor {
        return Interceptor {
            // Headers go on a new builder copied from the outgoing request, so the original
            // request object is not changed.
            val builder = it.request().newBuilder()
            val versionName = versionName
            // The version header is skipped when the lazily read versionName is null or empty.
            if (!versionName.isNullOrEmpty()) {
                builder.addHeader("version", versionName)
            }
            // Checks only that the token key exists, not what value it holds.
            if (SPUtils.contains("sp_login_data_token")) {
                builder.addHeader("X-Token", SPUtils.getString("sp_login_data_token").toString())
            }
            it.proceed(builder.build())
        }
    }

    override fun tokenInterceptor(): Interceptor {
        return Interceptor { chain ->
            val response: Response = chain.proceed(chain.request())
            // A response whose body has no content type is returned untouched.
            if (response.body != null && response.body?.contentType() != null) {
                val mediaType = response.body?.contentType()
                // string() reads the whole body into memory and consumes the stream, which is why
                // a new body is built from it below.
                val string = response.body?.string()
                Log.d("TAG-----", "mediaType =  :  $mediaType")
                Log.d("TAG-----", "string    =  : $string")
                Log.d("TAG-----", "code    =  : ${response.code}")
                // Parse failures, including non-JSON bodies, become null. For a body {"Code":-1},
                // this yields the number -1 and triggers logout. For {"Code":"-1"}, it yields a
                // string that is not equal to -1.
                val code = runCatching { JSONObject.parseObject(string)["Code"] }.getOrNull()
                Log.d("TAG-----", "json-code    =  : $code")
                if (code == -1) {//返回码为-1时退出登录
                    LoginUtils.loginOut()
                    val intent = Intent(context, PassWordLoginActivity::class.java)
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
                //body已被读取，用读到的内容重新包装后返回
                return@Interceptor response.newBuilder().body(string?.toResponseBody(mediaType)).build()
            }
            return@Interceptor response
        }
    }
    /**
     * versionName
     */
    private val versionName: String? by lazy {
        DeviceUtils.getAppVersion()?.versionName
    }

    private val uniqueDeviceId: String by lazy {
        DeviceUtils.getUniqueDeviceId()
    }

    override fun apiExceptionListener(): OnServerExceptionListener {
        return object : OnServerExceptionListener {
            override fun onServerExc(response: BaseBean<*>) {
            }
        }
    }

    override fun onCreateMethod() {

    }
}
