/*
 * Stand-in for the ad SDK's ATSDK entry point. The stand-in has no server and collects nothing, so
 * the settings and init are accepted without effect; its ads load without init.
 */
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    private ATSDK() {
    }

    public static void setLocalStrategyAssetPath(Context context, String path) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void deniedUploadDeviceInfo(String... keys) {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void start() {
    }
}
