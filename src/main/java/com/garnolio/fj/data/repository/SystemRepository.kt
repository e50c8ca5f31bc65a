/* App-level calls: configuration, open/close, behaviour, ad and crash reports, product source. */
package com.garnolio.fj.data.repository

import com.garnolio.fj.data.api.ApiService
import com.garnolio.fj.data.api.config.RetrofitConfig

class SystemRepository {
    private val api by lazy { RetrofitConfig.createService(ApiService::class.java) }

    suspend fun loadAllConfiguration() = api.allConfig()

    suspend fun openApp() = api.openApp()

    suspend fun closeApp() = api.closeApp()

    /**
     * A Map<String, String> can be passed where ApiService expects Map<String, Any>, because
     * Kotlin's Map is covariant in its value type.
     */
    suspend fun behaviorAdd(body: Map<String, String>) = api.behaviorAdd(body)

    suspend fun reportAdEvent(body: Map<String, String>) = api.reportAdEvent(body)

    /**
     * The version code goes out as text; CrashInfo already holds it as a string.
     */
    suspend fun reportCrash(exceptionName: String, stackTrace: String, versionCode: String) =
        api.reportCrash(mapOf("exceptionName" to exceptionName, "stackTrace" to stackTrace, "versionCode" to versionCode))

    suspend fun fetchProductSourceInfo() = api.productSourceInfo()
}
