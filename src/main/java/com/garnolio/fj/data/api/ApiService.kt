/* The backend's endpoints, relative to RetrofitConfig's base URL; JSON bodies, every reply a BaseResponse. */
package com.garnolio.fj.data.api

import com.garnolio.fj.data.model.remote.AllConfigData
import com.garnolio.fj.data.model.remote.BaseResponse
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.data.model.remote.ComicPageData
import com.garnolio.fj.data.model.remote.LoginData
import com.garnolio.fj.data.model.remote.LoginValidData
import com.garnolio.fj.data.model.remote.ProductSourceInfo
import com.garnolio.fj.data.model.remote.user.UserInfoData
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Map<String, Any> would otherwise appear to Java as a map with a wildcard value type, which
 * Retrofit rejects as a parameter type. This annotation keeps the body parameters as plain
 * Map<String, Object>.
 */
@JvmSuppressWildcards
interface ApiService {
    @POST("config/all")
    suspend fun allConfig(): BaseResponse<AllConfigData>

    /**
     * Each entry of the body map becomes one field of the request JSON, so the keys must match the
     * server's field names.
     */
    @POST("user/login/identity")
    suspend fun loginByIdentity(@Body body: Map<String, Any>): BaseResponse<LoginData>

    @POST("user/login/valid")
    suspend fun loginValid(): BaseResponse<LoginValidData>

    @POST("user/info")
    suspend fun userInfo(): BaseResponse<UserInfoData>

    @POST("user/unbindPhone")
    suspend fun unbindPhone(): BaseResponse<Boolean>

    @POST("system/open")
    suspend fun openApp(): BaseResponse<Boolean>

    @POST("system/close")
    suspend fun closeApp(): BaseResponse<Boolean>

    /**
     * The data of behaviour, ad-event and crash replies is typed Any; callers rely on the code in
     * the envelope.
     */
    @POST("system/behavior")
    suspend fun behaviorAdd(@Body body: Map<String, Any>): BaseResponse<Any>

    @POST("system/adEvent")
    suspend fun reportAdEvent(@Body body: Map<String, Any>): BaseResponse<Any>

    @POST("system/crash")
    suspend fun reportCrash(@Body body: Map<String, Any>): BaseResponse<Any>

    @POST("system/productSource")
    suspend fun productSourceInfo(): BaseResponse<ProductSourceInfo>

    @POST("comic/classPage")
    suspend fun comicClassPage(@Body body: Map<String, Any>): BaseResponse<ComicPageData>

    @POST("comic/detail")
    suspend fun comicDetail(@Body body: Map<String, Any>): BaseResponse<ComicData>

    /**
     * Unlike comicClassPage, search returns a bare list without a total.
     */
    @POST("comic/search")
    suspend fun searchComic(@Body body: Map<String, Any>): BaseResponse<List<ComicData>>
}
