/*
 * Stand-in for the ad SDK's banner view. No network (see BaseAd): loadAd shows the placeholder
 * inside this view and reports it shown, or reports the failure; a tap on it is a click.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new BaseAd(placementId) {
            @Override
            protected void onFilled() {
                ATAdInfo info = take();
                removeAllViews();
                showInline(ATBannerView.this, () -> listener.onBannerShow(info), () -> listener.onBannerClicked(info));
            }

            @Override
            protected void onFail(AdError error) {
                listener.onBannerFailed(error);
            }
        }.request();
    }
}
