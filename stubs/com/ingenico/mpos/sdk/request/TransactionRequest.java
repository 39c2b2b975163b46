// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.request;

import com.ingenico.mpos.sdk.data.Amount;
import com.ingenico.mpos.sdk.data.Product;

import java.util.List;

/** What every transaction request carries: the amount, the order, the clerk and where it happened. */
public abstract class TransactionRequest {
    private final Amount amount;
    private final List<Product> products;
    private final String clerkId;
    private final String longitude;
    private final String latitude;

    TransactionRequest(Amount amount, List<Product> products, String clerkId, String longitude, String latitude) {
        this.amount = amount;
        this.products = products;
        this.clerkId = clerkId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public Amount getAmount() {
        return amount;
    }

    public String getClerkId() {
        return clerkId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{amount=" + amount + ", products=" + products + ", clerkId=" + clerkId
                + ", at=" + latitude + "," + longitude + "}";
    }
}
