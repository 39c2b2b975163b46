package ralleren.bsd.backseat.classes;

/**
 * Card brands told apart by the issuer number (BIN) at the start of the card number. The full
 * names are the ones the app compares card types with.
 */
public enum CreditCardType {
    VISA("VISA"),
    MASTERCARD("MasterCard"),
    AMERICAN_EXPRESS("AMEX"),
    DISCOVER("Discover"),
    JCB("JCB"),
    DINERS_CLUB("Diners"),
    MAESTRO("Maestro"),
    UNKNOWN("Unknown");

    private final String fullName;

    CreditCardType(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Brand of a card number from its leading digits. A masked number such as "476173******0119"
     * is judged by the digits before the mask, so one masked from the start ("************0119")
     * is UNKNOWN.
     */
    public static CreditCardType determineCreditCardType(String cardNumber) {
        String digits = cardNumber.replaceAll("[\\s-]", "");
        int leadingDigits = 0;
        while (leadingDigits < digits.length() && Character.isDigit(digits.charAt(leadingDigits)))
            leadingDigits++;
        String bin = digits.substring(0, leadingDigits);

        if (bin.startsWith("4"))
            return VISA;
        if (prefixInRange(bin, 2, 51, 55) || prefixInRange(bin, 4, 2221, 2720))
            return MASTERCARD;
        if (prefixInRange(bin, 2, 34, 34) || prefixInRange(bin, 2, 37, 37))
            return AMERICAN_EXPRESS;
        if (prefixInRange(bin, 4, 6011, 6011) || prefixInRange(bin, 3, 644, 649) || prefixInRange(bin, 2, 65, 65)
                || prefixInRange(bin, 6, 622126, 622925))
            return DISCOVER;
        if (prefixInRange(bin, 4, 3528, 3589))
            return JCB;
        if (prefixInRange(bin, 3, 300, 305) || prefixInRange(bin, 4, 3095, 3095) || prefixInRange(bin, 2, 36, 36)
                || prefixInRange(bin, 2, 38, 39))
            return DINERS_CLUB;
        if (prefixInRange(bin, 4, 5018, 5018) || prefixInRange(bin, 4, 5020, 5020) || prefixInRange(bin, 4, 5038, 5038)
                || prefixInRange(bin, 4, 5893, 5893) || prefixInRange(bin, 4, 6304, 6304) || prefixInRange(bin, 4, 6759, 6759)
                || prefixInRange(bin, 4, 6761, 6763))
            return MAESTRO;
        return UNKNOWN;
    }

    /**
     * True when the first prefixLength digits, read as a number, lie between low and high.
     */
    private static boolean prefixInRange(String bin, int prefixLength, int low, int high) {
        if (bin.length() < prefixLength)
            return false;
        int prefix = Integer.parseInt(bin.substring(0, prefixLength));
        return prefix >= low && prefix <= high;
    }
}
