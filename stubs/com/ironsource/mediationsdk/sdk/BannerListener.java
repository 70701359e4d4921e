// Stand-in for the IronSource ad SDK's banner listener (the call the stand-in makes).
package com.ironsource.mediationsdk.sdk;

public interface BannerListener {
    void onBannerAdLoaded();
}
