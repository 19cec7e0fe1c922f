/* Stand-in for Google Mobile Ads (see AdView): told when an ad closes. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
