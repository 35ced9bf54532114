/*
 * Holds the business code ResponseTransformer treats as success: 0.
 */
package com.jallelin.common.ccc.net

object StatusCode{
    const val SUCCESS = 0
}
