/*
 * Wraps the Square Mobile Payments SDK: it initializes the SDK, authorizes with the stored bearer
 * and location codes, gets a card reader paired and ready, takes a card payment and opens the
 * SDK's reader settings screen. Reader and setup status live in static flags on StaticDeclarations
 * (IS_SWIPER_CONNECTED, IS_SWIPER_SETUP_CALL, IS_SWIPER_SETTINGS_OPEN), which the reader callback,
 * the authorization callback, pairing and the settings flow all write. The expected order is
 * construction, which initializes the SDK, then performSquareAuthorization, which registers the
 * reader listener and, once authorized, calls pairReader. pairReader falls back to
 * startReaderSettings when it finds no bonded non-magstripe reader. Results go to MainActivity and
 * its payment fragment, and most methods catch exceptions and write them to the SwiperStatus log
 * instead of throwing.
 */
package ralleren.bsd.backseat;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ingenico.mpos.sdk.constants.POSEntryMode;
import com.squareup.sdk.mobilepayments.MobilePaymentsSdk;
import com.squareup.sdk.mobilepayments.authorization.AuthorizationManager;
import com.squareup.sdk.mobilepayments.authorization.AuthorizeErrorCode;
import com.squareup.sdk.mobilepayments.cardreader.PairingHandle;
import com.squareup.sdk.mobilepayments.cardreader.ReaderChangedEvent;
import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo;
import com.squareup.sdk.mobilepayments.core.CallbackReference;
import com.squareup.sdk.mobilepayments.core.Result;
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod;
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails;
import com.squareup.sdk.mobilepayments.payment.CurrencyCode;
import com.squareup.sdk.mobilepayments.payment.Money;
import com.squareup.sdk.mobilepayments.payment.PaymentHandle;
import com.squareup.sdk.mobilepayments.payment.PaymentParameters;
import com.squareup.sdk.mobilepayments.payment.PromptMode;
import com.squareup.sdk.mobilepayments.payment.PromptParameters;
import com.squareup.sdk.mobilepayments.settings.SettingsManager;

import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.common.AppConstants;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class SquareSdk
{
    /**
     * Set only from the SDK's authorization state read at the start of performSquareAuthorization;
     * the authorize callback does not change it. Being static, it is shared by every instance.
     */
    public static boolean isSquareEnabled = false;
    public static String squareAuthorizationCode = "";

    /**
     * Passed to authorize as they stand when performSquareAuthorization reaches its authorize
     * branch, so they must be filled before that call; locationCode is also sent by
     * retrieveAuthorizationCode.
     */
    public static String bearerCode = "";
    public static String locationCode = "";

    /**
     * Handles returned by SDK calls, kept so closeSquare can stop, clear or cancel whichever ones
     * are non-null.
     */
    public PaymentHandle paymentHandle = null;
    public PairingHandle pairingHandle = null;
    public CallbackReference callbackReference = null;

    /**
     * Initializes the SDK only while IS_SWIPER_CONNECTED is false; a successful initialize sets
     * that flag, so a later construction skips re-initialization.
     */
    public SquareSdk()
    {
        if (!StaticDeclarations.IS_SWIPER_CONNECTED)
        {
            initialize(Backseat.getInstance());
        }
    }

    /**
     * Registers the reader-state listener first so reader events raised during pairing are seen,
     * then either pairs straight away when already authorized or starts a fresh authorization
     * whose success callback pairs.
     */
    public void performSquareAuthorization()
    {
        try
        {
            // Track reader state changes
            MobilePaymentsSdk.readerManager().setReaderChangedCallback(event -> {
                // Ready is the only state that sets IS_SWIPER_CONNECTED true here; it also closes
                // the custom dialog and refreshes the ready indicator in MainActivity.
                if (event.getReaderState() instanceof ReaderInfo.State.Ready)
                {
                    // The reader is ready for payments
                    StaticFunctions.showToast("Swiper ready: "+event.getReader().getName(), Toast.LENGTH_LONG);
                    StaticDeclarations.IS_SWIPER_CONNECTED = true;
                    StaticFunctions.finishCustomDialog();
                    MainActivity.getInstance().updateSwiperReadyStatus();
                } else if (event.getReaderState() instanceof ReaderInfo.State.UpdatingFirmware)
                {
                    // A reader updating firmware cannot take payments, so it is marked not
                    // connected and the setup-call flag is cleared.
                    StaticDeclarations.IS_SWIPER_CONNECTED = false;
                    StaticDeclarations.IS_SWIPER_SETUP_CALL = false;
                    StaticFunctions.showToast("Swiper updating firmware: "+event.getReader().getName(), Toast.LENGTH_LONG);
                }
                else if (event.getReaderState() instanceof ReaderInfo.State.Connecting)
                {
                    StaticDeclarations.IS_SWIPER_CONNECTED = false;
                    StaticFunctions.showToast("Swiper Connecting: "+event.getReader().getName(), Toast.LENGTH_LONG);
                }
                else if (event.getReaderState() instanceof ReaderInfo.State.Disconnected)
                {
                    // On disconnect, MainActivity is notified before any Bluetooth access, so the
                    // notice happens even when the permission check below returns early.
                    StaticFunctions.showToast("Swiper disconnected: "+event.getReader().getName(), Toast.LENGTH_LONG);
                    MainActivity.getInstance().swiperDisconnected(false);

                    // Android 12 (S) and later need BLUETOOTH_CONNECT, earlier versions
                    // BLUETOOTH_ADMIN; without the permission the handler stops before reading the
                    // bond state.
                    if (ActivityCompat.checkSelfPermission(MainActivity.getInstance(), (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED)
                    {
                        return;
                    }
                    // If the reader's Bluetooth device has no bond, a reader that was just added
                    // gets a pairing attempt, while any other change makes the SDK forget the
                    // reader.
                    if(MainActivity.getInstance().bluetoothAdapter.getRemoteDevice(event.getReader().getId()).getBondState()== BluetoothDevice.BOND_NONE)
                    {
                        if(event.getChange() == ReaderChangedEvent.Change.ADDED)
                            pairReader();
                        else
                            MobilePaymentsSdk.readerManager().forget(event.getReader());
                    }
                } else if (event.getReaderState() instanceof ReaderInfo.State.FailedToConnect)
                {
                    StaticDeclarations.IS_SWIPER_CONNECTED = false;
                    StaticFunctions.showToast("Swiper Failed: "+event.getReader().getName(), Toast.LENGTH_LONG);
                } else
                {
                    // We're in an unknown state
                    StaticDeclarations.IS_SWIPER_SETUP_CALL = false;
                    // Any state not listed above, for example one added by a newer SDK, only
                    // clears the setup-call flag and prints a line.
                    System.out.println("Reader is in an unknown state.");
                }
            });

            // Check the authorization status
            AuthorizationManager authorizationManager = MobilePaymentsSdk.authorizationManager();
            // An existing authorized session skips the authorize round trip and goes straight to
            // reader pairing.
            isSquareEnabled = authorizationManager.getAuthorizationState().isAuthorized();
            if (isSquareEnabled)
            {
                pairReader();
            } else
            {
                // Marks an authorization as in flight; both branches of the callback reset it. Any
                // prior session is deauthorized before authorize is called.
                StaticDeclarations.IS_SWIPER_SETUP_CALL = true;
                authorizationManager.deauthorize();
                // The reference is kept so closeSquare can clear this callback if the app shuts
                // down before authorization answers.
                callbackReference = authorizationManager.authorize(bearerCode, locationCode, result -> {
                    if (result.isSuccess())
                    {
                        // Pairing starts before the flag is cleared and the business name is
                        // logged, so reader events may arrive while IS_SWIPER_SETUP_CALL is still
                        // true.
                        pairReader();
                        StaticDeclarations.IS_SWIPER_SETUP_CALL = false;

                        String squareReaderLogMsg = "Authorization Success: " + result.value().getBusinessName();
                        StaticDeclarations.file_writer.WriteinLogFile("SwiperStatus", squareReaderLogMsg);
                        StaticFunctions.showToast(squareReaderLogMsg, Toast.LENGTH_LONG);
                    } else
                    {
                        StaticDeclarations.IS_SWIPER_SETUP_CALL = false;
                        String squareReaderLogMsg = "";
                        AuthorizeErrorCode errorCode = result.errorCode();
                        // Only NO_NETWORK and USAGE_ERROR build a message; any other code leaves
                        // the string empty, so the check below skips both logging and the toast.
                        switch (errorCode)
                        {
                            case NO_NETWORK:
                                squareReaderLogMsg = "Square reader NO_NETWORK="+result.errorMessage();
                                break;

                            case USAGE_ERROR:
                                squareReaderLogMsg = "Square reader USAGE_ERROR="+result.errorMessage();
                                break;

                            default:
                                squareReaderLogMsg = "";
                                break;
                        }
                        if(!squareReaderLogMsg.isEmpty())
                        {
                            StaticDeclarations.file_writer.WriteinLogFile("SwiperStatus", squareReaderLogMsg);
                            StaticFunctions.showToast(squareReaderLogMsg, Toast.LENGTH_LONG);
                        }
                    }
                });
            }

        } catch (Exception e)
        {
            String logMsg = "[Exception in SquareSdk:performSquareAuthorization] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("SwiperStatus", logMsg + "\n");
        }

    }

    /**
     * Amounts are US cents, e.g. amountInCents 2500 and tipInCents 300 become Money of $25.00 and
     * $3.00. The SDK shows its payment screen and reports through the callback; the returned
     * handle is kept for cancellation in closeSquare.
     */
    public void performPaymentViaSquare(long amountInCents, long tipInCents, String referenceId, String note, String customerId)
    {
        try
        {
            // A new random key per call, so every call is a separate payment request to Square.
            String idempotencyKey = UUID.randomUUID().toString();
            paymentHandle = MobilePaymentsSdk.paymentManager().startPaymentActivity(
                    new PaymentParameters
                            .Builder(new Money(amountInCents, CurrencyCode.USD), idempotencyKey)
                            .referenceId(referenceId)
                            .note(note)
                            .customerId(customerId)
                            .tipMoney(new Money(tipInCents, CurrencyCode.USD))
                            .autocomplete(true).build(),
                    new PromptParameters(PromptMode.DEFAULT, Collections.singletonList(AdditionalPaymentMethod.Type.KEYED)),
                    result -> {
                        if (result.isSuccess())
                        {
                            // The card authorization code becomes the shared transaction id used
                            // by the rest of the app.
                            StaticDeclarations.transactionID = Objects.requireNonNull(result.value().asOnlinePayment().getCardDetails()).getAuthorizationCode();
                            // Status 0 marks success. A KEYED entry maps to POSEntryMode.Keyed and
                            // every other entry method to ContactlessEMV. The expiry is the month
                            // followed by the last two digits of the year without padding, e.g.
                            // month 7 and year 2027 give "727". The amount is the total in cents
                            // as text, e.g. "2800".
                            MainActivity.getInstance().tripPaymentFragment.ingenicoLogResult
                                    (
                                            0,
                                            result.value().getOrderId(),
                                            result.value().getReferenceId(),
                                            (Objects.requireNonNull(result.value().asOnlinePayment().getCardDetails()).getEntryMethod()==CardPaymentDetails.EntryMethod.KEYED ? POSEntryMode.Keyed : POSEntryMode.ContactlessEMV),
                                            result.value().asOnlinePayment().getCardDetails().getCard().getLastFourDigits(),
                                            Objects.requireNonNull(result.value().asOnlinePayment().getCardDetails()).getAuthorizationCode(),
                                            Objects.requireNonNull(result.value().asOnlinePayment().getCardDetails()).getCard().getBrand().toString(),
                                            result.value().asOnlinePayment().getCardDetails().getCard().getExpirationMonth()+ String.valueOf(result.value().asOnlinePayment().getCardDetails().getCard().getExpirationYear()).substring(2),
                                            String.valueOf(result.value().getTotalMoney().getAmount()),
                                            result.value().asOnlinePayment().getStatus().toString(),
                                            "Success",
                                            result.value().asOnlinePayment().getStatus().toString(),
                                            "Square"
                                    );

                            // Logs the confirmation number, fare and paid amount from the shared
                            // trip state with the full result.
                            StaticFunctions.WriteinLogFile("PaidAmount",
                                    "Confirmation No: "+StaticDeclarations.tripData.getConfirmationNumber()
                                            +"    Total Fare: "+StaticDeclarations.TOTAL_FARE
                                            +"   Paid: "+StaticDeclarations.PAID_AMOUNT
                                            +"\nResult:Success : "+result +"\n");

                            StaticFunctions.showToast(result.toString(), Toast.LENGTH_LONG);
                        } else
                        {
                            // Any result that is not a success is treated as a Failure so its
                            // messages can be read.
                            Result.Failure failure = (Result.Failure) result;
                            String strError = "";
                            // A non-empty error message gets a leading space, e.g. "Declined"
                            // becomes " Declined"; an empty one stays empty in both the log and
                            // the toast.
                            if (failure.getErrorMessage().length() > 0)
                            {
                                strError = " " + failure.getErrorMessage();
                            }

                            // Status 1 marks failure; the card fields carry fixed placeholder
                            // values, and the SDK debug message goes into the status slot.
                            MainActivity.getInstance().tripPaymentFragment.ingenicoLogResult
                                    (
                                            1,
                                            "",
                                            "",
                                            POSEntryMode.ContactlessEMV,
                                            "",
                                            "",
                                            "AMEX",
                                            "",
                                            "0.00",
                                            failure.getDebugMessage(),
                                            "Failed",
                                            "",
                                            "Square"
                                    );

                            StaticFunctions.WriteinLogFile("PaidAmount","Result:Failure : "+strError +"\n");
                            StaticFunctions.showToast(strError, Toast.LENGTH_LONG);
                        }
                    }
            );
        } catch (Exception e)
        {
            String logMsg = "[Exception in SquareSdk:performPaymentViaSquare] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("SwiperStatus", logMsg + "\n");
        }

    }

    /**
     * The open flag is set before showing the screen so pairReader stays blocked while it is
     * visible.
     */
    public void startReaderSettings()
    {
        try
        {
            SettingsManager settingsManager = MobilePaymentsSdk.settingsManager();
            StaticDeclarations.IS_SWIPER_SETTINGS_OPEN = true;
            StaticFunctions.WriteinLogFile("SwiperStatus", "Square reader setting screen shown\n");
            settingsManager.showSettings(result -> {
                // The result contains an error if the view failed to appear for some reason.
                String squareReaderLogMsg = "";
                if (result.isSuccess())
                {
                    // A normal close clears the flag, which lets pairReader run again.
                    StaticDeclarations.IS_SWIPER_SETTINGS_OPEN = false;
                    squareReaderLogMsg = "Square reader setting screen closed successfully: " + String.valueOf(result.value());
                }
                else
                {
                    // On failure the flag stays true only when the debug code contains
                    // "already_open", meaning a settings screen is still showing; any other
                    // failure reopens the way for pairReader.
                    StaticDeclarations.IS_SWIPER_SETTINGS_OPEN = result.debugCode().contains("already_open");
                    squareReaderLogMsg = "Square reader setting Failure: " + String.valueOf(result.errorCode())+"- "+result.errorMessage();
                }
                StaticFunctions.WriteinLogFile("SwiperStatus", squareReaderLogMsg+"\n");
                StaticFunctions.showToast(squareReaderLogMsg, Toast.LENGTH_LONG);
                // The callback has to return a value, and nothing uses it.
                return null;
            });
        } catch (Exception e)
        {
            String logMsg = "[Exception in SquareSdk:startReaderSettings] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("SwiperStatus", logMsg + "\n");
        }
    }

    /**
     * Returns at once while the settings screen is open, so reader events cannot stack a second
     * settings screen.
     */
    public void pairReader()
    {
        if (StaticDeclarations.IS_SWIPER_SETTINGS_OPEN)
            return;

        try
        {
            // Magstripe readers each mark the swiper connected; among the others, the last one
            // iterated is the reader checked for a Bluetooth bond.
            Iterator<ReaderInfo> readers = MobilePaymentsSdk.readerManager().getReaders().iterator();
            ReaderInfo readerInfo = null;
            while (readers.hasNext())
            {
                ReaderInfo reader = readers.next();

                // A magstripe reader marks the swiper ready; any other reader is kept for the pairing check.
                if (reader.getModel() != ReaderInfo.Model.MAGSTRIPE) {
                    readerInfo = reader;
                    continue;
                }
                StaticDeclarations.IS_SWIPER_CONNECTED = true;
                MainActivity.getInstance().updateSwiperReadyStatus();
            }

            // With no non-magstripe reader, or one without a bond, the settings screen is opened
            // so the user can pair. The flag is set before the UI-thread post so repeat calls made
            // in the meantime return early.
            if ((readerInfo == null || !isPaired(readerInfo)))
            {
                StaticDeclarations.IS_SWIPER_SETTINGS_OPEN = true;
                MainActivity.getInstance().runOnUiThread(() -> startReaderSettings());
            }

        } catch (Exception e)
        {
            String logMsg = "[Exception in SquareSdk:pairReader] \n[" + e + "]";
            StaticFunctions.showToast(logMsg, Toast.LENGTH_LONG);
            StaticFunctions.WriteinLogFile("SwiperStatus", logMsg + "\n");
        }
    }

    /**
     * A successful initialize sets IS_SWIPER_CONNECTED true, which the constructor reads as "SDK
     * ready" rather than proof that a reader is attached.
     */
    public static void initialize(Application activity)
    {
        try
        {
            // Initialize the MobilePaymentsSdk
            MobilePaymentsSdk.initialize(AppConstants.SQUARE_ID, activity);
            StaticDeclarations.IS_SWIPER_CONNECTED = true;
            StaticFunctions.WriteinLogFile("SwiperStatus", "Square SDK initialized \n");
        } catch (Exception e)
        {
            StaticDeclarations.IS_SWIPER_CONNECTED = false;
            String logMsg = "[Exception in SquareSdk:Initialization failed: ] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("SwiperStatus", logMsg + "\n");
        }
    }

    /**
     * Matches the reader id against the hardware address of each bonded device; a null reader or
     * no match gives false.
     */
    public boolean isPaired(ReaderInfo readerInfo)
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        for (BluetoothDevice bd : pairedDevices)
        {
            if (readerInfo != null  && bd.getAddress().equals(readerInfo.getId()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the current Square session; performSquareAuthorization will then take its authorize
     * branch.
     */
    public void deauthorizeSquareSDK()
    {
        AuthorizationManager authorizationManager = MobilePaymentsSdk.authorizationManager();
        authorizationManager.deauthorize();
    }

    /**
     * Sends the location code as "location_id" through MainActivity's HTTP helper; the response is
     * not handled in this method.
     */
    public void retrieveAuthorizationCode()
    {
        Map<String, String> map = new HashMap<>();
        map.put("location_id", locationCode);
        MainActivity.getInstance().mHttpRequest.postHttp(40, map, false, 3);
    }

    /**
     * Works on the shared Backseat.squareSdk instance rather than this one. It stops pairing,
     * clears the authorization callback, then cancels any payment, and each handle is skipped when
     * null.
     */
    public void closeSquare()
    {
        try
        {
            if (Backseat.squareSdk != null)
            {
                if (Backseat.squareSdk.pairingHandle != null)
                {
                    Backseat.squareSdk.pairingHandle.stop();
                }
                if (Backseat.squareSdk.callbackReference != null)
                {
                    Backseat.squareSdk.callbackReference.clear();
                }

                if (Backseat.squareSdk.paymentHandle != null)
                {
                    Backseat.squareSdk.paymentHandle.cancel();
                }
            }
        }
        catch (Exception e)
        {
            String logMsg = "[Exception in SquareSdk:closeSquare] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("SwiperStatus", logMsg + "\n");
            StaticFunctions.showToast(logMsg, Toast.LENGTH_LONG);
        }

    }
}
