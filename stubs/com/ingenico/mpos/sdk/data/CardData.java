// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.data;

/** What the reader read from a card: its number and its MMYY expiry. */
public class CardData {
    private final String cardNumber;
    private final String expirationDate;

    public CardData(String cardNumber, String expirationDate) {
        this.cardNumber = cardNumber;
        this.expirationDate = expirationDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }
}
