/* Catalogue calls: class pages, detail and keyword search. */
package com.garnolio.fj.data.repository

import com.garnolio.fj.data.api.ApiService
import com.garnolio.fj.data.api.config.RetrofitConfig

class ComicRepository {
    /**
     * The service is created on the first call, once for each repository instance.
     */
    private val api by lazy { RetrofitConfig.createService(ApiService::class.java) }

    /**
     * The filters are passed on unchanged under the server's key names, and no value is checked
     * here.
     */
    suspend fun getComicClassPage(pageNo: Int, pageSize: Int, classType: String, serialize: String, sort: String, classId: String) =
        api.comicClassPage(
            mapOf("pageNo" to pageNo, "pageSize" to pageSize, "classType" to classType,
                "serialize" to serialize, "sort" to sort, "classId" to classId)
        )

    suspend fun getComicDetail(id: String) = api.comicDetail(mapOf("id" to id))

    suspend fun searchComic(keyword: String) = api.searchComic(mapOf("keyword" to keyword))
}
