/*
 * Stand-in for the ad SDK's interstitial ad. No network (see BaseAd): load reports loaded or
 * load-fail; show covers the activity with the placeholder, reports shown, and after a short
 * while (or on a tap) removes it and reports closed.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;

public class ATInterstitial extends BaseAd {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    @Override
    protected void onFilled() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onFail(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    public void show(Activity activity) {
        ATAdInfo info = take();
        if (info == null) return;
        showFullScreen(activity.findViewById(android.R.id.content),
                () -> listener.onInterstitialAdShow(info), null,
                () -> listener.onInterstitialAdClose(info));
    }
}
