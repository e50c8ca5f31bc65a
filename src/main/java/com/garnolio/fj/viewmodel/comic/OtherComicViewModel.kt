/* Comic lists: class pages, a comic's detail and keyword search. */
package com.garnolio.fj.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.data.model.remote.ComicData
import com.garnolio.fj.data.model.remote.ComicPageData
import com.garnolio.fj.data.repository.ComicRepository
import com.garnolio.fj.viewmodel.BaseViewModel

class OtherComicViewModel : BaseViewModel() {
    private val comicRepository by lazy { ComicRepository() }
    val getComicComicClassPageResult = MutableLiveData<ComicPageData>()
    val searchResult = MutableLiveData<List<ComicData>>()
    val comicDetailResult = MutableLiveData<ComicData>()

    fun getComicComicClassPage(pageNo: Int, pageSize: Int, classType: String, serialize: String, sort: String, classId: String) =
        request({ comicRepository.getComicClassPage(pageNo, pageSize, classType, serialize, sort, classId) }) {
            // Null data becomes an empty ComicPageData, so on a 200 an observer always gets a
            // page.
            getComicComicClassPageResult.postValue(it ?: ComicPageData())
        }

    fun searchComic(keyword: String) = request({ comicRepository.searchComic(keyword) }) {
        // Null data becomes an empty list.
        searchResult.postValue(it ?: emptyList())
    }

    /**
     * Null data posts nothing; observers keep their last detail.
     */
    fun getComicDetail(id: String) = request({ comicRepository.getComicDetail(id) }) { data ->
        data?.let { comicDetailResult.postValue(it) }
    }
}
