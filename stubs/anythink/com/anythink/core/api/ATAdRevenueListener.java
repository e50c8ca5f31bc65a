/* Stand-in for the ad SDK's revenue callback: told when an ad is shown. */
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo adInfo);
}
