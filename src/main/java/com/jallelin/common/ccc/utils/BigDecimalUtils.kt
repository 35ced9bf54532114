package com.jallelin.common.ccc.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 精确计算，参数为数字字符串，空或非数字按 0 处理；除数为 0 时结果为 0
 */
class BigDecimalUtils {

    /**
     * 加
     */
    fun add(v1: String?, v2: String?): BigDecimal? {
        return toBigDecimal(v1).add(toBigDecimal(v2))
    }

    /**
     * 乘，[scale] 为空时不取舍（去掉末尾的 0），否则四舍五入保留 [scale] 位小数
     */
    @JvmOverloads
    fun mul(v1: String?, v2: String?, scale: Int? = null): String? {
        val result = toBigDecimal(v1).multiply(toBigDecimal(v2))
        return if (scale == null) {
            result.stripTrailingZeros().toPlainString()
        } else {
            result.setScale(scale, RoundingMode.HALF_UP).toPlainString()
        }
    }

    /**
     * 除，四舍五入保留 [scale] 位小数
     */
    fun div(v1: String?, v2: String?, scale: Int): String? {
        val divisor = toBigDecimal(v2)
        if (divisor.signum() == 0) {
            return BigDecimal.ZERO.setScale(scale.coerceAtLeast(0), RoundingMode.HALF_UP).toPlainString()
        }
        return toBigDecimal(v1).divide(divisor, scale, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * 四舍五入保留 [scale] 位小数
     */
    fun roundHalfUp(v: String?, scale: Int): String? {
        return toBigDecimal(v).setScale(scale, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * 保留 [scale] 位小数（四舍五入）
     */
    fun round(v: String?, scale: Int): String? {
        return roundHalfUp(v, scale)
    }

    /**
     * 去掉小数末尾多余的 0：12.50 -> 12.5，3.0 -> 3
     */
    fun format(v: String?): String {
        return toBigDecimal(v).stripTrailingZeros().toPlainString()
    }

    fun format(v: Float): String {
        return format(v.toString())
    }

    private fun toBigDecimal(v: String?): BigDecimal {
        if (v.isNullOrBlank()) {
            return BigDecimal.ZERO
        }
        return try {
            BigDecimal(v.trim())
        } catch (e: NumberFormatException) {
            BigDecimal.ZERO
        }
    }
}
