/*
 * Static helpers shared across the app, covering dialogs, toasts, snackbars, speech, audio
 * routing, system bars, launcher roles, device and network lookups, time strings and currency
 * text. They keep no state of their own apart from the speech handler; instead they read and write
 * shared fields in StaticDeclarations, such as the current activity, audio manager, text-to-speech
 * engine, progress dialog and log writer. Several methods cast GLOBAL_CONTEXT to MainActivity to
 * reach its HTTP client, service messenger, card object and home fragment, so that field must hold
 * a MainActivity before those methods are called. Most catch blocks hand a bracketed message to
 * WriteinLogFile, which creates or restarts the background writer thread on demand. UI work is
 * usually posted with runOnUiThread, so callers on worker threads can use those helpers.
 */
package ralleren.bsd.backseat.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.telephony.TelephonyManagerCompat;

import com.google.android.material.snackbar.Snackbar;

import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.classes.FileWriter_ITC;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static members. Speech scheduling is the one piece of state kept here; everything
 * else lives in StaticDeclarations.
 */
public class StaticFunctions {
    /**
     * Created when the class is initialised, so it posts to the looper of whichever thread first
     * loads this class. It is shared by every normalTextToSpeech call.
     */
    public static Handler textToSpeechHandler = new Handler();
    /**
     * Always holds the runnable scheduled most recently by normalTextToSpeech, which lets that
     * runnable and its catch blocks cancel the pending post by reference.
     */
    public static Runnable textToSpeechRunnable;

    /**
     * Shows a modal alert that cannot be cancelled and has a single "Okay" button. When toCloseApp
     * is true, pressing it finishes the activity, moves the task to the back and ends the process
     * with System.exit. Otherwise the listener adds nothing, and AlertDialog closes itself after
     * the button press. Any failure while building or showing the dialog is logged.
     */
    public static void createAlertDialog(final Activity activityContext, String title, String msg, final boolean toCloseApp) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityContext);
            alertDialogBuilder.setIcon(R.drawable.alert)
                    .setTitle(title)
                    .setCancelable(false)
                    .setMessage(msg);
            alertDialogBuilder.setPositiveButton("Okay",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (toCloseApp) {
                                if (toCloseApp) {
                                    // This runs in order: finish the activity, push the task to
                                    // the background, then stop the process. The process is
                                    // already exiting when the task moves to the back.
                                    activityContext.finish();
                                    activityContext.moveTaskToBack(true);
                                    System.exit(0);
                                } else
                                    dialog.dismiss();
                            }
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:createAlertDialog] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
        }

    }

    /**
     * Speaks msg only in accessibility mode and only while the speakerphone is on and the engine
     * exists. Speech starts after 400 ms on a new Handler tied to the calling thread's looper.
     * Unlike normalTextToSpeech, this does not null-check audioManager, so a null manager throws
     * and the error is logged.
     */
    public static void accessibilityTextToSpeech(final String msg) {
        try {
            if (StaticDeclarations.IS_ACCESSIBILITY_MODE) {
                if (StaticDeclarations.audioManager.isSpeakerphoneOn() && StaticDeclarations.textToSpeech != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // QUEUE_ADD appends to anything already being spoken rather than
                            // cutting it off.
                            StaticDeclarations.textToSpeech.speak(msg, TextToSpeech.QUEUE_ADD, null);
                        }
                    }, 400);
                }
            }
        }catch (Exception e){
            String exception = "[Exception in StaticFunction:accessibilityTextToSpeech] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
        }
    }

    /**
     * Schedules msg to be spoken 400 ms later on the shared handler, but only when the audio
     * manager exists, the speakerphone is on and the engine is set. Each call replaces
     * textToSpeechRunnable. The runnable reads that field when it runs, so the field points at the
     * newest scheduled runnable. If a second call comes within 400 ms, the first runnable to fire
     * removes the second one's pending post before speaking.
     */
    public static void normalTextToSpeech(final String msg) {
        try {
            if (StaticDeclarations.audioManager != null) {
                if (StaticDeclarations.audioManager.isSpeakerphoneOn()) {
                    if (StaticDeclarations.textToSpeech != null) {
                        textToSpeechRunnable = () -> {
                            try {
                                textToSpeechHandler.removeCallbacks(textToSpeechRunnable);
                                // The two card-reader prompts are spoken at 0.7 speed; every other
                                // message is spoken at normal speed 1.0. The rate stays set on the
                                // shared engine until the next call changes it.
                                if (!msg.equalsIgnoreCase(StaticDeclarations.APP_LANGUAGE_CONTEXT.getString(R.string.pcl_swipe_message)) && !msg.equalsIgnoreCase(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.swipe_insert_tap_to_pay_after_beep)))
                                    StaticDeclarations.textToSpeech.setSpeechRate(1.0f);
                                else
                                    StaticDeclarations.textToSpeech.setSpeechRate(0.7f);
                                StaticDeclarations.textToSpeech.speak(msg, TextToSpeech.QUEUE_ADD, null);
                            } catch (Exception e) {
                                String exception = "[Exception in StaticFunction:normalTextToSpeech] \n[" + e.getLocalizedMessage() + "]";
                                textToSpeechHandler.removeCallbacks(textToSpeechRunnable);
                                StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
                            }
                        };
                        // The delay gives the route change made by setLoudSpeaker time to settle,
                        // because speech only starts once the speakerphone check above has passed.
                        textToSpeechHandler.postDelayed(textToSpeechRunnable, 400);
                    }
                }
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:normalTextToSpeech] \n[" + e.toString() + "]";
            // If anything fails while scheduling, any post that is still pending is removed, so a
            // half-built runnable never fires later.
            textToSpeechHandler.removeCallbacks(textToSpeechRunnable);
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");

        }
    }

    /**
     * Hands a log line to the FileWriter_ITC thread held in StaticDeclarations. A new thread is
     * built and started when the writer is missing or has ended, so logging keeps working after
     * the writer stops. Failures here go only to printStackTrace; calling this method again from
     * its own catch block could recurse without end.
     */
    public static void WriteinLogFile(String className, String message) {
        try {
            if (StaticDeclarations.file_writer == null || StaticDeclarations.file_writer.getState() == Thread.State.TERMINATED) {
                StaticDeclarations.file_writer = new FileWriter_ITC();
                StaticDeclarations.file_writer.start();
            }
            if (StaticDeclarations.file_writer != null)
                StaticDeclarations.file_writer.WriteinLogFile(className, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats through the shared currencyFormat and swaps a literal "USD" code for "$". For
     * example, "USD 5.00" becomes "$ 5.00". The format call sits before the try, so an exception
     * thrown there reaches the caller. Only the replace step is guarded, and if it fails the
     * unmodified text is returned.
     */
    public static String formatCurrency(Double value) {
        String formattedCurrencyValue = StaticDeclarations.currencyFormat.format(value);
        try {
            if (formattedCurrencyValue.contains("USD"))
                return formattedCurrencyValue.replace("USD", "$");
            else
                return formattedCurrencyValue;
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:formatCurrency] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");

        }   return formattedCurrencyValue;
    }

    /**
     * Posts the platform, app id and getAppVersion to the update check through MainActivity's
     * mHttpRequest. It does nothing when GLOBAL_CONTEXT is null. A GLOBAL_CONTEXT that is not a
     * MainActivity throws ClassCastException, which is logged.
     */
    public static void checkPlayStoreUpdate() {
        try {
            if (StaticDeclarations.GLOBAL_CONTEXT != null) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("platform", "ANDROID");
                dataMap.put("app_id", "ralleren.backseat.ita");
                dataMap.put("version", StaticFunctions.getAppVersion());
                ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).mHttpRequest.postHttp(21, dataMap, false, 3);
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:checkPlayStoreUpdate] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");

        }
    }

    /**
     * Opens the app's store listing with an ACTION_VIEW intent started from GLOBAL_CONTEXT. If no
     * app handles the intent, or the context is null, the exception is logged and written to
     * logcat.
     */
    public static void openPlayStoreForAppUpdate() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=ralleren.backseat.ita"));
            StaticDeclarations.GLOBAL_CONTEXT.startActivity(intent);
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:openPlayStoreForAppUpdate] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    /**
     * Replaces any showing progress dialog with a new full-screen translucent one built from the
     * waitlayout layout. The work runs on GLOBAL_CONTEXT's UI thread, so it is a no-op when that
     * field is null. The dialog is built with the passed context, but it is posted via
     * GLOBAL_CONTEXT. The new dialog is stored in the shared field so finishCustomDialog can close
     * it later.
     */
    public static void showCustomProgress(final Context context, final String msg, final Boolean isCancelable) {
        if (StaticDeclarations.GLOBAL_CONTEXT != null) {
            StaticDeclarations.GLOBAL_CONTEXT.runOnUiThread(() -> {
                try {
                    if (StaticDeclarations.customProgressDialog != null) {
                        // Loops on isShowing so the old dialog has surely left the screen before
                        // the field is overwritten. Otherwise that dialog would no longer be
                        // referenced and could never be dismissed.
                        while (StaticDeclarations.customProgressDialog.isShowing()) {
                            StaticDeclarations.customProgressDialog.dismiss();
                        }
                    }
                    StaticDeclarations.customProgressDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
                    StaticDeclarations.customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    StaticDeclarations.customProgressDialog.setContentView(R.layout.waitlayout);
                    StaticDeclarations.customProgressDialog.setCancelable(isCancelable);
                    // The text view stays hidden for messages of zero or one character. Only
                    // longer messages are shown, for example "Loading..." but not "" or ".". A
                    // null msg throws here, and the exception is logged.
                    if (msg.length() > 1) {
                        TextView tvLoginProgress = StaticDeclarations.customProgressDialog.findViewById(R.id.customprogress_text);
                        tvLoginProgress.setVisibility(View.VISIBLE);
                        tvLoginProgress.setText(msg);
                    }
                    StaticDeclarations.customProgressDialog.show();
                } catch (Exception ex) {
                    String exception = "[Exception in StaticFunction:showCustomProgress] \n[" + ex.getLocalizedMessage() + "]";
                    StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
                    Log.d("Backseat", exception);
                }
            });
        }
    }

    /**
     * Dismisses the shared progress dialog and clears the field, so a later showCustomProgress
     * starts from scratch and a repeat call does nothing. This runs on the caller's thread rather
     * than posting to the UI thread. Errors are logged and also toasted, but the toast appears
     * only when detailed exceptions are allowed.
     */
    public static void finishCustomDialog() {
        try {
            if (StaticDeclarations.customProgressDialog != null) {
                while (StaticDeclarations.customProgressDialog.isShowing()) {
                    StaticDeclarations.customProgressDialog.dismiss();
                }
                StaticDeclarations.customProgressDialog = null;
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction: finishCustomDialog \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            StaticFunctions.showToast(exception, Toast.LENGTH_LONG);
        }
    }

    public static void sendStatusMsgToDIM() {
        JSONObject statusMsgDataToFrontSeatJSON = new JSONObject();
        try {
            statusMsgDataToFrontSeatJSON.put("statusMsg", "");
            statusMsgDataToFrontSeatJSON.put("ingenicoConnectivityStatus", "");
            statusMsgDataToFrontSeatJSON.put("ingenicoBatteryCharging", "");
            statusMsgDataToFrontSeatJSON.put("pimBatteryCharging", "");
            statusMsgDataToFrontSeatJSON.put("bluetoothConnectivityStatus", "");
            statusMsgDataToFrontSeatJSON.put("pimMeterStatus", "");
            statusMsgDataToFrontSeatJSON.put("pimInternetStatus", "");
            statusMsgDataToFrontSeatJSON.put("vehicleId", "");
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:sendStatusMsgToDIM] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    /**
     * Sends message 3006 to the front-seat side, carrying a JSON string with an update notice,
     * through MainActivity's backseatServiceMessenger. The type appears both in the JSON and in
     * Message.what, so the receiver can switch on either one. Nothing is sent while the messenger
     * is null. Send failures, such as a RemoteException, are logged.
     */
    public static void sendBackseatUpdateMsgToFrontSeat() {
        try {
            if (StaticDeclarations.GLOBAL_CONTEXT != null) {
                JSONObject updateMsgData = new JSONObject();
                updateMsgData.put("updateRequired", "Updates required on Backseat \n kindly check Backseat app");
                updateMsgData.put("MessageType", 3006);
                if (((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).backseatServiceMessenger != null) {
                    Message updateMsgToFrontSeat = Message.obtain();
                    updateMsgToFrontSeat.what = 3006;
                    updateMsgToFrontSeat.obj = updateMsgData.toString();
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).backseatServiceMessenger.send(updateMsgToFrontSeat);
                }
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:sendBackseatUpdateMsgToFrontSeat] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    /**
     * Sends message 3007 with the card reply fields as a JSON string over the same messenger used
     * by sendBackseatUpdateMsgToFrontSeat. The card number and expiry are read from
     * MainActivity.CreditCard_ITC and fall back to "" when that object is null. The cardholderName
     * argument is stored under the "cardType" key. Nothing is sent without a GLOBAL_CONTEXT or a
     * bound messenger.
     */
    public static void sendDecryptedTrackResponseMessageToFrontSeat(String cardholderName, String authCode, String responseMsg, double cardBalance, String maxCharge, boolean cardResponse){
        try {
            if (StaticDeclarations.GLOBAL_CONTEXT != null) {
                JSONObject updateMsgData = new JSONObject();
                updateMsgData.put("cardType", cardholderName);
                updateMsgData.put("authCode", authCode);
                updateMsgData.put("cardNumber", (((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).CreditCard_ITC != null) ? ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).CreditCard_ITC.getCardNumber() : "");
                updateMsgData.put("cardExpiry", (((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).CreditCard_ITC != null) ? ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).CreditCard_ITC.getExpirationDate(): "");
                updateMsgData.put("cardbalance", cardBalance);
                updateMsgData.put("maxCharge", maxCharge);
                updateMsgData.put("responseMessage", responseMsg);
                updateMsgData.put("cardResponse", cardResponse);
                updateMsgData.put("MessageType", 3007);
                if (((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).backseatServiceMessenger != null) {
                    Message trackDataToFrontSeat = Message.obtain();
                    trackDataToFrontSeat.what = 3007;
                    trackDataToFrontSeat.obj = updateMsgData.toString();
                    ((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).backseatServiceMessenger.send(trackDataToFrontSeat);
                }
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:sendDecryptedTrackResponseMessageToFrontSeat] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    /**
     * Runs two independent steps. The first restores the music stream if it was muted, but only
     * when no wired headset is plugged in (or the swiper is ready) and the home fragment's video
     * player exists and is not playing. The second always applies the requested speakerphone state
     * and switches to communication mode. Each step has its own try, so a failure in the first
     * step, such as a GLOBAL_CONTEXT that is not a MainActivity, still lets the speakerphone
     * change happen.
     */
    public static void setLoudSpeaker(boolean isEnable) {
        try {
            if (!StaticDeclarations.audioManager.isWiredHeadsetOn() || StaticDeclarations.IS_SWIPER_READY) {
                if (((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).homeFragment != null && (((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).homeFragment.videoPlayer != null && !((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).homeFragment.videoPlayer.isPlaying())) {
                    if (StaticDeclarations.isMuteVolume == true) {
                        // The stream is unmuted first and then its volume is set. Setting the
                        // volume alone leaves a muted stream silent.
                        StaticDeclarations.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                        StaticDeclarations.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                    }
                }
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:setLoudSpeaker] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
        }
        try {
            if (StaticDeclarations.audioManager != null) {
                StaticDeclarations.audioManager.setSpeakerphoneOn(isEnable);
                // The communication mode is set on every call, whatever the value of isEnable, so
                // turning the speakerphone off leaves the device in that mode.
                StaticDeclarations.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunction:setLoudSpeaker] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");

        }
    }

    /**
     * Posts an immersive-sticky full-screen flag set to the activity's UI thread and records false
     * in the system bar preference. The try only covers posting the runnable; the code inside run
     * executes later, outside it. A null activity makes this a no-op.
     */
    public static void hideSystemBar(final Activity activity) {
        if (activity != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bars are left unchanged while MainActivity's
                        // deviceSettingsAlertDialog is on screen. Both the flags and the stored
                        // preference are updated only when that dialog is absent or hidden.
                        if (((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).deviceSettingsAlertDialog == null || !((MainActivity) StaticDeclarations.GLOBAL_CONTEXT).deviceSettingsAlertDialog.isShowing()) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            AppSharedPreferences.setSystemBarSettings(activity, false);
                        }
                    }
                });
            } catch (Exception e) {
                String exception = "[Exception in StaticFunction:hideSystemBar] \n[" + e.getLocalizedMessage() + "]";
                StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
                Log.d("Backseat", exception);
            }
        }
    }

    /**
     * Clears all system UI flags on the caller's thread, records true in the preference, and
     * removes both overlay blocking views from the window manager. Each view field is nulled right
     * after removal, so a second call skips it instead of trying to remove a view that is no
     * longer attached.
     */
    public static void showSystemBar(Activity activity) {
        if (activity != null) {
            try {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                AppSharedPreferences.setSystemBarSettings(activity, true);
                if (StaticDeclarations.blockingViewTop != null) {
                    StaticDeclarations.windowManager.removeView(StaticDeclarations.blockingViewTop);
                    StaticDeclarations.blockingViewTop = null;
                }
                if (StaticDeclarations.blockingViewBottom != null) {
                    StaticDeclarations.windowManager.removeView(StaticDeclarations.blockingViewBottom);
                    StaticDeclarations.blockingViewBottom = null;
                }
            } catch (Exception e) {
                String exception = "[Exception in StaticFunctions:showSystemBar] \n[" + e.getLocalizedMessage() + "]";
                StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
                Log.d("Backseat", exception);
            }
        }
    }

    /**
     * Resolves the HOME intent to the activity that would handle it by default and returns that
     * package name. It returns "" when resolution fails, for example when resolveActivity returns
     * null, because the exception thrown on dereference is caught and logged.
     */
    public static String checkLauncherApp(Context context) {
        String launcherAppPackageName = "";
        try {
           Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo hostActivityInfo = context.getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            launcherAppPackageName = hostActivityInfo.activityInfo.packageName;
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:checkLauncherApp] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
        }
        return launcherAppPackageName;
    }

    /**
     * Starts the platform resolver activity explicitly for a HOME intent, so the user can pick a
     * launcher. Request code 103 is the same one showLauncherSelection uses, so the result arrives
     * in onActivityResult under one code whichever path started it.
     */
    public static void chooseDefaultApp(Activity activity) {
        try {
            Intent selector = new Intent(Intent.ACTION_MAIN);
            selector.addCategory(Intent.CATEGORY_HOME);
            selector.setComponent(new ComponentName("android","com.android.internal.app.ResolverActivity"));
            activity.startActivityForResult(selector,103);
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:chooseDefaultApp] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
        }
    }

    /**
     * Uses RoleManager, which exists only on API 29 and later, to ask for the home role when the
     * role exists and this app does not yet hold it. If the app already holds it, nothing happens.
     * There is no try here, so errors reach the caller.
     */
    public static void showLauncherSelection(Activity activity) {
        RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
        if (roleManager.isRoleAvailable(RoleManager.ROLE_HOME)) {
            if (!roleManager.isRoleHeld(RoleManager.ROLE_HOME)) {
                Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME);
                activity.startActivityForResult(roleRequestIntent,103);
            }
        }
    }

    /**
     * Reverse-geocodes one result and returns its first address line. A null list returns "". An
     * empty list makes get(0) throw, so, like any geocoder failure, it returns "Unknown Address".
     */
    private static String getAddressFromLatLng(Context context, double lat, double lng) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            final List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                return returnedAddress.getAddressLine(0);
            } else {
                return "";
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:getCompleteAddress] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
        return "Unknown Address";
    }

    /**
     * Reads hex two digits at a time and turns each pair into one char. For example, "414" becomes
     * "A": 0x41 is 65, and the trailing single digit is dropped because the loop stops before i
     * reaches length minus 1. Digits that are not hex, or a null input, end in "" after logging.
     */
    public static String convertHexToString(String hex) {
        try {
            StringBuilder sb = new StringBuilder();
            StringBuilder temp = new StringBuilder();

            for (int i = 0; i < hex.length() - 1; i += 2) {
                String output = hex.substring(i, (i + 2));
                int decimal = Integer.parseInt(output, 16);
                sb.append((char) decimal);
                temp.append(decimal);
            }
            return sb.toString();
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:convertHexToString] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
        }
        return "";
    }

    //Function to show the Toast
    public static void showToast(final String message, final Integer duration) {
        try {
            if (StaticDeclarations.GLOBAL_CONTEXT != null && StaticDeclarations.AllowDetailedException) {
                StaticDeclarations.GLOBAL_CONTEXT.runOnUiThread(() -> Toast.makeText(StaticDeclarations.GLOBAL_CONTEXT, message, duration).show());
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:showToast] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
        }
    }

    /**
     * Shows a toast on the UI thread with its text enlarged to the size30 dimension. On platforms
     * where toast.getView returns null for text toasts, the size change is skipped and the toast
     * shows at default size. The first child of the layout is assumed to be the text view.
     */
    public static void showCustomToast(final String message, final Integer duration) {
        try {
            if (StaticDeclarations.GLOBAL_CONTEXT != null) {
                StaticDeclarations.GLOBAL_CONTEXT.runOnUiThread(() -> {
                    Toast toast = Toast.makeText(StaticDeclarations.GLOBAL_CONTEXT, message, duration);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    if (toastLayout != null) {
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        float pixel = StaticDeclarations.GLOBAL_CONTEXT.getResources().getDimension(R.dimen.size30);
                        // getDimension returns pixels, so the size is set in the pixel unit.
                        toastTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
                    }
                    toast.show();
                });
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:showCustomToast] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    /**
     * Tries the IMEI through TelephonyManagerCompat and silently ignores failures such as a
     * missing phone permission. If no IMEI comes back, Android O and later fall back to
     * Settings.Secure.ANDROID_ID, and older versions build an id from a fixed prefix plus
     * vehicleAffiliate.
     */
    public static String getDeviceID(Context context) {
        String deviceId = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = TelephonyManagerCompat.getImei(manager);
        } catch (Exception ex) {
        }
        if (deviceId == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            else
                deviceId = "12121212121212" + StaticDeclarations.vehicleAffiliate;
        }
        return deviceId;
    }

    /**
     * Builds a compact 17-character timestamp in MMddyyyyHHmmssSSS order: two digits each for
     * month, day, hour, minute and second, four for the year, and three zero-padded milliseconds.
     * The Calendar is read once, so every field comes from the same instant. If formatting fails,
     * Calendar.toString is returned instead.
     */
    public static String getDateTime() {
        Calendar dateComponents = Calendar.getInstance(Locale.US);
        try {
            return String.format(Locale.US, "%1$tm", dateComponents) + String.format(Locale.US, "%1$td", dateComponents) + String.format(Locale.US, "%1$tY", dateComponents) + String.format(Locale.US, "%1$tH", dateComponents) + String.format(Locale.US, "%1$tM", dateComponents) + String.format(Locale.US, "%1$tS", dateComponents) + String.format(Locale.US, "%03d", dateComponents.get(Calendar.MILLISECOND));
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:getDateTime] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
        }
        return dateComponents.toString();
    }

    /**
     * Returns month/day followed by 24-hour time with milliseconds, as "MM/dd HH:mm:ss.SSS". Every
     * part comes from one Calendar snapshot.
     */
    public static String get_HHMMSSsss() {
        Calendar dateComponents = Calendar.getInstance(Locale.US);
        return String.format(Locale.US, "%1$tm", dateComponents) + "/" + String.format(Locale.US, "%1$td", dateComponents) + " " + String.format(Locale.US, "%1$tH", dateComponents) + ":" + String.format(Locale.US, "%1$tM", dateComponents) + ":" + String.format(Locale.US, "%1$tS", dateComponents) + "." + String.format(Locale.US, "%1$tL", dateComponents);
    }

    public static String getCurrentDateTime() {
        // returns something like "090316 12172015"
        return new SimpleDateFormat("HHmmss MMddyyyy", Locale.US).format(new Date());
    }

    /**
     * Returns the 12-hour clock time with an AM/PM marker, for example "3:07 PM". The hour has no
     * leading zero.
     */
    public static String getTime() {
        return new SimpleDateFormat("h:mm aa", Locale.US).format(new Date());
    }

    /**
     * Returns the hour from 0 to 23 in the device's default time zone; the US locale affects only
     * calendar rules, not the zone.
     */
    public static int getCurrentHour() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        return currentHour;
    }

    /**
     * Overlay permission is not granted through the runtime permission check, so
     * Settings.canDrawOverlays (API 23 and later) is consulted first. If that returns false, or
     * for any other permission, the result is whatever checkSelfPermission reports.
     */
    public static boolean isPermissionAvailable(Context context, String permissionName) {
        if (permissionName.equals(Manifest.permission.SYSTEM_ALERT_WINDOW) && Settings.canDrawOverlays(context))
            return true;
        if (ActivityCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. When nothing has focus,
     * getCurrentFocus returns null and the exception is logged instead of being thrown.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:hideKeyboard] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    /**
     * Uses InputMethodManager.isAcceptingText as the signal and logs the outcome to logcat. It
     * returns false on any error, including a null GLOBAL_CONTEXT.
     */
    public static boolean isKeyBoardShowing() {
        try {
            InputMethodManager imm = (InputMethodManager) StaticDeclarations.GLOBAL_CONTEXT.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
                Log.d("Backseat", "Software Keyboard was shown");
                return true;
            } else {
                Log.d("Backseat", "Software Keyboard was not shown");
                return false;
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:isKeyBoardShowing] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
        return false;
    }

    /**
     * Broadcasts the refresh action only when the overlay permission is held, because the floating
     * service needs that permission to draw. Without it, the method returns without sending
     * anything.
     */
    public static void refreshFloatingService(Context context) {
        try {
            if (StaticFunctions.isPermissionAvailable(context, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("refreshFloatingService");
                context.sendBroadcast(broadcastIntent);
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:refreshFloatingService] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    /**
     * Shows a snackbar whose duration is the visibility argument. "DISMISS" must match exactly and
     * gets a red action; "Set as DropOff" matches in any case and gets a green one. Any other
     * caption adds no action. For errors, the background turns dark red and the action color is
     * reset to cyan, overriding red or green. A null caption throws and is logged.
     */
    public static void createSnackBar(CoordinatorLayout coordinatorLayout, final String message, String actionCaption, final int visibility, boolean isError) {
        try {
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, message, visibility);
            if(actionCaption.equals("DISMISS")){
                snackbar.setAction(actionCaption, view1 -> snackbar.dismiss());
                snackbar.setActionTextColor(Color.RED);
            }else if(actionCaption.equalsIgnoreCase("Set as DropOff")){
                snackbar.setAction(actionCaption, view1 -> snackbar.dismiss());
                snackbar.setActionTextColor(Color.GREEN);
            }
            View snackbarView = snackbar.getView();
            if (isError) {
                if (StaticDeclarations.GLOBAL_CONTEXT != null)
                    snackbarView.setBackgroundColor(StaticDeclarations.GLOBAL_CONTEXT.getResources().getColor(R.color.dark_red));
                snackbar.setActionTextColor(Color.CYAN);
            }
            TextView tv = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            tv.setTextColor(Color.YELLOW);
            // Up to ten lines are allowed so long messages are not cut off at the default line
            // limit.
            tv.setMaxLines(10);
            snackbar.show();
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:createSnackBar] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
    }

    /**
     * Matches against the platform email pattern. A null input throws inside the matcher and comes
     * back as false after logging.
     */
    public static boolean isEmailValid(String email) {
        try {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:isEmailValid] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
        return false;
    }

    /**
     * Uses the platform phone pattern, which accepts digits with common separators and an optional
     * leading plus. Null returns false, the same as for email.
     */
    public static boolean isCellNumberValid(String cellNumber) {
        try {
            return Patterns.PHONE.matcher(cellNumber).matches();
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:isCellNumberValid] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
        return false;
    }

    /**
     * Caches the ConnectivityManager in StaticDeclarations on first use. It reports true only when
     * an active network is connected and the separately maintained IS_NETWORK_ACCESSIBLE flag is
     * also set. A connected network without that flag counts as offline.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            if (StaticDeclarations.connectivityManager == null)
                StaticDeclarations.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (StaticDeclarations.connectivityManager != null && StaticDeclarations.connectivityManager.getActiveNetworkInfo() != null && StaticDeclarations.connectivityManager.getActiveNetworkInfo().isConnected() && StaticDeclarations.IS_NETWORK_ACCESSIBLE) {
                return true;
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:isNetworkConnected] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
        return false;
    }

    /**
     * Parses text with the shared currencyFormat and returns the Number as a string. If "$12.50"
     * parses, the result is "12.5"; for "$12.00" the parser yields a Long, so the result is "12".
     * Only ParseException is caught and mapped to "0"; a null value throws to the caller.
     */
    public static String parseCurrency(String value) {
        try {
            return StaticDeclarations.currencyFormat.parse(value).toString();
        } catch (ParseException e) {
            String exception = "[Exception in StaticFunctions:parseCurrency] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
        return "0";
    }

    /**
     * Same "USD" to "$" swap as the Double overload, but with no try at all. A Double argument
     * binds to the other overload, so this one is reached by other Number types or a static type
     * of Object.
     */
    public static String formatCurrency(Object value) {
        String formattedCurrencyValue = StaticDeclarations.currencyFormat.format(value);
        if (formattedCurrencyValue.contains("USD"))
            return formattedCurrencyValue.replace("USD", "$");
        else
            return formattedCurrencyValue;
    }

    /**
     * Walks the network interfaces in enumeration order. It returns the first non-loopback IPv4
     * address, the one with 4 address bytes, found on an interface whose name starts with one of
     * the listed prefixes. IPv6 addresses are skipped. It returns null when none match or
     * enumeration fails.
     */
    public static String getWifiApIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf.getName().startsWith("wlan") || intf.getName().startsWith("swlan0") || intf.getName().startsWith("ap") || intf.getName().startsWith("eth")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (inetAddress != null && !inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            String exception = "[Exception in StaticFunctions:getWifiApIpAddress] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            Log.d("Backseat", exception);
        }
        return null;
    }

    /**
     * Computes a 64-bit polynomial hash starting from the fixed seed, multiplying by 31 and adding
     * each char code. For example, a one-character string "a" gives 31 times the seed plus 97.
     * Long overflow wraps silently, so the result can be negative. A null string throws to the
     * caller.
     */
    public static long hashCode(String string) {
        long h = 1125899906842597L; // prime
        int len = string.length();

        for (int i = 0; i < len; i++) {
            h = 31 * h + string.charAt(i);
        }
        return h;
    }


    /**
     * Zeroes both paid totals and copies the cleared PAID_AMOUNT into tripData when a trip exists.
     * The globals and the trip record then agree at zero before a new payment starts.
     */
    public static void clearPaidAmount() {
        try {
            StaticDeclarations.PAID_AMOUNT = 0.0d;
            StaticDeclarations.AMOUNT_PAID_WITH_CARD = 0.0d;
            if (StaticDeclarations.tripData != null) {
                StaticDeclarations.tripData.setPaidAmount(StaticDeclarations.PAID_AMOUNT);
            }
        }catch (Exception e){
            String exception = "[Exception in StaticFunctions:clearPaidAmount] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("StaticFunctions", exception + "\n");
            StaticFunctions.showToast(exception,Toast.LENGTH_LONG);
        }
    }

    /**
     * Returns a fixed version string; checkPlayStoreUpdate sends this value to the server, not the
     * one from the package manager.
     */
    public static String getAppVersion(){
        return "8.5.7";
    }
}
