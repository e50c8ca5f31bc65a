/* Identity login, the token check and the user's info; keeps the token and the user in App and preferences. */
package com.garnolio.fj.viewmodel.login

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.constants.SpConstants
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.LoginData
import com.garnolio.fj.data.model.remote.LoginValidData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.viewmodel.BaseViewModel

/**
 * Open so that SplashViewModel can inherit the login calls.
 */
open class LoginViewModel : BaseViewModel() {
    private val userRepository by lazy { UserRepository() }
    val loginResult = MutableLiveData<LoginData>()
    val loginValidResult = MutableLiveData<LoginValidData>()
    val userInfoResult = MutableLiveData<UserInfoData>()

    fun loginByIdentity(boxId: String, adId: String, isAuto: Boolean) =
        request({ userRepository.loginByIdentity(boxId, adId, isAuto) }) { data ->
            data?.let {
                // The token goes to preferences and to App before loginResult is posted, so an
                // observer of loginResult already sees it in both; null data stores nothing.
                SpUtil.putString(App.instance, SpConstants.KEY_TOKEN, it.token)
                App.instance.token = it.token
                loginResult.postValue(it)
            }
        }

    /**
     * Null data becomes a default LoginValidData, so on a 200 an observer always gets a value.
     */
    fun loginValid() = request({ userRepository.loginValid() }) { loginValidResult.postValue(it ?: LoginValidData()) }

    fun findUserInfo() = request({ userRepository.findUserInfo() }) { data ->
        data?.let {
            App.instance.userInfo = it
            // A null riskStatus is stored as "0".
            SpUtil.putString(App.instance, SpConstants.KEY_RISK_STATUS, it.riskStatus ?: "0")
            userInfoResult.postValue(it)
        }
    }

    /**
     * Runs at once on the calling thread and calls no backend; it clears both the stored token and
     * the one held in App.
     */
    fun clearToken() {
        SpUtil.remove(App.instance, SpConstants.KEY_TOKEN)
        App.instance.token = ""
    }
}
