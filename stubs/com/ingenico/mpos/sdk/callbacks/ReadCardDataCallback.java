// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.callbacks;

import com.ingenico.mpos.sdk.data.CardData;

/** A card read without a transaction: 0 and the card, or an error code and null. Called on the main thread. */
public interface ReadCardDataCallback {
    void done(Integer responseCode, CardData cardData);
}
