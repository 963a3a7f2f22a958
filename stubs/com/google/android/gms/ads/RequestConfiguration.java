// Stand-in for the ad SDK (not served here): only the members this app calls; it contacts nothing.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
