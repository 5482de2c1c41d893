/*
 * Stand-in for Google's ad SDK, an ad service that is not rebuilt here: no ad network, no ad content.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
