/* Reports the app coming to the foreground (open) and going to the background (close). */
package com.garnolio.fj.viewmodel.system

import com.garnolio.fj.viewmodel.BaseViewModel

class SystemViewModel : BaseViewModel() {
    fun openApp() = request({ systemRepository.openApp() })

    fun closeApp() = request({ systemRepository.closeApp() })
}
