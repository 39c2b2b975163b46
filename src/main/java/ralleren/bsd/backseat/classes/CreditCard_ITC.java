package ralleren.bsd.backseat.classes;

/**
 * The card last read by the reader, as sent to the front seat.
 */
public class CreditCard_ITC {
    private final String cardNumber;
    private final String expirationDate;

    public CreditCard_ITC(String cardNumber, String expirationDate) {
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
