/*
 * Data class carrying four paging integers: Offset, Size, Current and Total.
 */
package com.jallelin.common.ccc.net

import com.jallelin.common.NoArg

@NoArg
data class PageBean(val Offset: Int, val Size: Int, val Current: Int, val Total: Int)
