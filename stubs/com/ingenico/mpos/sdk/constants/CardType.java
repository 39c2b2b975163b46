// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.constants;

/** Card brand, told from the card number's leading digits. */
public enum CardType {
    VISA,
    MasterCard,
    AMEX,
    Discover,
    JCB,
    Diners,
    Maestro,
    Unknown;

    public static CardType fromCardNumber(String pan) {
        if (pan == null || !pan.matches("\\d{2,}")) return Unknown;
        int two = Integer.parseInt(pan.substring(0, 2));
        int four = pan.length() >= 4 ? Integer.parseInt(pan.substring(0, 4)) : 0;
        if (pan.startsWith("4")) return VISA;
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return MasterCard;
        if (two == 34 || two == 37) return AMEX;
        if (pan.startsWith("6011") || pan.startsWith("65") || (four >= 6440 && four <= 6499)) return Discover;
        if (four >= 3528 && four <= 3589) return JCB;
        if (two == 36 || two == 38 || (four >= 3000 && four <= 3059)) return Diners;
        if (two == 50 || (two >= 56 && two <= 69)) return Maestro;
        return Unknown;
    }
}
