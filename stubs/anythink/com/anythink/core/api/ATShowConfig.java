/* Stand-in for the ad SDK's ATShowConfig: options for one show (the stand-in has no server to pass them to). */
package com.anythink.core.api;

public class ATShowConfig {
    private final String showCustomExt;

    private ATShowConfig(Builder builder) {
        showCustomExt = builder.showCustomExt;
    }

    public static class Builder {
        private String showCustomExt;

        public Builder showCustomExt(String showCustomExt) {
            this.showCustomExt = showCustomExt;
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig(this);
        }
    }
}
