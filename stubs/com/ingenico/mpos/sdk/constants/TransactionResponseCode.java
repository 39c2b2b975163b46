// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.constants;

/** The gateway's verdict on a transaction; Error when it never reached a verdict. */
public enum TransactionResponseCode {
    Approved,
    Declined,
    Error
}
