// Stand-in for the IronSource ad SDK's banner size.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    final int width;
    final int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
