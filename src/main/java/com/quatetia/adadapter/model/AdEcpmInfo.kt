/* A shown ad's kind, eCPM, show id and request id, independent of the ad platform. */
package com.quatetia.adadapter.model

data class AdEcpmInfo(
    val adType: String = "",
    val ecpm: String = "",
    val showId: String = "",
    val requestId: String = ""
)
