/* Reports ad events (load_success, load_fail, show, show_fail, click, close, reward, skip) per trigger. */
package com.garnolio.fj.viewmodel.ads

import com.garnolio.fj.viewmodel.BaseViewModel

class AdsViewModel : BaseViewModel() {
    fun reportAdEvent(adTrigger: String, eventType: String, ecpm: String = "", showId: String = "", msg: String = "") =
        request({
            systemRepository.reportAdEvent(
                mapOf("adTrigger" to adTrigger, "eventType" to eventType, "ecpm" to ecpm, "showId" to showId, "msg" to msg)
            )
        })
}
