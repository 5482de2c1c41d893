/*
 * Stand-in for Google's ad SDK, an ad service that is not rebuilt here: no ad network, no ad content.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
