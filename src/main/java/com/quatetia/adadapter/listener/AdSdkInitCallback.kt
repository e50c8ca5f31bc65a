/* Result of AdManager.init. */
package com.quatetia.adadapter.listener

interface AdSdkInitCallback {
    fun onSuccess()
    fun onFail(message: String?)
}
