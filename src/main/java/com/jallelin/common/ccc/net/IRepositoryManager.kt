/*
 * Declares how to get a service by its class and the shared ApiService.
 */
package com.jallelin.common.ccc.net

import com.jallelin.common.ApiService

interface IRepositoryManager {

    fun <T> obtainService(service: Class<T>): T

    fun getApiService() : ApiService

}
