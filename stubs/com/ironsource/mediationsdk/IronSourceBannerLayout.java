// Stand-in for the IronSource ad SDK's banner view: a plain grey placeholder of the banner's size.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {

    BannerListener bannerListener;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new FrameLayout.LayoutParams(
                (int) (size.width * density), (int) (size.height * density), Gravity.CENTER));
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }
}
