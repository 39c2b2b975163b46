// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.callbacks;

/** The reader's battery level in percent (0-100), or an error code and null. Called on the main thread. */
public interface BatteryLevelCallback {
    void done(Integer responseCode, Integer batteryLevel);
}
