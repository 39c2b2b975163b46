// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.constants;

/** How the card was read. */
public enum POSEntryMode {
    Keyed,
    MagStripe,
    ContactEMV,
    ContactlessEMV
}
