/* Logs each ad source's fill or failure. */
package com.quatetia.takuad.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.quatetia.takuad.util.LogUtil

/**
 * Both callbacks only log under the tag "AdSourceStatus", fills at debug level and failures at
 * error level.
 */
class DefaultAdSourceStatusListener : ATAdSourceStatusListener {
    override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
        LogUtil.d("AdSourceStatus", "onAdSourceLoadFilled: $adInfo")
    }

    /**
     * Either argument may be null; both are put into the message as they are.
     */
    override fun onAdSourceLoadFail(adInfo: ATAdInfo?, adError: AdError?) {
        LogUtil.e("AdSourceStatus", "onAdSourceLoadFail: $adInfo $adError")
    }
}
