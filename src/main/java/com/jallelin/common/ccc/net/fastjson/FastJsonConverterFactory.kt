package com.jallelin.common.ccc.net.fastjson

import com.alibaba.fastjson.JSON
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Description: fastjson 转换器
 */
class FastJsonConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        return FastJsonResponseBodyConverter<Any>(type)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        return FastJsonRequestBodyConverter<Any>()
    }

    companion object {
        @JvmStatic
        fun create(): FastJsonConverterFactory = FastJsonConverterFactory()
    }
}

internal class FastJsonResponseBodyConverter<T>(private val type: Type) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T? {
        return value.use {
            JSON.parseObject<T>(it.string(), type)
        }
    }
}

internal class FastJsonRequestBodyConverter<T> : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        return JSON.toJSONBytes(value).toRequestBody(MEDIA_TYPE)
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
