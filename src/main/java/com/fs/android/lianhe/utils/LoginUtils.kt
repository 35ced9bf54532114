package com.fs.android.lianhe.utils

import com.alibaba.fastjson.JSON
import com.fs.android.lianhe.net.bean.CityDataBean
import com.fs.android.lianhe.net.bean.LoginBean
import com.jallelin.common.ccc.utils.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lljjcoder.bean.CustomCityData

/**
 * The logged-in student and the area data of the city pickers.
 */
object LoginUtils {

    private const val SP_TOKEN = "sp_login_data_token"
    private const val SP_LOGIN_DATA = "sp_login_data"
    private const val SP_STUDENT_TYPE = "sp_login_data_student_type"
    private const val SP_CITY_DATA = "sp_login_city_data"

    // LoginBean carries no student type; the app logs in as Type 1 (passWordLogin / smsCodeLogin)
    private const val STUDENT_TYPE = 1

    var isLogin = false

    var userBean: LoginBean? = null

    /** Provinces with their cities and districts, for CustomConfig.setCityData */
    var mProvinceListData: List<CustomCityData> = ArrayList()

    fun loginSuccess(bean: LoginBean?) {
        SPUtils.put(SP_TOKEN, bean?.token)
        SPUtils.put(SP_LOGIN_DATA, JSON.toJSONString(bean))
        SPUtils.put(SP_STUDENT_TYPE, STUDENT_TYPE)
        isLogin = true
        userBean = bean
        LiveEventBus.get<String>("login_success").post(bean?.token)
    }

    fun loginOut() {
        SPUtils.remove(SP_TOKEN)
        SPUtils.remove(SP_LOGIN_DATA)
        SPUtils.remove(SP_STUDENT_TYPE)
        isLogin = false
        userBean = null
        // observers are typed get<String>("login_out")
        LiveEventBus.get<String>("login_out").post("login_out")
    }

    /** Reads the area tree that StartPageActivity saved (a JSON array of CityDataBean). */
    fun initCityData() {
        val json = SPUtils.getString(SP_CITY_DATA)
        if (json.isNullOrEmpty()) return
        mProvinceListData = JSON.parseArray(json, CityDataBean::class.java).orEmpty().map { province ->
            CustomCityData(province.ID?.toString(), province.Name).apply {
                list = province.Children.orEmpty().mapTo(ArrayList()) { city ->
                    CustomCityData(city.ID?.toString(), city.Name).apply {
                        list = city.Children.orEmpty().mapTo(ArrayList()) { district ->
                            CustomCityData(district.ID?.toString(), district.Name)
                        }
                    }
                }
            }
        }
    }
}
