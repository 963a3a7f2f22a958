// Stand-in for the ad SDK (not served here): only the members this app calls; it contacts nothing.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
