package com.fs.android.lianhe.utils

import com.alibaba.fastjson.JSON
import com.fs.android.lianhe.net.bean.CityDataBean
import com.fs.android.lianhe.net.bean.LoginBean
import com.jallelin.common.ccc.utils.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lljjcoder.bean.CustomCityData

/**
 * 登录的学员，以及城市选择器的地区数据
 */
object LoginUtils {

    private const val SP_TOKEN = "sp_login_data_token"
    private const val SP_LOGIN_DATA = "sp_login_data"
    private const val SP_STUDENT_TYPE = "sp_login_data_student_type"
    private const val SP_CITY_DATA = "sp_login_city_data"

    // LoginBean 不带学员类型，登录时都按 Type 1（passWordLogin / smsCodeLogin）
    private const val STUDENT_TYPE = 1

    var isLogin = false

    var userBean: LoginBean? = null

    /** 省及其市、区，给 CustomConfig.setCityData */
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
        LiveEventBus.get<String>("login_out").post("login_out")
    }

    /** 读取 StartPageActivity 保存的地区树（CityDataBean 的 JSON 数组） */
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
