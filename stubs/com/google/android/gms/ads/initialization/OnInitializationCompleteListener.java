/* Stand-in for Google Mobile Ads (see AdView): told when the ad network has started. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
