/*
 * Stand-in for the ad SDK's rewarded video. No network (see BaseAd): load reports loaded or
 * failed; show covers the activity with the placeholder and reports play start. Watched to the end
 * (after a short while) it reports reward, play end and closed; a tap closes it early, unrewarded.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;

public class ATRewardVideoAd extends BaseAd {
    private ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    @Override
    protected void onFilled() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onFail(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    /** The config's custom data would go to the ad server; the stand-in has none. */
    public void show(Activity activity, ATShowConfig showConfig) {
        ATAdInfo info = take();
        if (info == null) return;
        showFullScreen(activity.findViewById(android.R.id.content),
                () -> listener.onRewardedVideoAdPlayStart(info),
                () -> {
                    listener.onReward(info);
                    listener.onRewardedVideoAdPlayEnd(info);
                },
                () -> listener.onRewardedVideoAdClosed(info));
    }
}
