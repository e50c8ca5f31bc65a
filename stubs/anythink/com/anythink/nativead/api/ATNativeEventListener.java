/* Stand-in for the ad SDK's native-ad event callbacks. */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventListener {
    void onAdImpressed(ATAdInfo adInfo);

    void onAdClicked(ATAdInfo adInfo);
}
