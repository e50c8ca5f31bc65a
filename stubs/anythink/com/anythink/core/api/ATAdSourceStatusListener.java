/* Stand-in for the ad SDK's ad-source status callback: one fill or failure per load. */
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
    void onAdSourceLoadFilled(ATAdInfo adInfo);

    void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError);
}
