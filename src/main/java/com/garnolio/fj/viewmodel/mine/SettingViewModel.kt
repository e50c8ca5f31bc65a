/* Settings: unbinds the signed-in user's phone. */
package com.garnolio.fj.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.viewmodel.BaseViewModel

class SettingViewModel : BaseViewModel() {
    private val userRepository by lazy { UserRepository() }
    val unbindPhoneResult = MutableLiveData<Boolean>()

    /**
     * onSuccess runs on any 200, even with null data, which counts as true.
     */
    fun unbindPhone() = request({ userRepository.unbindPhone() }) {
        // The phone is cleared only in the in-memory user, on the IO thread.
        App.instance.userInfo.phone = ""
        unbindPhoneResult.postValue(it ?: true)
    }
}
