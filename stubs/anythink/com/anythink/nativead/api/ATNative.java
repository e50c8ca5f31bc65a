/*
 * Stand-in for the ad SDK's native-ad loader. No network (see BaseAd): makeAdRequest reports
 * loaded or load-fail; getNativeAd hands out the loaded ad once.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;

public class ATNative extends BaseAd {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void makeAdRequest() {
        request();
    }

    @Override
    protected void onFilled() {
        listener.onNativeAdLoaded();
    }

    @Override
    protected void onFail(AdError error) {
        listener.onNativeAdLoadFail(error);
    }

    public NativeAd getNativeAd() {
        ATAdInfo info = take();
        return info == null ? null : new NativeAd(info);
    }
}
