/* A comic of the catalogue, and one page of a comic list. */
package com.garnolio.fj.data.model.remote

data class ComicData(
    val id: String = "",
    val name: String = "",
    val cover: String = "",
    val classType: String = "",
    val author: String = ""
)

data class ComicPageData(val list: List<ComicData> = emptyList(), val total: Int = 0)
