package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ad service's listener that hears when the service has started.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
