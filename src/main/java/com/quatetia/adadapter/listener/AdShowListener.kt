/* Unified callbacks of the splash, native and banner ads. */
package com.quatetia.adadapter.listener

import com.quatetia.adadapter.model.AdEcpmInfo

interface AdShowListener {
    fun onLoadSuccess(ecpmInfo: AdEcpmInfo?)
    fun onLoadFail(errMsg: String)
    fun onShowSuccess(ecpmInfo: AdEcpmInfo?)
    fun onShowFail(errMsg: String)
    fun onAdClick(ecpmInfo: AdEcpmInfo?)
    fun onAdClose(closeType: Int, ecpmInfo: AdEcpmInfo?)
}
