// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.constants;

/** Format of the unique card identifier asked for in a transaction request. */
public enum UCIFormat {
    Ingenico
}
