package ralleren.bsd.backseat.classes;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    /**
     * Cuts an amount down to whole cents, never up, so a tip of 3.459 shows as 3.45.
     */
    public static double roundDownDecimalFormatter(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * The number in text, or defaultValue when text is null or not a number.
     */
    public static double tryParseDouble(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The whole number in text, or defaultValue when text is null or not a whole number.
     */
    public static int tryParseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
