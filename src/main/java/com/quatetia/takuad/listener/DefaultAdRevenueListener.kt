/* Logs each shown ad's revenue details. */
package com.quatetia.takuad.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdRevenueListener
import com.quatetia.takuad.util.LogUtil

/**
 * Only logs, under the tag "AdRevenue"; a null adInfo is logged as it is.
 */
class DefaultAdRevenueListener : ATAdRevenueListener {
    override fun onAdRevenuePaid(adInfo: ATAdInfo?) {
        LogUtil.d("AdRevenue", "onAdRevenuePaid: $adInfo")
    }
}
