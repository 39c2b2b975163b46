// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.callbacks;

/** Result of sending a transaction's receipt by email: 0 or an error code. Called on the main thread. */
public interface EmailReceiptCallback {
    void done(Integer responseCode);
}
