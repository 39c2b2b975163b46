// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.request;

import com.ingenico.mpos.sdk.data.Amount;
import com.ingenico.mpos.sdk.data.Product;

import java.util.List;

/** Captures an earlier pre-authorization (by its transaction id) for the amount's total. */
public class CreditAuthCompleteTransactionRequest extends TransactionRequest {
    private final String originalTransactionId;

    public CreditAuthCompleteTransactionRequest(String originalTransactionId, Amount amount, List<Product> products, String clerkId,
                                                String longitude, String latitude, String transactionNotes, String customReference) {
        super(amount, products, clerkId, longitude, latitude);
        this.originalTransactionId = originalTransactionId;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }
}
