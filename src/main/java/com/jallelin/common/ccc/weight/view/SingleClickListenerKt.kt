@file:JvmName("SingleClickListenerKt")

package com.jallelin.common.ccc.weight.view

internal const val SINGLE_REPEAT_TIME = 500L
