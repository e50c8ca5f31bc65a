/* The launch screen's view model: configuration, the open report and the product source, on top of login. */
package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.remote.AllConfigData
import com.garnolio.fj.data.model.remote.ProductSourceInfo
import com.garnolio.fj.viewmodel.login.LoginViewModel

/**
 * Built on LoginViewModel, so the launch screen can log in and load its data through one model.
 */
class SplashViewModel : LoginViewModel() {
    val allConfigResult = MutableLiveData<AllConfigData>()
    val openAppResult = MutableLiveData<Boolean>()
    val productSourceInfoResult = MutableLiveData<ProductSourceInfo>()

    fun loadAllConfiguration() = request({ systemRepository.loadAllConfiguration() }) { data ->
        data?.let {
            // systemInfoData is stored before the post, so observers of allConfigResult can
            // already read it; null data posts nothing and no error.
            AppDataManager.systemInfoData = it.sys
            allConfigResult.postValue(it)
        }
    }

    /**
     * On a 200 with null data the open report counts as true.
     */
    fun openApp() = request({ systemRepository.openApp() }) { openAppResult.postValue(it ?: true) }

    fun fetchProductSourceInfo() = request({ systemRepository.fetchProductSourceInfo() }) { data ->
        data?.let { productSourceInfoResult.postValue(it) }
    }
}
