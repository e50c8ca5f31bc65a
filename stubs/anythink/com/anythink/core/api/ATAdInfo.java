/* Stand-in for the ad SDK's ATAdInfo: one loaded ad's ids; eCPM is 0, as nothing is sold here. */
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
    private final String placementId;
    private final String requestId = UUID.randomUUID().toString();
    private final String showId = UUID.randomUUID().toString();

    ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getShowId() {
        return showId;
    }

    public String getRequestId() {
        return requestId;
    }

    public double getEcpm() {
        return 0;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", requestId=" + requestId + ", showId=" + showId + "}";
    }
}
