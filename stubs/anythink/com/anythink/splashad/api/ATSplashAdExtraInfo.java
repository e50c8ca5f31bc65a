/* Stand-in for the ad SDK's splash dismiss details (the stand-in adds none). */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
