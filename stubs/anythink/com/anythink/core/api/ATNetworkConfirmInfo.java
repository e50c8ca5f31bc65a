/* Stand-in for the ad SDK's ATNetworkConfirmInfo (download confirmation; the stand-in never asks). */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
