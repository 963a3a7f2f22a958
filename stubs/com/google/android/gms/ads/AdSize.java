// Stand-in for the ad SDK (not served here): only the members this app calls; it contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    // In dp; AdView measures itself to them.
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked (in dp), with the plain 50dp banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
