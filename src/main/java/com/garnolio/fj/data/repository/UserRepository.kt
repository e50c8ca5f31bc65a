/* Account calls; the interceptor sends the stored token as the satoken header. */
package com.garnolio.fj.data.repository

import com.garnolio.fj.data.api.ApiService
import com.garnolio.fj.data.api.config.RetrofitConfig

class UserRepository {
    private val api by lazy { RetrofitConfig.createService(ApiService::class.java) }

    suspend fun loginByIdentity(boxId: String, adId: String, isAuto: Boolean) =
        api.loginByIdentity(mapOf("boxId" to boxId, "adId" to adId, "isAuto" to isAuto))

    suspend fun loginValid() = api.loginValid()

    suspend fun findUserInfo() = api.userInfo()

    suspend fun unbindPhone() = api.unbindPhone()
}
