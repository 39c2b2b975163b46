/*
 * Wraps the Ingenico mPOS SDK singleton for the app's card reader. It configures and initializes
 * the reader, logs in with the stored credentials, and after a successful login either runs reader
 * setup or resumes a pending payment action in MainActivity. A successful setup leads, after a
 * delay, to a firmware check, which goes on to a firmware update or a device setup check. Failed
 * setups and network login failures schedule retries on Handlers after 4000 ms. Most SDK calls
 * turn the loudspeaker off while a wired headset is plugged in, and their callbacks turn it back
 * on unless a battery check or swipe is in progress. State is shared through static flags in
 * StaticDeclarations and through BackSeatStatus.statusMsg, and helper methods build transaction
 * requests and translate SDK codes into text.
 */
package ralleren.bsd.backseat.classes;

import android.Manifest.permission;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ingenico.mpos.sdk.Ingenico;
import com.ingenico.mpos.sdk.callbacks.EmailReceiptCallback;
import com.ingenico.mpos.sdk.callbacks.LoginCallback;
import com.ingenico.mpos.sdk.callbacks.LogoffCallback;
import com.ingenico.mpos.sdk.callbacks.UpdateFirmwareCallback;
import com.ingenico.mpos.sdk.constants.FirmwareUpdateAction;
import com.ingenico.mpos.sdk.constants.UCIFormat;
import com.ingenico.mpos.sdk.data.Amount;
import com.ingenico.mpos.sdk.data.Product;
import com.ingenico.mpos.sdk.data.UserProfile;
import com.ingenico.mpos.sdk.request.CreditAuthCompleteTransactionRequest;
import com.ingenico.mpos.sdk.request.CreditAuthTransactionRequest;
import com.ingenico.mpos.sdk.request.CreditSaleTransactionRequest;
import com.ingenico.mpos.sdk.response.TransactionResponse;
import com.roam.roamreaderunifiedapi.constants.CommunicationType;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.Device;

import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;
import ralleren.bsd.backseat.fragments.CardTypeFragment;
import ralleren.bsd.backseat.fragments.TripPaymentFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import static ralleren.bsd.backseat.common.StaticDeclarations.DRIVER_ID;
import static ralleren.bsd.backseat.common.StaticDeclarations.GLOBAL_CONTEXT;
import static ralleren.bsd.backseat.common.StaticDeclarations.IS_CREDIT_CARD_REQUEST;
import static ralleren.bsd.backseat.common.StaticDeclarations.IS_PREPAID_CARD_REQUEST;
import static ralleren.bsd.backseat.common.StaticDeclarations.IS_SWIPER_CONNECTED;
import static ralleren.bsd.backseat.common.StaticDeclarations.IS_SWIPER_READY;
import static ralleren.bsd.backseat.common.StaticDeclarations.IS_SWIPER_SETUP_CALL;
import static ralleren.bsd.backseat.common.StaticDeclarations.IS_SWIPE_CALL_IN_PROGRESS;
import static ralleren.bsd.backseat.common.StaticDeclarations.audioManager;
import static ralleren.bsd.backseat.common.StaticDeclarations.fragmentInView;
import static ralleren.bsd.backseat.common.StaticDeclarations.isBatteryCheckCall;
import static ralleren.bsd.backseat.common.StaticDeclarations.isSessionRenewed;
import static ralleren.bsd.backseat.common.StaticDeclarations.isSetupRoamSDKCalled;
import static ralleren.bsd.backseat.common.StaticDeclarations.selectedIngenicoDevice;
import static ralleren.bsd.backseat.common.StaticDeclarations.tripData;
import static ralleren.bsd.backseat.common.StaticFunctions.setLoudSpeaker;

/**
 * Keeps the login flag, Handlers and loading dialog per instance, while credentials and connection
 * strings are static and shared by all instances. The class reaches itself through
 * StaticDeclarations.ingenicoSdk in two places.
 */
public class IngenicoSdk {

    /**
     * Set true only by a login callback with response code 0, and cleared by a failed login or a
     * successful log-off. doDeviceSetup and doFirmwareUpdate do nothing useful while it is false.
     */
    public boolean isIngenicoLogin = false;
    /**
     * Defaults to audio jack until setupRoamSDK stores the caller's type; it is read only inside
     * setupRoamSDK.
     */
    private CommunicationType commType = CommunicationType.AudioJack;
    /**
     * Each Handler comes from the no-argument constructor, so it posts to the Looper of the thread
     * that builds this object. Each paired Runnable field holds the latest scheduled retry so that
     * it can be removed again.
     */
    private Handler retryDeviceSetupHandler = new Handler();
    private Runnable retryDeviceSetupRunnable;
    private Handler retryLoginHandler = new Handler();
    private Runnable retryLoginRunnable;
    /**
     * Credentials sent by every login; userName is also overwritten with the name passed to
     * loginSuccess.
     */
    public static String userName = "";
    public static String userPassword = "";
    /**
     * One loading dialog, reused by onLoadingStart while it is showing and dismissed by
     * onLoadingFinish.
     */
    private ProgressDialog progressDialog;
    private Handler checkFirmwareUpdateHandler = new Handler();
    private Runnable checkFirmwareUpdateRunnable;
    public static String API_KEY = "";
    public static String HOSTNAME = "";
    public static String CLIENT_VERSION = "";
    /**
     * Reader models handed to the SDK when connecting over the audio jack.
     */
    private List<DeviceType> audioJackDeviceTypes;

    /**
     * Fills the audio-jack model list once, with RP450c first and then RP350x.
     */
    public IngenicoSdk(){
        audioJackDeviceTypes = new ArrayList<>();
        audioJackDeviceTypes.add(DeviceType.RP450c);
        audioJackDeviceTypes.add(DeviceType.RP350x);
    }

    /**
     * Set up the selected ROAM SDK device
     */
    public void setupRoamSDK(CommunicationType type, DeviceType driverType, Device selectedDevice) {
        try {
            StaticFunctions.WriteinLogFile("SwiperStatus", "Setup RoamSDK call " + type + "\n");
            commType = type;
            // All four location and audio permissions must be granted before the SDK is touched.
            // If any one is missing, nothing is configured, isSetupRoamSDKCalled keeps its old
            // value, and only a toast and a log line report it.
            if (ActivityCompat.checkSelfPermission(GLOBAL_CONTEXT, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(GLOBAL_CONTEXT, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(GLOBAL_CONTEXT, permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(GLOBAL_CONTEXT, permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // The flag is raised before configuring, so it stays true even if a later SDK call
                // throws into the catch below.
                isSetupRoamSDKCalled = true;
                Ingenico.getInstance().device().setDeviceType(driverType);
                // For audio jack connections the loudspeaker is switched off and the two-model
                // list is passed in addition to the single driver type.
                if (commType == CommunicationType.AudioJack) {
                    setLoudSpeaker(false);
                    Ingenico.getInstance().device().setDeviceTypes(audioJackDeviceTypes);
                }

                // Device selection is skipped when no device is passed; initialize runs either way
                // as the last step.
                if (selectedDevice != null) {
                    Ingenico.getInstance().device().select(selectedDevice);
                }
                Ingenico.getInstance().device().initialize(GLOBAL_CONTEXT);
            } else {
                StaticFunctions.WriteinLogFile("IngenicoSdk", "setupRoamSDK: Permissions not granted");
                StaticFunctions.showToast("Audio Permission Required, Please restart app", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            // Any failure is only written to the log file; the caller gets no signal.
            String exceptionMsg = "[Exception in IngenicoSdk:setupRoamSDK] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
        }
    }

    /**
     * The result is handled in LogoffCallbackImpl, which releases the SDK and, on code 0, clears
     * isIngenicoLogin.
     */
    public void ingenicoLogOut() {
        try {
            // With a wired headset plugged in, the loudspeaker is turned off before talking to the
            // SDK; the callback turns it back on.
            if (audioManager.isWiredHeadsetOn()) {
                setLoudSpeaker(false);
            }

            Ingenico.getInstance().user().logOff(new LogoffCallbackImpl());
        } catch (Exception e) {
            String exceptionMsg = "[Exception in IngenicoSdk:ingenicoLogOut] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
        }
    }

    /**
     * Starts an asynchronous login with the current static credentials. The result arrives in
     * LoginCallbackImpl on the UI thread, which calls loginSuccess or decides on a retry.
     */
    public void doLogin() {
        try {
            if (audioManager.isWiredHeadsetOn()) {
                setLoudSpeaker(false);
            }
            Ingenico.getInstance().user().login(userName, userPassword, new LoginCallbackImpl());
        } catch (Exception e) {
            // When the login call itself throws, the setup flag is cleared, so the next successful
            // login takes the payment-resume branch of loginSuccess instead of doDeviceSetup.
            IS_SWIPER_SETUP_CALL = false;
            String exceptionMsg = "[Exception in IngenicoSdk:doLogin] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
        }
    }

    /**
     * Stores and persists the reported user name and closes the loading dialog. It then picks one
     * path: reader setup when IS_SWIPER_SETUP_CALL is set, otherwise resuming whichever payment
     * request is pending in MainActivity.
     */
    public void loginSuccess(String _userName) {
        try {
            StaticFunctions.showToast("Login loginSuccess Call", Toast.LENGTH_LONG);
            userName = _userName;
            PrefHelper.set(GLOBAL_CONTEXT, "USER_NAME", userName);
            onLoadingFinish();
            // Setup path: the custom dialog is closed and doDeviceSetup continues the chain, which
            // needs isIngenicoLogin already set to true.
            if (IS_SWIPER_SETUP_CALL) {
                StaticFunctions.finishCustomDialog();
                doDeviceSetup();
            } else {
                if (!isBatteryCheckCall && !IS_SWIPE_CALL_IN_PROGRESS) {
                    setLoudSpeaker(true);
                }
                // Raised on every non-setup login before trip data is checked, so it is set even
                // when no request is resumed.
                isSessionRenewed = true;
                // GLOBAL_CONTEXT is cast to MainActivity below. Any other type throws a
                // ClassCastException, which ends in the catch and is only logged.
                if (tripData != null && GLOBAL_CONTEXT != null) {
                    // Branches are tried in order and only the first match runs. For example, with
                    // amountToPreAuth 2500 and pay status "0", a pre-auth for 2500 is sent even if
                    // IS_CREDIT_CARD_REQUEST is also true. Pay status "1" resumes post-auth only
                    // when the payment fragment asked for it automatically.
                    if (((MainActivity) GLOBAL_CONTEXT).amountToPreAuth > 0 && tripData.getTripPayStatus().equals("0")) {
                        ((MainActivity) GLOBAL_CONTEXT).preAuthRequest(((MainActivity) GLOBAL_CONTEXT).amountToPreAuth);
                    } else if (tripData.getTripPayStatus().equals("1") && ((MainActivity) GLOBAL_CONTEXT).tripPaymentFragment.isAutoPostAuthRequest) {
                        ((MainActivity) GLOBAL_CONTEXT).tripPaymentFragment.postAuthRequest();
                    } else if (IS_CREDIT_CARD_REQUEST && fragmentInView.equalsIgnoreCase(TripPaymentFragment.TAG)) {
                        ((MainActivity) GLOBAL_CONTEXT).tripPaymentFragment.payWithCard();
                    } else if (IS_PREPAID_CARD_REQUEST && (fragmentInView.equalsIgnoreCase(CardTypeFragment.TAG) || fragmentInView.equalsIgnoreCase(TripPaymentFragment.TAG))) {
                        ((MainActivity) GLOBAL_CONTEXT).decryptedTrackDataRequest(tripData.getCardType());
                    } else {
                        // No pending request matched, so the dialog is closed and a toast reports
                        // it.
                        StaticFunctions.finishCustomDialog();
                        StaticFunctions.showToast("Fused request", Toast.LENGTH_LONG);
                    }
                }

            }
        } catch (Exception e) {
            String exceptionMsg = "[Exception in IngenicoSdk:loginSuccess] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
        }
    }

    /**
     * The toast is always shown, but nothing else happens unless the user is logged in and the
     * reader reports connected. During a battery check, setup is postponed and this method is
     * polled every 2000 ms.
     */
    private void doDeviceSetup() {
        StaticFunctions.showToast("doDeviceSetup  Call", Toast.LENGTH_LONG);
        // Both conditions are checked again on each delayed re-run, so a log-off or disconnect
        // stops the polling.
        if (isIngenicoLogin && Ingenico.getInstance().device().connected()) {

            if (audioManager.isWiredHeadsetOn()) {
                setLoudSpeaker(false);
            }

            if (!isBatteryCheckCall) {
                BackSeatStatus.statusMsg = "Swiper connected";
                // Marks that a setup is underway; the retry runnables below set it again before
                // recovery.
                IS_SWIPER_SETUP_CALL = true;
                StaticFunctions.WriteinLogFile("SwiperStatus", "Setting up card reader\n");
                // Setup is asynchronous; the lambda gets the SDK response code, where 0 means
                // success.
                Ingenico.getInstance().device().setup(responseCode -> {
                    try {
                        // Whatever the result, the speaker is restored unless a battery check or
                        // swipe is in progress, and both dialogs are closed.
                        if (!isBatteryCheckCall && !IS_SWIPE_CALL_IN_PROGRESS) {
                            setLoudSpeaker(true);
                        }
                        onLoadingFinish();
                        StaticFunctions.finishCustomDialog();
                        if (responseCode == 0) {
                            // The tunnel counter is reset only when isTunnelConnected equals the
                            // boxed value 1.
                            if (BackSeatStatus.isTunnelConnected.equals(1)) {
                                MainActivity.getInstance().tunnelCounter = 0;
                            }
                            // On success MainActivity is told the reader is ready, the listener is
                            // notified with true, and the battery level is requested.
                            MainActivity.getInstance().updateSwiperReadyStatus();
                            MainActivity.getInstance().swiperReadyListener.onSwiperReadyChanged(true);
                            MainActivity.getInstance().getIngenicoBatteryLevel();
                            // The firmware check runs 4000 ms later. The runnable removes any
                            // other queued copy of itself first, so it cannot run twice from
                            // duplicate posts.
                            checkFirmwareUpdateRunnable = () -> {
                                checkFirmwareUpdateHandler.removeCallbacks(checkFirmwareUpdateRunnable);
                                checkFirmwareUpdate();
                            };
                            checkFirmwareUpdateHandler.postDelayed(checkFirmwareUpdateRunnable, 4000);
                        } else {
                            // On failure the code is translated for the status, the log and the
                            // toast; for example, 6001 becomes "Payment Device Not Available".
                            BackSeatStatus.statusMsg = "Retrying swiper initialization Error: " + getResponseCodeString(responseCode.toString());
                            StaticFunctions.WriteinLogFile("SwiperStatus", BackSeatStatus.statusMsg);
                            MainActivity.getInstance().showCustomToast("Retrying swiper initialization.\nError: " + getResponseCodeString(responseCode.toString()), -1, true);
                            // The spoken prompt plays only when there is no trip or the trip's
                            // confirmation number is "-1".
                            if (tripData == null || tripData.getConfirmationNumber().equals("-1")) {
                                StaticFunctions.normalTextToSpeech("retrying swiper initialization");
                            }
                            // After 4000 ms the reader is marked not ready and recovery is handed
                            // to MainActivity.ingenicoConnectionOrLoginIssue rather than running
                            // setup again here.
                            retryDeviceSetupRunnable = () -> {
                                IS_SWIPER_SETUP_CALL = true;
                                IS_SWIPER_READY = false;
                                MainActivity.getInstance().swiperReadyListener.onSwiperReadyChanged(false);
                                retryDeviceSetupHandler.removeCallbacks(retryDeviceSetupRunnable);
                                // 6001: payment device not available, 4939: device setup error
                                if (responseCode == 6001 || responseCode == 4939) {
                                    // Only these two codes also mark the reader as disconnected;
                                    // other failures leave IS_SWIPER_CONNECTED as it was.
                                    IS_SWIPER_CONNECTED = false;
                                }
                                if (GLOBAL_CONTEXT != null) {
                                    ((MainActivity) GLOBAL_CONTEXT).ingenicoConnectionOrLoginIssue();
                                }
                            };
                            retryDeviceSetupHandler.postDelayed(retryDeviceSetupRunnable, 4000);
                        }
                    } catch (Exception e) {
                        // If handling the result throws, the retry logs in again after 4000 ms
                        // instead of calling MainActivity. Because IS_SWIPER_SETUP_CALL is set, a
                        // successful login leads back into doDeviceSetup.
                        BackSeatStatus.statusMsg = "Retrying swiper initialization";
                        MainActivity.getInstance().showCustomToast(BackSeatStatus.statusMsg, -1, true);
                        if (tripData == null || tripData.getConfirmationNumber().equals("-1")) {
                            StaticFunctions.normalTextToSpeech("retrying swiper initialization");
                        }
                        retryDeviceSetupRunnable = () -> {
                            IS_SWIPER_SETUP_CALL = true;
                            IS_SWIPER_READY = false;
                            MainActivity.getInstance().swiperReadyListener.onSwiperReadyChanged(false);
                            retryDeviceSetupHandler.removeCallbacks(retryDeviceSetupRunnable);
                            doLogin();
                        };
                        retryDeviceSetupHandler.postDelayed(retryDeviceSetupRunnable, 4000);
                        String exceptionMsg = "[Exception in IngenicoSdk:doDeviceSetup] \n[" + e.getLocalizedMessage() + "]";
                        StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
                    }
                });
            } else {
                // While a battery check is in progress, a cancellable wait dialog is shown and
                // doDeviceSetup runs again after 2000 ms. This repeats for as long as
                // isBatteryCheckCall stays true.
                retryDeviceSetupRunnable = () -> {
                    IS_SWIPER_SETUP_CALL = true;
                    retryDeviceSetupHandler.removeCallbacks(retryDeviceSetupRunnable);
                    doDeviceSetup();
                };
                StaticDeclarations.ingenicoSdk.onLoadingStart("Please wait", true);
                retryDeviceSetupHandler.postDelayed(retryDeviceSetupRunnable, 2000);
            }

        }
    }

    /**
     * Reached from checkFirmwareUpdate when no firmware update is needed. It asks the SDK whether
     * setup is still required and runs doDeviceSetup only if it is.
     */
    private void checkDeviceSetup() {
        try {
            if (Ingenico.getInstance().device().connected()) {
                if (audioManager.isWiredHeadsetOn()) {
                    setLoudSpeaker(false);
                }

                // The callback receives the response code and whether setup is required.
                Ingenico.getInstance().device().checkDeviceSetup((responseCode, setupRequired) -> {
                    if (!isBatteryCheckCall && !IS_SWIPE_CALL_IN_PROGRESS) {
                        setLoudSpeaker(true);
                    }
                    onLoadingFinish();
                    // If setupRequired is false on success, the chain ends here without any
                    // message.
                    if (responseCode == 0) {  //0 is sucess code
                        if (setupRequired) {
                            doDeviceSetup();
                        }
                    } else {
                        // A failure shows only a toast; no retry is scheduled.
                        StaticFunctions.showToast("Error,Check device setup failed with" + getResponseCodeString(responseCode.toString()), Toast.LENGTH_LONG);
                    }
                });

            } else {
                StaticFunctions.showToast("Device is not connected", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            String exceptionMsg = "[Exception in IngenicoSdk:checkDeviceSetup] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }


    }

    /**
     * Picks a reader model by USB product-name prefix. "RPxx..." and any unmatched name give
     * RP450c, and "Series..." gives MOBY5500. A null product name throws NullPointerException from
     * requireNonNull.
     */
    public static DeviceType determineDeviceType(UsbDevice device) {
        if (Objects.requireNonNull(device.getProductName()).startsWith("RPxx"))
            return DeviceType.RP450c;
        if (Objects.requireNonNull(device.getProductName()).startsWith("Series"))
            return DeviceType.MOBY5500;
        return DeviceType.RP450c;
    }

    /**
     * Runs 4000 ms after a successful setup. It asks the SDK for the firmware update action and
     * goes to doFirmwareUpdate for Required or Optional, or to checkDeviceSetup otherwise.
     */
    private void checkFirmwareUpdate() {

        try {
            // Only the connection is tested here; the login check happens in doFirmwareUpdate.
            if (Ingenico.getInstance().device().connected()) {
                if (audioManager.isWiredHeadsetOn()) {
                    setLoudSpeaker(false);
                }

                // The callback receives the response code, the update action and the firmware
                // info.
                Ingenico.getInstance().device().checkFirmwareUpdate((responseCode, firmwareUpdateAction, firmwareInfo) -> {
                    if (!isBatteryCheckCall && !IS_SWIPE_CALL_IN_PROGRESS) {
                        setLoudSpeaker(true);
                    }
                    onLoadingFinish();
                    // A non-zero code only updates the status and shows a toast; no retry follows.
                    if (responseCode == 0) {  //0 is sucess code
                        if (firmwareUpdateAction == FirmwareUpdateAction.Required || firmwareUpdateAction == FirmwareUpdateAction.Optional) {
                            doFirmwareUpdate();
                        } else {
                            checkDeviceSetup();
                        }
                    } else {
                        BackSeatStatus.statusMsg = "Checking Firmware Update failed with error: " + getResponseCodeString(responseCode.toString());
                        StaticFunctions.showToast(BackSeatStatus.statusMsg, Toast.LENGTH_LONG);
                    }
                });

            } else {
                StaticFunctions.showToast("User not logged in or Device is not connected", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            String exceptionMsg = "[Exception in IngenicoSdk:checkFirmwareUpdate] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }


    }

    /**
     * Guards run in order and each ends with a toast: not logged in, not connected, a G4x or
     * RP350x reader, and finally an audio-jack connection or no selected device. Only when all of
     * them pass does the update start.
     */
    private void doFirmwareUpdate() {
        try {
            if (!isIngenicoLogin) {
                StaticFunctions.showToast("User not logged in", Toast.LENGTH_LONG);
            } else if (!Ingenico.getInstance().device().connected()) {
                StaticFunctions.showToast("Device is not connected.", Toast.LENGTH_LONG);
            } else if (DeviceType.G4x == Ingenico.getInstance().device().getType() || DeviceType.RP350x == Ingenico.getInstance().device().getType()) {
                StaticFunctions.showToast("Firmware update for the selected device type is not supported.", Toast.LENGTH_LONG);
            } else {
                // Needs a selected device whose connection type is not audio jack; a null
                // selectedIngenicoDevice falls through to the unsupported message.
                if (selectedIngenicoDevice != null && CommunicationType.AudioJack != selectedIngenicoDevice.getConnectionType()) {
                    onLoadingStart("Starting firmware update", false);
                    if (audioManager.isWiredHeadsetOn()) {
                        setLoudSpeaker(false);
                    }

                    // The progress callbacks reuse the loading dialog by changing its message, for
                    // example "Downloading firmware 2048/65536 bytes". Locale.US keeps the digits
                    // the same on every device locale.
                    Ingenico.getInstance().device().updateFirmware(new UpdateFirmwareCallback() {
                        @Override
                        public void downloadProgress(Long downloaded, Long totalBytes) {
                            onLoadingStart(String.format(Locale.US, "Downloading firmware %d/%d bytes", downloaded, totalBytes), false);
                        }

                        @Override
                        public void updateProgress(Integer updated, Integer total) {
                            onLoadingStart(String.format(Locale.US, "Updating Swiper firmware %d/%d", updated, total), false);
                            // The status text mirrors the dialog text, so the latest update step
                            // can also be read from BackSeatStatus.statusMsg.
                            BackSeatStatus.statusMsg = String.format(Locale.US, "Updating Swiper firmware %d/%d", updated, total);
                        }

                        @Override
                        public void done(Integer responseCode) {
                            if (!isBatteryCheckCall && !IS_SWIPE_CALL_IN_PROGRESS) {
                                setLoudSpeaker(true);
                            }
                            onLoadingFinish();
                            // The toast shows the raw numeric code on failure, not the translated
                            // text.
                            StaticFunctions.showToast(responseCode == 0 ? "Firmware update successful" : "Firmware update failed with error " + responseCode, Toast.LENGTH_LONG);
                        }
                    });
                } else {
                    StaticFunctions.showToast("Firmware update is not supported via Audiojack.", Toast.LENGTH_LONG);
                    BackSeatStatus.statusMsg = "Firmware update is not supported via Audiojack.";
                }
            }
        } catch (Exception e) {
            String exceptionMsg = "[Exception in IngenicoSdk:doFirmwareUpdate] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }


    }

    /**
     * Posts to the UI thread and does nothing when GLOBAL_CONTEXT is null. If the dialog is
     * already showing, only its message changes and isCancellable is ignored; otherwise a new
     * untitled dialog is built with the requested cancel setting.
     */
    public void onLoadingStart(final String msg, final boolean isCancellable) {
        try {
            if (GLOBAL_CONTEXT != null) {
                GLOBAL_CONTEXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The "Loading.." fallback for a null or empty message is used when a new
                        // dialog is created.
                        String append = TextUtils.isEmpty(msg) ? "Loading.." : msg;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.setMessage(msg);
                        } else {
                            progressDialog = new ProgressDialog(GLOBAL_CONTEXT, R.style.dialog);
                            // The no-title window feature is requested before show(), as Android
                            // requires feature requests before the content is set.
                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.setMessage(append);
                            progressDialog.setCancelable(isCancellable);
                            progressDialog.show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            String exceptionMsg = "[Exception in IngenicoSdk:onLoadingStart] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
        }
    }

    /**
     * Dismisses the last dialog if one was ever created. The reference is kept, so onLoadingStart
     * later sees it as not showing and builds a fresh one.
     */
    public void onLoadingFinish() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            String exceptionMsg = "[Exception in IngenicoSdk: " + "onLoadingFinish" + "] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * Compares each bonded Bluetooth device's address with the reader's identifier. A null device
     * never matches, so the loop ends and the method returns false.
     */
    public boolean isPaired(Device device) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDeviceList = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice btdevice : pairedDeviceList) {
            if (device != null && btdevice.getAddress().equals(device.getIdentifier())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when any bonded device name starts with "RP45"; devices with no name are
     * skipped.
     */
    public boolean isIngenicoPaired() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDeviceList = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice btdevice : pairedDeviceList) {
            if (btdevice.getName() != null && btdevice.getName().startsWith("RP45")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a sale request with the fourth Amount argument fixed at 0 and a single product line
     * priced at the subtotal. The two string arguments after the clerk id are both "0.00".
     */
    public CreditSaleTransactionRequest getCardSaleTransactionRequest(String currency, Integer subtotal, Integer taxAmount, Integer tipAmount, String discountName, Integer discountAmount) {
        Amount amount = new Amount(currency, subtotal, taxAmount, 0, tipAmount, discountName, discountAmount);
        // The clerk id is the last four characters of DRIVER_ID; for example, "1203457" gives
        // "3457", while "42" stays "42".
        String clerkId = DRIVER_ID.length() > 4 ? DRIVER_ID.substring(DRIVER_ID.length() - 4) : DRIVER_ID;
        return new CreditSaleTransactionRequest(amount, getProductList(amount), clerkId, "0.00", "0.00", null);
    }

    /**
     * Always a single item with quantity 1, priced at the amount's subtotal, used by all three
     * request builders.
     */
    private List<Product> getProductList(Amount amount) {
        List<Product> products = new ArrayList<>();
        products.add(new Product("Taxi Trip", amount.getSubtotal(), "Pick Up and dropoff address", "", 1));
        return products;
    }

    /**
     * Turns SDK progress codes into display text. The codes from 1000 to 1016 cover insertion and
     * PIN entry, the 1100s swipe, the 1200s contactless, the 1300s device busy and cancel, and the
     * 1400s server steps.
     */
    public String getProgressMessage(int code) {
        String progressMessage;
        switch (code) {
            case 1000:
                progressMessage = "Swipe, Insert, or Tap to Pay";
                break;
            case 1001:
                progressMessage = "Card Inserted";
                break;
            case 1002:
                progressMessage = "ICC Error Swipe Card";
                break;
            case 1003:
                progressMessage = "Application Selection Started";
                break;
            case 1004:
                progressMessage = "Application Selection Completed";
                break;
            case 1005:
                progressMessage = "First Pin Entry Prompt";
                break;
            case 1006:
                progressMessage = "Last Pin Entry Prompt";
                break;
            case 1007:
                progressMessage = "Pin Entry Failed";
                break;
            case 1008:
                progressMessage = "Pin Entry In Progress";
                break;
            case 1009:
                progressMessage = "Pin Entry Successful";
                break;
            case 1010:
                progressMessage = "Retry Pin Entry";
                break;
            case 1011:
                progressMessage = "Please Remove Card";
                break;
            case 1012:
                progressMessage = "Present Card Again";
                break;
            case 1013:
                progressMessage = "Card Removed";
                break;
            case 1016:
                progressMessage = "Please Insert Card.";
                break;
            case 1100:
                progressMessage = "Waiting for Card Swipe";
                break;
            case 1101:
                progressMessage = "Processing transaction..";
                break;
            case 1102:
                progressMessage = "Swipe Error Re-swipe MagStripe";
                break;
            case 1200:
                progressMessage = "Tap Detected";
                break;
            case 1201:
                progressMessage = "Use Contact Interface Instead Of Contactless";
                break;
            case 1202:
                progressMessage = "Error Reading Contactless Card";
                break;
            case 1203:
                progressMessage = "Restarting Contactless Interface";
                break;
            case 1204:
                progressMessage = "Try Contact Interface";
                break;
            case 1205:
                progressMessage = "Please See Phone";
                break;
            case 1206:
                progressMessage = "Multiple Contactless Cards Detected";
                break;
            case 1300:
                progressMessage = "Device Busy";
                break;
            case 1301:
                progressMessage = "Card Holder Pressed Cancel Key";
                break;
            case 1400:
                progressMessage = "Recording Transaction";
                break;
            case 1401:
                progressMessage = "Updating Transaction";
                break;
            case 1402:
                progressMessage = "Getting Payment Authorization";
                break;
            case 1403:
                progressMessage = "Sending Reversal";
                break;
            case 1404:
                progressMessage = "Getting Card Verification";
                break;
            case 1405:
                progressMessage = "Fetching Secure Card Entry Content";
                break;
            case 1406:
                progressMessage = "Loading Secure Card Entry Content";
                break;
            default:
                // Codes without a case are shown with their number; for example, 1014 gives
                // "Progress Message:1014".
                progressMessage = "Progress Message:" + code;
        }

        return progressMessage;
    }

    /**
     * Accepts anything Double.parseDouble accepts, so "12.5" and "1e3" pass, while null and ""
     * fail because the thrown exception is caught.
     */
    public static boolean isNumeric(String str) {
        try {
            //noinspection ResultOfMethodCallIgnored
            Double.parseDouble(str);
            // The parsed value is thrown away; only whether parsing throws matters.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Translates an SDK response code string into text. Input that is not numeric is returned
     * unchanged, and so is a numeric code with no case; for example, "7000" comes back as "7000".
     */
    public String getResponseCodeString(String responseCode) {
        if (isNumeric(responseCode)) {
            // Numeric text that is not a whole number, such as "12.5", is handed to
            // Utils.tryParseInt together with 4999, the code this switch labels "Unknown Error".
            switch (Utils.tryParseInt(responseCode, 4999)) {
                case 0:
                    return "Success";
                case 2006:
                    return "Account Locked ";
                case 2013:
                    return "Invalid Credentials";
                // Request Errors
                case 2002:
                    return "Unknown Request Error";
                case 2100:
                    return "Missing Parameter";
                case 2200:
                    return "Parameter Format Error";
                case 2300:
                    return "Validation Error";
                case 2400:
                    return "Entity Not Found";
                // System Errors
                case 3000:
                    return "Internal Administrative Error";
                case 3040:
                    return "Entity Locked";
                // Account management errors
                case 3051:
                    return "Account Not Setup";
                // Payment Gateway Errors
                case 4000:
                    return "Transaction Error";
                // Other errors
                case 4901:
                    return "Network Error";
                case 4903:
                    return "Read Magnetic Card Data Failed";
                case 4911:
                    return "Firmware Update ConnectionError";
                case 4912:
                    return "Firmware Update Interrupted";
                case 4916:
                    return "Invalid MerchantId";
                case 4917:
                    return "Firmware Update Not Allowed";
                case 4918:
                    return "Firmware Download Failed";
                case 4919:
                    return "Firmware Update Error";
                case 4920:
                    return "Check For Device Setup Failed";
                case 4921:
                    return "Transaction Cancel Failed";
                case 4922:
                    return "Check For Firmware Update Failed";
                case 4926:
                    return "Transaction Refused Because Of Transaction With Pending Signature";
                case 4927:
                    return "Invalid ClerkID";
                case 4932:
                    return "Transaction Reversal Card Removed Failed";
                case 4933:
                    return "Transaction Reversal Card Removed Success";
                case 4936:
                    return "Transaction Reversal Chip Decline  Failed";
                case 4937:
                    return "Transaction Reversal Chip Decline Success";
                case 4938:
                    return "Missing Signature";
                case 4939:
                    return "Device Setup Error";
                case 4940:
                    return "Transaction Declined";
                case 4944:
                    return "Login Failed";
                case 4945:
                    return "Transaction Cancelled";
                case 4946:
                    return "Network Malformed URL";
                case 4962:
                    return "Transaction Reversal Failed";
                case 4963:
                    return "Transaction Reversal Success";
                case 4967:
                    return "Missing TransactionID";
                case 4981:
                    return "Initialization Required";
                case 4983:
                    return "Invalid Card Application";
                case 4984:
                    return "Missing Client Version";
                case 4990:
                    return "Invalid Amount";
                case 4991:
                    return "Invalid Card";
                case 4993:
                    return "Invalid Transaction Request";
                case 4995:
                    return "Invalid Session";
                case 4996:
                    return "Missing Password";
                case 4997:
                    return "Missing User Name";
                case 4998:
                    return "Missing API Key ";
                case 4999:
                    return "Unknown Error";
                case 1000:
                    return "System Error";
                case 1001:
                    return "Unknown System Error";
                case 1002:
                    return "Connection Error";
                case 4050:
                    return "Unsupported SDK Version";
                case 4051:
                    return "Unsupported Firmware Version";
                case 1003:
                    return "Database Error";
                case 2001:
                    return "Request Failure";
                case 2003:
                    return "IP Locked";
                case 2004:
                    return "Permission Error";
                case 2005:
                    return "Invalid Request Format";
                case 2010:
                    return "Invalid Api Version ";
                case 2011:
                    return "Invalid App Token ";
                case 2012:
                    return "Invalid Session Token ";

                case 2305:
                    return "UserName Validation Error";

                case 5100:
                    return "Decryption Error";
                case 6001:
                    return "Payment Device Not Available";
                case 6002:
                    return "Payment Device Timeouts";
                case 6003:
                    return "Not Supported by Payment Device";
                case 6004:
                    return "Payment Device Not Error";
                case 6005:
                    return "Card Blocked";
                case 6006:
                    return "Card Reader General Error";
                case 6007:
                    return "Bad Card Swipe";
                case 6008:
                    return "Application Blocked";
                case 6009:
                    return "Card Not Accepted";
                case 6010:
                    return "Battery Too Low ";
                case 6011:
                    return "P2P EEncrypt Error";
                default:
                    return responseCode;
            }
        } else {
            return responseCode;
        }
    }


    /**
     * Prefers the server transaction id and falls back to the client transaction id. It returns
     * null when the response is null or both ids are null or empty, since TextUtils.isEmpty treats
     * null and "" alike.
     */
    public String getTransactionIdFromResponse(TransactionResponse transactionResponse) {
        if ((transactionResponse != null)) {
            if ((!TextUtils.isEmpty(transactionResponse.getTransactionId()))) {
                return transactionResponse.getTransactionId();
            } else if ((!TextUtils.isEmpty(transactionResponse.getClientTransactionId()))) {
                return transactionResponse.getClientTransactionId();
            }
        }
        return null;
    }

    /**
     * Builds a USD authorization request with the same clerk id rule as the sale builder. Unlike
     * the sale builder, it uses the eight-argument Amount with 0 in the fourth and fifth
     * positions, the fixed discount label, then giftAmount and tipAmount.
     */
    public CreditAuthTransactionRequest getCardAuthTransactionRequest(String invoiceNumber, String poNumber, int subtotal, int taxAmount, int giftAmount, int tipAmount) {
        String clerkId = DRIVER_ID.length() > 4 ? DRIVER_ID.substring(DRIVER_ID.length() - 4) : DRIVER_ID;
        Amount amount = new Amount("USD", subtotal, taxAmount, 0, 0, "IT Curves Discount", giftAmount, tipAmount);
        return new CreditAuthTransactionRequest(amount, getProductList(amount), clerkId, invoiceNumber, poNumber, null, "", "", true, null, "", false, UCIFormat.Ingenico);
    }

    /**
     * Completes the authorization identified by transactionId, building the Amount with the same
     * arguments as getCardAuthTransactionRequest.
     */
    public CreditAuthCompleteTransactionRequest getCreditAuthCompleteTransactionRequest(String transactionId, String invoiceNumber, String poNumber, int subtotal, int taxAmount, int giftAmount, int tipAmount) {
        String clerkId = DRIVER_ID.length() > 4 ? DRIVER_ID.substring(DRIVER_ID.length() - 4) : DRIVER_ID;
        Amount amount = new Amount("USD", subtotal, taxAmount, 0, 0, "IT Curves Discount", giftAmount, tipAmount);
        return new CreditAuthCompleteTransactionRequest(transactionId, amount, getProductList(amount), clerkId, invoiceNumber, poNumber, null, null);
    }

    /**
     * Updates the transaction with a loading dialog shown. In the callback, whatever the update's
     * response code, it sends an email receipt to StaticDeclarations.emailVal for the same
     * transactionId.
     */
    public void updateTransaction(String transactionId, String clientTransactionId) {
        try {
            onLoadingStart("updating transaction ...", false);
            if (audioManager.isWiredHeadsetOn()) {
                setLoudSpeaker(false);
            }
            Ingenico.getInstance().user().updateTransaction(transactionId, null, clientTransactionId, true, true, responseCode -> {
                if (!isBatteryCheckCall && !IS_SWIPE_CALL_IN_PROGRESS) {
                    setLoudSpeaker(true);
                }
                onLoadingFinish();
                // The receipt result is reported only as a toast with the translated code; nothing
                // retries a failed send.
                Ingenico.getInstance().user().sendEmailReceipt(StaticDeclarations.emailVal, transactionId, new EmailReceiptCallback() {
                    @Override
                    public void done(Integer responseCode) {
                        StaticFunctions.showToast("updateTransaction:sendEmailReceipt" + StaticDeclarations.ingenicoSdk.getResponseCodeString(responseCode.toString()), Toast.LENGTH_LONG);
                    }
                });
            });

        } catch (Exception e) {
            String exceptionMsg = "[Exception in IngenicoSdk:updateTransaction] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }

    }


    /**
     * Releases the SDK on every log-off result before checking the code. Only code 0 clears
     * isIngenicoLogin, so after a failed log-off the flag stays true even though the SDK has been
     * released.
     */
    public class LogoffCallbackImpl implements LogoffCallback {
        @Override
        public void done(Integer responseCode) {
            try {
                if (audioManager.isWiredHeadsetOn()) {
                    setLoudSpeaker(false);
                }
                Ingenico.getInstance().release();
                if (responseCode == 0) {  //0 is sucess code
                    // Both branches restore the speaker under the same battery-check and swipe
                    // condition; they differ only in the flag and the toast.
                    if (!isBatteryCheckCall && !IS_SWIPE_CALL_IN_PROGRESS) {
                        setLoudSpeaker(true);
                    }
                    isIngenicoLogin = false;
                    StaticFunctions.showToast("Ingenico Logged off Successfully", Toast.LENGTH_LONG);
                } else {
                    if (!isBatteryCheckCall && !IS_SWIPE_CALL_IN_PROGRESS) {
                        setLoudSpeaker(true);
                    }
                    StaticFunctions.showToast("Ingenico Logged off failed.", Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                String exceptionMsg = "[Exception in IngenicoSdk:LogoffCallbackImpl] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
            }

        }
    }

    /**
     * Moves the login result onto the UI thread; when GLOBAL_CONTEXT is null, the result is
     * dropped and nothing else happens.
     */
    private class LoginCallbackImpl implements LoginCallback {
        @Override
        public void done(Integer responseCode, UserProfile profile) {
            if (GLOBAL_CONTEXT != null) {
                GLOBAL_CONTEXT.runOnUiThread(() -> {
                    try {
                        // Any pending login retry is cancelled first, so a result that arrives
                        // late does not leave a second login queued.
                        retryLoginHandler.removeCallbacks(retryLoginRunnable);
                        if (responseCode == 0) {  //0 is sucess code
                            // The flag is set before loginSuccess because doDeviceSetup, which
                            // loginSuccess may call, needs the session to count as logged in.
                            isIngenicoLogin = true;
                            String msg = "Ingenico logged-in as " + userName;
                            StaticFunctions.showToast(msg, Toast.LENGTH_LONG);
                            BackSeatStatus.statusMsg = "Swiper logged-in successfully";
                            StaticFunctions.WriteinLogFile("SwiperStatus", msg + "\n");
                            loginSuccess(userName);
                        } else {
                            //When login is failure then showing the failure response code
                            isIngenicoLogin = false;
                            // The user name and translated code go to the log, the status and a
                            // custom toast before the code-specific handling below.
                            String msg = "Swiper login failed as " + userName + " - " + getResponseCodeString(responseCode.toString());
                            StaticFunctions.WriteinLogFile("SwiperStatus", msg + "\n");
                            BackSeatStatus.statusMsg = msg;
                            // Both dialogs are closed on every failure, so no spinner stays up
                            // while a retry waits.
                            onLoadingFinish();
                            StaticFunctions.finishCustomDialog();
                            MainActivity.getInstance().showCustomToast(msg, -1, true);
                            // 4901 (Network Error) retries the login after 4000 ms. Codes whose
                            // text starts with "2", such as 2013 (Invalid Credentials), open an
                            // error dialog asking the user to contact the back office, with no
                            // retry. Any other code goes to MainActivity's connection-or-login
                            // recovery.
                            if (responseCode == 4901) {
                                retryLoginRunnable = () -> {
                                    retryLoginHandler.removeCallbacks(retryLoginRunnable);
                                    doLogin();
                                };
                                retryLoginHandler.postDelayed(retryLoginRunnable, 4000);
                            } else if (responseCode.toString().startsWith("2")) {
                                if (GLOBAL_CONTEXT != null) {
                                    ((MainActivity) GLOBAL_CONTEXT).customDialog("Ingenico Error", getResponseCodeString(responseCode.toString()) + ".\n Contact back Office", false, false, true);
                                }
                            } else {
                                // The same message is shown again as a short custom toast before
                                // recovery is handed to MainActivity.
                                StaticFunctions.showCustomToast(msg, Toast.LENGTH_SHORT);
                                if (GLOBAL_CONTEXT != null) {
                                    ((MainActivity) GLOBAL_CONTEXT).ingenicoConnectionOrLoginIssue();
                                }
                            }
                        }
                    } catch (Exception e) {
                        String exceptionMsg = "[Exception in IngenicoSdk LoginCallback \n[" + e.toString() + "]";
                        StaticFunctions.WriteinLogFile("IngenicoSdk", exceptionMsg + "\n");
                    }
                });
            }
        }
    }

}
