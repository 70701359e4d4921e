// Stand-in for the IronSource ad SDK's interstitial listener (the calls the stand-in makes).
package com.ironsource.mediationsdk.sdk;

public interface InterstitialListener {
    void onInterstitialAdShowSucceeded();

    void onInterstitialAdClosed();
}
