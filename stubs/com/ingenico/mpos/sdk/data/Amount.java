// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.data;

/**
 * Amounts in cents. The total is what the card is charged; the other parts describe it.
 */
public class Amount {
    private final String currency;
    private final Integer total;
    private final Integer subtotal;
    private final Integer tax;
    private final Integer discount;
    private final String discountDescription;
    private final Integer tip;
    private final Integer surcharge;

    public Amount(String currency, Integer total, Integer subtotal, Integer tax, Integer discount, String discountDescription, Integer tip) {
        this(currency, total, subtotal, tax, discount, discountDescription, tip, 0);
    }

    public Amount(String currency, Integer total, Integer subtotal, Integer tax, Integer discount, String discountDescription, Integer tip, Integer surcharge) {
        this.currency = currency;
        this.total = total;
        this.subtotal = subtotal;
        this.tax = tax;
        this.discount = discount;
        this.discountDescription = discountDescription;
        this.tip = tip;
        this.surcharge = surcharge;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getSubtotal() {
        return subtotal;
    }

    public Integer getTip() {
        return tip;
    }

    @Override
    public String toString() {
        return currency + " total=" + total + " subtotal=" + subtotal + " tax=" + tax + " discount=" + discount
                + " (" + discountDescription + ") tip=" + tip + " surcharge=" + surcharge;
    }
}
