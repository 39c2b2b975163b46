/*
 * Holds the app's shared state as public static fields: setting defaults, payment amounts for the
 * current trip, date and number formatters, flags for the device, meter and swiper, and references
 * to Android system services and UI objects. There are no methods, so other code reads and assigns
 * these fields directly, and every caller sees the last value any part of the app stored. Fields
 * whose initializer is null, or that have no initializer, must be assigned before use, or calls on
 * them throw NullPointerException.
 */
package ralleren.bsd.backseat.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;

import com.roam.roamreaderunifiedapi.data.Device;

import ralleren.bsd.backseat.classes.CustomViewGroup;
import ralleren.bsd.backseat.classes.FileWriter_ITC;
import ralleren.bsd.backseat.classes.HeartBeatInfo;
import ralleren.bsd.backseat.classes.IcabbiData;
import ralleren.bsd.backseat.classes.IngenicoSdk;
import ralleren.bsd.backseat.classes.TripData;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StaticDeclarations
{
    /**
     * The SD-prefixed values are only starting defaults; nothing here stops other code from
     * overwriting them at runtime.
     */
    public static String SDPIMPassword = "123456";
    public static String SDLogsPassword = "";
    public static int SDPIMSleepTimer = 600000;
    public static String SDSwiperType = "Ingenico";
    public static boolean SDAllowHotspotOverride = false;
    public static String SDUrlForTripPaymentPIM ="";
    public static boolean SDShowLanguageChangeOption = false;
    public static boolean SDEnableOSRMGeocodingService = true;

    public static String CURRENCY_SYMBOL = "$";
    public static String DISTANCE_UNIT = "MI";
    /**
     * The payment amounts all start at zero and are shared, so values left over from an earlier
     * trip stay until code resets them.
     */
    public static double TIP = 0.00;
    public static double TOTAL_FARE = 0.00;
    public static double PAID_AMOUNT = 0.00;
    public static double AMOUNT_PAID_WITH_CARD = 0.00;
    public static double DUE_AMOUNT = 0.00;
    public static double AMOUNT_TO_CHARGE = 0.00;
    public static double BALANCE_DUE_FOR_ICABBI = 0.0;
    public static double DISCOUNT = 0.00;

    /**
     * SimpleDateFormat is not thread-safe, so these shared instances need outside synchronization
     * if used from more than one thread. The pattern gives 24-hour fields split by spaces, so
     * 14:05:09 formats as "14 05 09". Locale.US fixes the digits whatever the device locale.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH mm ss", Locale.US);
    /**
     * Formats a two-digit year, month and day, split by spaces like timeFormat.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yy MM dd", Locale.US);
    /**
     * Both formatters stay null until assigned elsewhere, so formatting before that throws
     * NullPointerException.
     */
    public static NumberFormat currencyFormat = null;
    public static NumberFormat percentFormat = null;

    public static String PIMMeterController = "PDA";
    /**
     * Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException. final only pins the reference.
     */
    public static final List<Integer> SupportedSwipers = Arrays.asList(9969, 11388, 22192);
    public static Device selectedIngenicoDevice = null;
    public static String DIM_IMEI = "";
    public static String DRIVER_ID = "";
    public static String PIM_ID = "";
    public static boolean IS_APP_ON_PAUSE = false;
    public static boolean IS_TRIP_DETAIL_FRAGMENT_VISIBLE = false;
    public static String fragmentInView = "";
    /**
     * Both payment fields start as "Cash".
     */
    public static String selectedPaymentMethod = "Cash";
    public static String cardType = "Cash";
    public static boolean IS_DOWNLOAD_IN_PROGRESS = false;
    public static boolean IS_PREPAID_CARD_REQUEST = false;
    public static boolean IS_CREDIT_CARD_REQUEST = false;

    public static boolean isSetupRoamSDKCalled = false;
    public static boolean isSessionRenewed = false;
    public static boolean IS_DROP_OFF_REQUIRED =false;
    public static boolean IS_DEVICE_TYPE_450 = false;
    public static boolean IS_ACCESSIBILITY_MODE = false;

    /**
     * Unlike the double amounts above, these keep amounts as text, starting at "0.00".
     */
    public static String EXTRA_UPDATE = "0.00";
    public static String FARE_UPDATE = "0.00";
    public static String PREPAID_CARD_SALE_ICON_LINK = "";
    public static boolean IS_VIDEO_DOWNLOADING = false;
    public static boolean PUT_DEVICE_IN_LOCK_MODE = false;
    public static boolean DEVICE_BOOTED = false;
    public static boolean IS_METER_CONNECTED = false;
    /**
     * GREY and GREEN are compile-time constants, so javac copies 0 and 1 into the code that uses
     * them.
     */
    public static final int GREY = 0;
    public static final int GREEN = 1;
    public static boolean blueBambooAvailable = false;
    public static boolean btMeterAvailable = false;
    public static boolean IS_SWIPER_CONNECTED = false;
    public static boolean IS_SWIPER_READY = false;
    /**
     * Unlike the other swiper flags, this one starts true.
     */
    public static boolean SWIPER_CURRENT_STATUS = true;
    public static boolean IS_SWIPER_SETUP_CALL = false;
    public static boolean isBatteryCheckCall = false;
    public static boolean isSpecialCardRequest = false;
    public static String transactionID = "";
    public static boolean IsLatestAppAvailableForDownload = false;
    /**
     * The tip choices are text with the percent sign included, declared three to a line.
     */
    public static String tip1 = "15%", tip2 = "20%", tip3 = "25%";
    public static boolean IS_FIXED_FARE = false;
    public static boolean ALLOW_CHECK_BALANCE = true;
    /**
     * This meter flag starts true, while blueBambooAvailable and btMeterAvailable start false.
     */
    public static boolean centrodyneMeterAvailable = true;
    public static boolean IS_SWIPE_CALL_IN_PROGRESS = false;
    public static boolean IS_SWIPER_SETTINGS_OPEN = false;

    /**
     * The passenger count is kept as the string "1", not as a number.
     */
    public static String passengerCount = "1";
    public static boolean isUserSelectedTip = false;

    public static String DROP_OFF_ADDRESS = "";
    public static String cellNumberVal = "";
    public static String emailVal = "";
    public static boolean IS_DRIVER_LOGIN = false;
    public static boolean AllowDetailedException = false;
    /**
     * Network access is assumed to be available until code sets this to false.
     */
    public static boolean IS_NETWORK_ACCESSIBLE = true;
    public static boolean CalculateTipByFareOnly = false;
    public static boolean AllowBanner = false;

    public static String VEHICLE_ID = "";

    public static String dimLanguage = "en";
    public static FileWriter_ITC file_writer = null;

    public static boolean AllowWebLinksBanner = true;
    public static boolean CompanyAndVehicleInWelcomeMessage = true;
    public static String AvailableLanguages = "";
    /**
     * The default is the string "-1", not a number, so checks against it must compare strings.
     */
    public static String vehicleAffiliate = "-1";
    public static String InquirySuccessCardType = "";
    public static String INQUIRY_RESPONSE = "";
    public static String InLoadAPI_URL = "";
    public static String ITCMapServiceURL = "";
    public static String ITCMapServiceUserName = "";
    public static String ITCMapServicePassword = "";
    public static boolean bUSBMeter =  false;
    public static boolean isCompanyProperty  =false;
    public static boolean isAppInPinnedState  =false;
    public static boolean isAccountRemovalRequired  =false;
    public static boolean IS_DIM_APP_RUNNING  =false;
    public static boolean isAppOnFront  =false;

    public static boolean PIMShowMediaFullScreen = false;
    public static boolean isMuteVolume = false;

    /**
     * Holds one Activity, and reading it gives whichever one was stored last.
     */
    public static Activity GLOBAL_CONTEXT = null;
    public static Context APP_LANGUAGE_CONTEXT = null;
    /**
     * There is no initializer, so this stays null until assigned.
     */
    public static SharedPreferences userInfoPrefs;
    public static boolean IS_METER_FAILURE = false;
    public static TextToSpeech textToSpeech = null;

    /* Trip Details Data*/
    public static TripData tripData = null;
    /**
     * Unlike allIngenicoDevices, this list starts null and must be created before anything is
     * added.
     */
    public static ArrayList<String> mediaStatsArrayList = null;
    /**
     * A second trip slot next to tripData. Both start null.
     */
    public static TripData oldTripData = null;
    public static IcabbiData icabbiData = null;
    /* Trip Details Data*/

    public static HeartBeatInfo heartBeatInfo = null;
    /**
     * Handler.removeCallbacks cancels a post only when it gets the same Runnable instance, so the
     * code that posts and the code that cancels must share these two fields.
     */
    public static Handler powerOFFHandler;

    public static Runnable powerOFFRunnable;

    public static Dialog customProgressDialog = null;

    /*Ingenico SDK*/
    public static IngenicoSdk ingenicoSdk =  null;
    /*Ingenico SDK*/

    /*PIM Volume Controls*/
    public static AudioManager audioManager = null;
    /*PIM Volume Controls*/

    public static WindowManager windowManager = null;
    /**
     * Declares two view fields on one line, and both start null.
     */
    public static CustomViewGroup blockingViewTop = null, blockingViewBottom = null;

    public static DevicePolicyManager devicePolicyManager = null;
    public static ComponentName componentName = null;
    public static ConnectivityManager connectivityManager = null;
    /**
     * The wifi lock reference stays null until code obtains one.
     */
    public static WifiManager.WifiLock wifiLock = null;

    /**
     * This is the only collection created up front, so callers can add devices without a null
     * check. It is a plain ArrayList shared by all callers.
     */
    public static List<Device> allIngenicoDevices =  new ArrayList<Device>();
}
