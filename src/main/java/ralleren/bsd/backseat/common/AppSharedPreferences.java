package ralleren.bsd.backseat.common;

import android.content.Context;
import android.content.SharedPreferences;

import ralleren.bsd.backseat.classes.HeartBeatInfo;

import java.net.InetAddress;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app's settings, kept in one SharedPreferences file that lasts across restarts.
 */
public class AppSharedPreferences {
    /**
     * Opened by the first call of any method here; BackSeatService reads and writes the last
     * known location in it directly.
     */
    public static SharedPreferences backSeatSharedPreferences;

    private static SharedPreferences getPreferences(Context context) {
        if (backSeatSharedPreferences == null)
            backSeatSharedPreferences = context.getApplicationContext().getSharedPreferences("BackSeatPreferences", Context.MODE_PRIVATE);
        return backSeatSharedPreferences;
    }

    /**
     * Language of the app, "en" or "es"; English until one is chosen.
     */
    public static String getLanguage(Context context) {
        return getPreferences(context).getString("Language", "en");
    }

    public static void setLanguage(Context context, String language) {
        getPreferences(context).edit().putString("Language", language).apply();
    }

    /**
     * Vehicle this back seat is installed in. The DIM's handshake is accepted only when it names
     * the same vehicle.
     */
    public static String getVehicleNo(Context context) {
        return getPreferences(context).getString("VehicleNo", "");
    }

    /**
     * Front-seat hotspot to join; empty when none is set.
     */
    public static String getWifiName(Context context) {
        return getPreferences(context).getString("WifiName", "");
    }

    public static String getWifiPassword(Context context) {
        return getPreferences(context).getString("WifiPassword", "");
    }

    /**
     * Keeps the DIM's address as text, e.g. "127.0.0.1".
     */
    public static void setServerAddress(Context context, InetAddress serverAddress) {
        getPreferences(context).edit().putString("ServerAddress", serverAddress.getHostAddress()).apply();
    }

    public static void setDimImei(Context context, String dimImei) {
        getPreferences(context).edit().putString("DimImei", dimImei).apply();
    }

    public static void setDriverID(Context context, String driverID) {
        getPreferences(context).edit().putString("DriverID", driverID).apply();
    }

    public static void setAffiliateID(Context context, String affiliateID) {
        getPreferences(context).edit().putString("AffiliateID", affiliateID).apply();
    }

    public static String getCompanyName(Context context) {
        return getPreferences(context).getString("CompanyName", "");
    }

    /**
     * Whether card payments go through the Square reader; off until enabled.
     */
    public static boolean getSquareSetting(Context context) {
        return getPreferences(context).getBoolean("SquareSetting", false);
    }

    /**
     * True while the system bars are shown, false while the app hides them.
     */
    public static void setSystemBarSettings(Context context, boolean isSystemBarVisible) {
        getPreferences(context).edit().putBoolean("SystemBarVisible", isSystemBarVisible).apply();
    }

    /**
     * The last heartbeat's driver details, stored as JSON under "HeartBeatInfo"; null when none
     * has been stored or it can't be read.
     */
    public static HeartBeatInfo getHeartBeatInfo(Context context) {
        String heartBeatInfo = getPreferences(context).getString("HeartBeatInfo", "");
        if (heartBeatInfo.isEmpty())
            return null;
        try {
            return new HeartBeatInfo(new JSONObject(heartBeatInfo));
        } catch (Exception e) {
            String exception = "[Exception in AppSharedPreferences:getHeartBeatInfo] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("AppSharedPreferences", exception + "\n");
        }
        return null;
    }

    /**
     * Keeps a payment request that could not be sent, under its confirmation number, so it can be
     * sent later. A later request for the same trip replaces the earlier one.
     */
    public static void saveSDPerformPaymentRequest(Context context, Map<String, String> paymentRequest, String confirmationNo) {
        try {
            JSONObject pendingRequests = new JSONObject(getPreferences(context).getString("SDPerformPaymentRequests", "{}"));
            pendingRequests.put(confirmationNo, new JSONObject(paymentRequest));
            getPreferences(context).edit().putString("SDPerformPaymentRequests", pendingRequests.toString()).apply();
        } catch (Exception e) {
            String exception = "[Exception in AppSharedPreferences:saveSDPerformPaymentRequest] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("AppSharedPreferences", exception + "\n");
        }
    }

    /**
     * The payment requests kept by saveSDPerformPaymentRequest, by confirmation number; empty when
     * none is waiting.
     */
    public static JSONObject getSDPerformPaymentRequests(Context context) {
        try {
            return new JSONObject(getPreferences(context).getString("SDPerformPaymentRequests", "{}"));
        } catch (Exception e) {
            String exception = "[Exception in AppSharedPreferences:getSDPerformPaymentRequests] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("AppSharedPreferences", exception + "\n");
        }
        return new JSONObject();
    }

    /**
     * Drops the kept payment request of a trip once the back office has recorded it.
     */
    public static void removeSDPerformPaymentRequest(Context context, String confirmationNo) {
        JSONObject pendingRequests = getSDPerformPaymentRequests(context);
        pendingRequests.remove(confirmationNo);
        getPreferences(context).edit().putString("SDPerformPaymentRequests", pendingRequests.toString()).apply();
    }
}
