// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.callbacks;

/**
 * Answer to a chip card's application selection. The stand-in reader reads single-application
 * cards only and never asks.
 */
public interface ApplicationSelectionCallback {
}
