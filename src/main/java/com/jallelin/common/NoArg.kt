package com.jallelin.common

/**
 * 标记需要无参构造的类（kotlin-noarg 插件），供 fastjson 反序列化使用
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class NoArg
