// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.request;

import com.ingenico.mpos.sdk.data.Amount;
import com.ingenico.mpos.sdk.data.Product;

import java.util.List;

/** A sale: the card is charged the amount's total at once. */
public class CreditSaleTransactionRequest extends TransactionRequest {
    public CreditSaleTransactionRequest(Amount amount, List<Product> products, String clerkId, String longitude, String latitude, String transactionGroupId) {
        super(amount, products, clerkId, longitude, latitude);
    }
}
