// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.callbacks;

import com.ingenico.mpos.sdk.response.TransactionResponse;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;

import java.util.List;

/**
 * Progress of a card transaction (reader prompt codes such as 1000 "present card", 1001 "card
 * inserted", 1011 "remove card") and its result: 0 when approved, else an error code. Called on
 * the main thread.
 */
public interface TransactionCallback {
    void updateProgress(Integer progressCode, String extraMessage);

    void applicationSelection(List<ApplicationIdentifier> applications, ApplicationSelectionCallback callback);

    void done(Integer responseCode, TransactionResponse response);
}
