/*
 * Stand-in helper for the ad SDK stand-in (no SDK class of this name): the load and placeholder
 * logic its ad kinds share. No network: a load posts success to the main looper when there is a
 * placement id, failure when there is none. Shown ads are a solid block with the word 广告.
 */
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseAd {
    public static final String PLACEHOLDER_TAG = "anythink_placeholder";
    /** How long a full-screen ad stays before it closes by itself. */
    public static final long CLOSE_DELAY_MS = 1500;

    private final String placementId;
    private ATAdInfo readyInfo;
    private ATAdRevenueListener revenueListener;
    private ATAdSourceStatusListener sourceStatusListener;

    protected BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        sourceStatusListener = listener;
    }

    public boolean isAdReady() {
        return readyInfo != null;
    }

    public void request() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                AdError error = new AdError("2001", "placement id is empty");
                if (sourceStatusListener != null) sourceStatusListener.onAdSourceLoadFail(null, error);
                onFail(error);
                return;
            }
            readyInfo = new ATAdInfo(placementId);
            if (sourceStatusListener != null) sourceStatusListener.onAdSourceLoadFilled(readyInfo);
            onFilled();
        });
    }

    protected abstract void onFilled();

    protected abstract void onFail(AdError error);

    /** Hands out the ready ad once (null when none is ready). */
    protected ATAdInfo take() {
        ATAdInfo info = readyInfo;
        readyInfo = null;
        if (info != null && revenueListener != null) revenueListener.onAdRevenuePaid(info);
        return info;
    }

    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(20);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF607D8B);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (64 * context.getResources().getDisplayMetrics().density));
        view.setTag(PLACEHOLDER_TAG);
        return view;
    }

    /** An inline ad (native, banner): stays in parent; a tap is a click. */
    public static void showInline(ViewGroup parent, Runnable shown, Runnable clicked) {
        View view = placeholder(parent.getContext());
        view.setOnClickListener(v -> clicked.run());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shown.run();
    }

    /**
     * A full-screen ad: covers parent, then after CLOSE_DELAY_MS runs finished and closes. A tap
     * closes it at once (the user skips), without finished.
     */
    public static void showFullScreen(ViewGroup parent, Runnable shown, Runnable finished, Runnable closed) {
        View view = placeholder(parent.getContext());
        Runnable close = () -> {
            if (view.getParent() == null) return;
            parent.removeView(view);
            closed.run();
        };
        view.setOnClickListener(v -> close.run());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown.run();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (view.getParent() != null && finished != null) finished.run();
            close.run();
        }, CLOSE_DELAY_MS);
    }
}
