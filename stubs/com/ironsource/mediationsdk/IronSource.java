// Stand-in for the IronSource (LevelPlay) ad SDK. It fills at once and shows no real ad: a shown
// interstitial reports shown then closed, a shown rewarded video reports shown, its reward, then
// closed (each on the main looper, as the SDK calls back), and a banner is a plain placeholder view.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    /**
     * Does nothing here: no SDK starts and the app key is ignored.
     */
    public static void init(Context context, String appKey) {
    }

    public static void setConsent(boolean consent) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void showInterstitial(String placementName) {
        final InterstitialListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        MAIN.post(() -> {
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void showRewardedVideo(String placementName) {
        final RewardedVideoListener listener = rewardedVideoListener;
        if (listener == null) {
            return;
        }
        MAIN.post(() -> {
            listener.onRewardedVideoAdOpened();
            // The Placement carries only the name passed to showRewardedVideo; the SDK's placement
            // also holds a reward name and amount, which are absent here.
            listener.onRewardedVideoAdRewarded(new Placement(placementName));
            listener.onRewardedVideoAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        MAIN.post(() -> {
            if (banner.bannerListener != null) {
                banner.bannerListener.onBannerAdLoaded();
            }
        });
    }
}
