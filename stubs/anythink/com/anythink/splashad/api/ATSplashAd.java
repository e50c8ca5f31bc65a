/*
 * Stand-in for the ad SDK's splash ad. No network (see BaseAd): a load reports onAdLoaded or
 * onNoAdError; show covers the container with the placeholder, reports onAdShow, and after a short
 * while (or on a tap) removes it and reports onAdDismiss.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;

import java.util.Map;

public class ATSplashAd extends BaseAd {
    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        super(placementId);
        this.listener = listener;
    }

    /** Size hints; the placeholder fills its container, so they are not needed. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        request();
    }

    @Override
    protected void onFilled() {
        listener.onAdLoaded(false);
    }

    @Override
    protected void onFail(AdError error) {
        listener.onNoAdError(error);
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = take();
        if (info == null) return;
        showFullScreen(container != null ? container : activity.findViewById(android.R.id.content),
                () -> listener.onAdShow(info), null,
                () -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()));
    }
}
