/*
 * One shown ad's revenue details as the ad layer reports them: its kind, eCPM and the SDK's show
 * and request ids. A missing ATAdInfo gives empty fields.
 */
package com.quatetia.takuad

import com.anythink.core.api.ATAdInfo
import com.quatetia.adadapter.model.AdEcpmInfo

data class EcpmInfo(
    val adType: String = "",
    val ecpm: String = "",
    val showId: String = "",
    val requestId: String = ""
) {
    /** 转成对外统一的 eCPM 信息 */
    fun toUnified(): AdEcpmInfo = AdEcpmInfo(adType, ecpm, showId, requestId)

    companion object {
        fun convert(adType: String, adInfo: ATAdInfo?): EcpmInfo =
            EcpmInfo(adType, adInfo?.ecpm?.toString() ?: "", adInfo?.showId ?: "", adInfo?.requestId ?: "")

        fun convertIntersAdEcpmInfo(adInfo: ATAdInfo): EcpmInfo = convert("inters", adInfo)

        fun convertRewardAdEcpmInfo(adInfo: ATAdInfo): EcpmInfo = convert("reward", adInfo)

        fun convertSplashAdEcpmInfo(adInfo: ATAdInfo?): EcpmInfo = convert("splash", adInfo)
    }
}
