package com.jallelin.common

/**
 * 接口服务标记，业务层的 retrofit 接口由 IRepositoryManager 提供
 */
interface ApiService
