// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.callbacks;

/** Result of asking whether the reader needs setting up. Called on the main thread. */
public interface CheckDeviceSetupCallback {
    void done(Integer responseCode, Boolean setupRequired);
}
