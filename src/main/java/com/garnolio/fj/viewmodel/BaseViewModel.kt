/* Base of the app's view models: runs backend calls off the main thread and reports failures in errorState. */
package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.fj.data.model.remote.BaseResponse
import com.garnolio.fj.data.repository.SystemRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * code is the backend's code, or -1 when the call threw; msg may be null.
 */
data class ErrorState(val code: Int, val msg: String?)

/**
 * Every request of one model reports failures to the same errorState; subclasses add a LiveData of
 * their own for each result.
 */
open class BaseViewModel : ViewModel() {
    val errorState = MutableLiveData<ErrorState>()
    protected val systemRepository by lazy { SystemRepository() }

    /** Runs [call] on Dispatchers.IO; a code other than 200 or an exception goes to errorState. */
    protected fun <T> request(call: suspend () -> BaseResponse<T>, onSuccess: (T?) -> Unit = {}) {
        // The coroutine runs on Dispatchers.IO in viewModelScope, so onSuccess also runs off the
        // main thread, which is why results are posted with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = call()
                // A 200 with null data still calls onSuccess(null); a code such as 401 posts
                // ErrorState(401, msg) and skips onSuccess.
                if (response.code == 200) onSuccess(response.data)
                else errorState.postValue(ErrorState(response.code, response.msg))
            } catch (e: Exception) {
                errorState.postValue(ErrorState(-1, e.message))
            }
        }
    }

    /**
     * Sends the nine arguments as a map under keys of the same names; the result is ignored and
     * only failures reach errorState.
     */
    fun behaviorAdd(
        behaviorType: String, targetType: String, triggerType: String, dataType: String, content: String,
        reserved3: String, reserved4: String, targetPage: String, targetStorage: String
    ) = request({
        systemRepository.behaviorAdd(
            mapOf(
                "behaviorType" to behaviorType, "targetType" to targetType, "triggerType" to triggerType,
                "dataType" to dataType, "content" to content, "reserved3" to reserved3,
                "reserved4" to reserved4, "targetPage" to targetPage, "targetStorage" to targetStorage
            )
        )
    })
}
