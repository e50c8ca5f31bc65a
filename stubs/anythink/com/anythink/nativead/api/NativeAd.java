/*
 * Stand-in for the ad SDK's loaded native ad: renderAdContainer puts the placeholder into the
 * container and reports it impressed; a tap on it is a click.
 */
package com.anythink.nativead.api;

import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.BaseAd;

public class NativeAd {
    private final ATAdInfo adInfo;
    private ATNativeEventListener listener;

    NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(ViewGroup container) {
        BaseAd.showInline(container, () -> listener.onAdImpressed(adInfo), () -> listener.onAdClicked(adInfo));
    }
}
