// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.request;

import com.ingenico.mpos.sdk.constants.UCIFormat;
import com.ingenico.mpos.sdk.data.Amount;
import com.ingenico.mpos.sdk.data.Product;

import java.util.List;

/** A pre-authorization: the amount's total is held on the card until an auth-complete captures it. */
public class CreditAuthTransactionRequest extends TransactionRequest {
    public CreditAuthTransactionRequest(Amount amount, List<Product> products, String clerkId, String longitude, String latitude,
                                        String transactionGroupId, String transactionNotes, String merchantInvoiceId,
                                        Boolean showNotesAndInvoiceOnReceipt, String customReference, String orderNumber,
                                        Boolean isCompleted, UCIFormat uciFormat) {
        super(amount, products, clerkId, longitude, latitude);
    }
}
