/*
 * Runs the app's payment flows end to end against the back office, the front-seat display and the
 * card reader that AppStartTest and FrontSeatLinkTest set up. Most tests call ready() to grant the
 * reader's permissions, reset the static flags it depends on, link the front seat and wait for the
 * reader, then trip() to send a fare and wait for it on the screen; payByCard or the split dialog
 * drives the payment. Results are read from StaticDeclarations, the screen, the messages the front
 * seat received, the back office's records and the app's log files. Because much of the app's
 * state is static, ready(), trip() and tearDown() reset it so one test does not leak into the
 * next.
 */
package ralleren.bsd.backseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import com.ingenico.mpos.sdk.Ingenico;
import com.ingenico.mpos.sdk.constants.POSEntryMode;
import dim.FrontSeatDisplay;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import ralleren.bsd.backseat.activities.CaptureSignature;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.activities.ReceiptActivity;
import ralleren.bsd.backseat.classes.IngenicoSdk;
import ralleren.bsd.backseat.classes.TripData;
import ralleren.bsd.backseat.common.AppConstants;
import ralleren.bsd.backseat.common.AppSharedPreferences;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;
import ralleren.bsd.backseat.fragments.CardTypeFragment;
import ralleren.bsd.backseat.fragments.HomeFragment;
import ralleren.bsd.backseat.fragments.TripPaymentFragment;

/**
 * The app's payments: the card reader's life, card sale, split, pre-auth, prepaid ride card, e-mail receipt and shared
 * location, signature and receipt, app-update check and the offline payment request, each from the app's start with
 * the back-office, front-seat and card-reader stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * Held in a field so tearDown can close it whatever the outcome; null when a test never links
     * a front seat.
     */
    private FrontSeatDisplay dim;

    @After
    public void tearDown() throws Exception {
        if (dim != null)
            dim.close();
        // The firmware and card-timeout properties are each set by one test and cleared here so
        // they do not carry into the next.
        System.clearProperty("ingenico.gateway.firmware");
        System.clearProperty("ingenico.reader.cardTimeoutSeconds");
        StaticDeclarations.AllowDetailedException = false;
        // backOffice is static and only created by the first launch(), so it can still be null
        // here.
        if (AppStartTest.backOffice != null) {
            AppStartTest.backOffice.publishedVersion = null;
            AppStartTest.backOffice.rideCards.clear();
        }
        // Restores a connected Wi-Fi network after the offline payment test set none; skipped when
        // the app never created its ConnectivityManager.
        if (StaticDeclarations.connectivityManager != null)
            shadowOf(StaticDeclarations.connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Stopped last, after the display is closed and the shared state is reset.
        AppStartTest.stop();
    }

    /** Starts the app with the reader's permissions granted, links the front seat and waits for the reader to be ready. */
    private MainActivity ready() throws Exception {
        // The location, audio and Bluetooth permissions are granted before launch so the app can
        // set up the reader when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.BLUETOOTH_CONNECT);
        // Emptied so a test can see the user name that the reader's login sets, such as bsd-v12.
        IngenicoSdk.userName = "";
        // These flags are static and outlive the previous test's app; left true, the wait for
        // IS_SWIPER_READY below could pass before the new reader is up.
        StaticDeclarations.IS_SWIPER_READY = StaticDeclarations.IS_SWIPER_CONNECTED = StaticDeclarations.IS_SWIPE_CALL_IN_PROGRESS = false;
        StaticDeclarations.IS_CREDIT_CARD_REQUEST = StaticDeclarations.IS_PREPAID_CARD_REQUEST = StaticDeclarations.isBatteryCheckCall = false;
        StaticDeclarations.emailVal = StaticDeclarations.cellNumberVal = "";
        dim = FrontSeatLinkTest.linkedFrontSeat();
        // Up to 10 s for the reader to become ready after the front seat is linked.
        assertTrue("the reader gets ready", AppStartTest.idleUntil(() -> StaticDeclarations.IS_SWIPER_READY, 10000));
        return MainActivity.getInstance();
    }

    /** A new trip from the front seat with the fare and the fields given as pairs. */
    private MainActivity trip(String confirmationNumber, double fare, Object... fields) throws Exception {
        // Cleared so no trip data or tip from an earlier test is carried into the trip sent below.
        StaticDeclarations.tripData = null;
        StaticDeclarations.TIP = 0;
        // extras is set to 0.0 and the pairs are added after it, e.g. trip("P3S", 20.00,
        // "meterStatus", 2, "isSignatureRequired", true) puts meterStatus=2 and
        // isSignatureRequired=true; a pair can overwrite fare or extras, and an odd number of
        // fields throws on the last key.
        JSONObject trip = new JSONObject().put("confirmationNumber", confirmationNumber).put("fare", fare).put("extras", 0.0);
        for (int i = 0; i < fields.length; i += 2)
            trip.put((String) fields[i], fields[i + 1]);
        dim.sendTrip(trip);
        MainActivity main = MainActivity.getInstance();
        // Locale.US formats 17.0 as "$17.00" with a dot, whatever the machine's locale, so the
        // text matches the screen.
        String fareText = String.format(Locale.US, "$%.2f", fare);
        assertTrue(AppStartTest.idleUntil(() -> main.tripdetailFragment.binding.tvTripDetailFareValue.getText().toString().equals(fareText), 5000));
        return main;
    }

    /** The passenger hands the card to the reader and picks credit on the payment screen. */
    private static void payByCard(MainActivity main, String cardNumber, String expiry) throws Exception {
        // A null card presents nothing, leaving the reader to wait, as the timeout test needs.
        if (cardNumber != null)
            Ingenico.getInstance().device().presentCard(cardNumber, expiry, POSEntryMode.ContactEMV);
        // The payment screen must be resumed before its credit option can be clicked.
        assertTrue(AppStartTest.idleUntil(() -> main.tripPaymentFragment.isResumed(), 5000));
        main.tripPaymentFragment.getView().findViewById(R.id.llCreditCardLayout).performClick();
    }

    /**
     * Waits up to 5 s for the back office to record a payment with this confirmation number and
     * transaction type, then returns the first such record, or null if none came.
     */
    private static JSONObject payment(String confirmationNumber, String transactionType) throws Exception {
        AppStartTest.idleUntil(() -> AppStartTest.backOffice.payments.stream().anyMatch(p -> p.optString("ConfirmationNo").equals(confirmationNumber) && p.optString("TransactionType").equals(transactionType)), 5000);
        return AppStartTest.backOffice.payments.stream().filter(p -> p.optString("ConfirmationNo").equals(confirmationNumber) && p.optString("TransactionType").equals(transactionType)).findFirst().orElse(null);
    }

    /** Whether the app's log file of this tag and day holds the text, waiting up to 30 s for it to be written (the app's log writer works through its queue
     * on its own thread and may lag behind on a busy machine). */
    static boolean logged(Activity main, String tag, String regex) throws Exception {
        // The path is the app's files dir, then Logs, today's date as yyyy-MM-dd, then the tag
        // with .txt, e.g. Logs/<day>/SwiperTransactions.txt.
        File file = new File(main.getFilesDir(), "Logs/" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "/" + tag + ".txt");
        return AppStartTest.idleUntil(() -> {
            try {
                // (?s) lets .* cross line breaks, so the regex may match anywhere in the file; a
                // read error counts as not yet written.
                return file.exists() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).matches("(?s).*" + regex + ".*");
            } catch (Exception e) {
                return false;
            }
        }, 30000) || unwritten(file);
    }

    /** Says where the log writer stands when a line did not arrive. */
    private static boolean unwritten(File file) {
        // Reports the writer thread's state, or none, and the files in the day's folder.
        System.out.println("Not in " + file + ": writer " + (StaticDeclarations.file_writer == null ? "none" : StaticDeclarations.file_writer.getState())
            + ", application files " + Backseat.getInstance().getFilesDir() + ", files there " + java.util.Arrays.toString(file.getParentFile().list()));
        return false;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void readerLogsInWithTheBackOfficesLoginIsSetUpUpdatesItsFirmwareAndLogsOff() throws Exception {
        StaticDeclarations.AllowDetailedException = true;
        // The firmware version offered to the reader; the toast awaited below expects it to be
        // installed.
        System.setProperty("ingenico.gateway.firmware", "1.1.0");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        // A bonded device with this name is set up before ready(), so it is already paired when
        // the app starts.
        shadowOf(reader).setName("RP450c-0042");
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        MainActivity main = ready();
        // The expected name bsd-v12 and the IngenicoLogin request both carry the V12 vehicle set
        // by linkedFrontSeat.
        assertEquals("bsd-v12", IngenicoSdk.userName);
        assertTrue(AppStartTest.backOffice.received.stream().anyMatch(r -> r.optString("api").equals("IngenicoLogin") && r.optString("VehicleNo").equals("V12")));
        assertTrue(logged(main, "SwiperStatus", "Swiper battery: \\d+%"));
        // Cleared so the status read below is the one this pimStatusUpdate sends, not the one sent
        // after the handshake.
        dim.received.clear();
        main.pimStatusUpdate();
        assertTrue("the front seat sees the reader's battery", AppStartTest.fromApp(dim, 3000).getInt("ingenicoBatteryCharging") > 0);
        // Up to 30 s, as the update is expected about 4 s after setup and the machine may be slow.
        assertTrue("4 s after setup the offered firmware is installed", AppStartTest.idleUntil(() -> ShadowToast.showedToast("Firmware update successful"), 30000));

        StaticDeclarations.ingenicoSdk.ingenicoLogOut();
        assertTrue(AppStartTest.idleUntil(() -> ShadowToast.showedToast("Ingenico Logged off Successfully"), 5000));
        // After logging off, the reader's device no longer reports a connection.
        assertFalse(Ingenico.getInstance().device().connected());
    }

    @Test
    public void cardSalePaysTheFareAndIsRecordedWithTheFrontSeatAndTheBackOffice() throws Exception {
        StaticDeclarations.AllowDetailedException = true;
        MainActivity main = ready();
        // meterStatus 2 is sent with the fare in every test that pays at once; meterStatus 1 is
        // used where payment comes later.
        trip("P2", 17.00, "meterStatus", 2);
        payByCard(main, "4111 1111 1111 1111", "1230");
        assertTrue("the swipe screen asks for the card", AppStartTest.idleUntil(() -> main.swipeOverlay.isShown(), 3000));
        // Up to 20 s for the sale to finish; the swipe screen is then gone and the balance is
        // zero.
        assertTrue(AppStartTest.idleUntil(() -> StaticDeclarations.PAID_AMOUNT == 17.00, 20000));
        assertFalse(main.swipeOverlay.isShown());
        assertEquals("$17.00", text(main.tripdetailFragment.binding.tvTripDetailAmountPaidValue));
        assertEquals("$0.00", text(main.tripdetailFragment.binding.tvTripDetailBalDueValue));
        // The message of type 3004 is checked for a card payment that is complete, of 17.00, with
        // card type VISA.
        JSONObject paid = AppStartTest.fromApp(dim, 3004);
        assertTrue(paid.getBoolean("isCardPayment") && paid.getBoolean("isPaymentComplete"));
        assertEquals(17.00, paid.getDouble("amountPaid"), 0);
        assertEquals("VISA", paid.getString("cardType"));
        JSONObject recorded = payment("P2", "SALE");
        assertNotNull("the back office records the sale", recorded);
        // The back office holds the amount as a string with two decimals.
        assertEquals("17.00", recorded.getString("Amount"));
        assertTrue(logged(main, "SwiperTransactions", "Confirmation No: P2    Paid Amount: 17.0"));
        // No e-mail was entered, as ready() emptied emailVal, so the receipt step reports a
        // missing parameter in a toast.
        assertTrue("no e-mail was given for the receipt", AppStartTest.idleUntil(() -> ShadowToast.showedToast("updateTransaction:sendEmailReceiptMissing Parameter"), 5000));
        // After the sale the next activity the app starts is the signature screen.
        assertEquals(CaptureSignature.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedCardShowsTheFailureWhichOkayCloses() throws Exception {
        MainActivity main = ready();
        trip("P2D", 9.00, "meterStatus", 2);
        // This card is expected to be declined as expired: the failure is shown, recorded as
        // FAILED and sent to the front seat with isSuccess false.
        payByCard(main, "4012888888881881", "0120");
        assertTrue(AppStartTest.idleUntil(() -> main.tripPaymentFragment.cardResponseDialog != null && main.tripPaymentFragment.cardResponseDialog.isShowing(), 20000));
        assertEquals("Card Sale Failed", text(main.tripPaymentFragment.cardResponseDialog.findViewById(R.id.tvIngenicoResponseTitle)));
        assertEquals("DECLINED: EXPIRED CARD", text(main.tripPaymentFragment.cardResponseDialog.findViewById(R.id.tvIngenicoResponseValue)));
        assertEquals(0.0, StaticDeclarations.PAID_AMOUNT, 0);
        assertEquals("DECLINED: EXPIRED CARD", payment("P2D", "FAILED").getString("ResponseMessage"));
        assertFalse(AppStartTest.fromApp(dim, 3013).getBoolean("isSuccess"));
        // A timer task is set to close the dialog; Okay is clicked before it runs and clears the
        // dialog field.
        assertNotNull("the dialog closes itself after a minute", main.tripPaymentFragment.ingenicoResponseDialogTimerTask);
        main.tripPaymentFragment.cardResponseDialog.findViewById(R.id.btnIngenicoOk).performClick();
        assertEquals(null, main.tripPaymentFragment.cardResponseDialog);
    }

    @Test
    public void noCardInTimeRestartsTheSaleWhichTheNextCardPays() throws Exception {
        // A 1 s card timeout makes the reader give up with no card presented, which the back
        // office records as NO CARD PRESENTED.
        System.setProperty("ingenico.reader.cardTimeoutSeconds", "1");
        MainActivity main = ready();
        trip("P2T", 6.50, "meterStatus", 2);
        payByCard(main, null, null);
        assertTrue(AppStartTest.idleUntil(() -> AppStartTest.backOffice.payments.stream().anyMatch(p -> p.optString("ConfirmationNo").equals("P2T")), 20000));
        assertEquals("NO CARD PRESENTED", payment("P2T", "FAILED").getString("ResponseMessage"));
        // Set back to 30 s so the restarted sale waits long enough for the card presented next.
        System.setProperty("ingenico.reader.cardTimeoutSeconds", "30");
        Ingenico.getInstance().device().presentCard("5555555555554444", "1230", POSEntryMode.ContactlessEMV);
        assertTrue(AppStartTest.idleUntil(() -> StaticDeclarations.PAID_AMOUNT == 6.50, 20000));
        // No failure dialog remains once the restarted sale succeeds.
        assertEquals(null, main.tripPaymentFragment.cardResponseDialog);
    }

    @Test
    public void withoutAFrontSeatTheCardResultGoesToTheDispatchLink() throws Exception {
        MainActivity main = ready();
        trip("P2I", 10.00, "meterStatus", 2);
        List<Object[]> dispatched = new CopyOnWriteArrayList<>();
        // Replaces the dispatch link with one that says it is connected and records the method,
        // auth code and amount of each payment it is handed.
        main.icabbi = new MainActivity.IcabbiLink() {
            @Override
            public boolean isConnectionAlive() {
                return true;
            }

            @Override
            public void sendPaymentData(String paymentMethod, String authCode, double tip, double amountPaid, String email) {
                dispatched.add(new Object[]{paymentMethod, authCode, amountPaid});
            }
        };
        // A null address means no linked front seat, so the card result is expected to go to the
        // dispatch link instead.
        AppConstants.ITC_DIM_ADDRESS = null;
        dim.received.clear();
        payByCard(main, "4111111111111111", "1230");
        assertTrue(AppStartTest.idleUntil(() -> !dispatched.isEmpty(), 20000));
        assertEquals("Credit", dispatched.get(0)[0]);
        assertEquals(StaticDeclarations.tripData.getAuthCode(), dispatched.get(0)[1]);
        assertEquals(10.00, (double) dispatched.get(0)[2], 0);
        // No message of type 3004 reached the front seat.
        assertFalse(dim.received.stream().anyMatch(m -> m.optInt("MessageType") == 3004));
    }

    @Test
    public void splitPaymentChargesPartOfTheFareButNotMoreThanIsDue() throws Exception {
        MainActivity main = ready();
        trip("P3", 20.00, "meterStatus", 2);
        assertTrue(AppStartTest.idleUntil(() -> main.tripPaymentFragment.isResumed(), 5000));
        // Opens the dialog for the amount to charge.
        main.tripPaymentFragment.btnSplitPayment.performClick();
        main.tripPaymentFragment.etAmountToCharge.setText("2500");
        // The field reads typed digits as cents: 2500 shows as 25.00, more than the 20.00 due, so
        // OK is refused.
        assertEquals("25.00", main.tripPaymentFragment.etAmountToCharge.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.charge_amount_btn_ok_dialog).performClick();
        // A condition that never holds just runs the looper for 200 ms so the toast can appear.
        AppStartTest.idleUntil(() -> false, 200);
        assertEquals("You cannot charge more than the balance due", ShadowToast.getTextOfLatestToast());
        assertEquals(0.0, StaticDeclarations.AMOUNT_TO_CHARGE, 0);

        // The card is presented before the second try so the reader has it when the 8.00 charge
        // starts.
        Ingenico.getInstance().device().presentCard("4242424242424242", "1230", POSEntryMode.ContactEMV);
        main.tripPaymentFragment.btnSplitPayment.performClick();
        main.tripPaymentFragment.etAmountToCharge.setText("800");
        ShadowDialog.getLatestDialog().findViewById(R.id.charge_amount_btn_ok_dialog).performClick();
        assertTrue(AppStartTest.idleUntil(() -> StaticDeclarations.PAID_AMOUNT == 8.00, 20000));
        // 20.00 due less 8.00 paid leaves 12.00, shown on the screen and sent to the front seat as
        // owedAmount.
        assertEquals(12.00, StaticDeclarations.DUE_AMOUNT, 0);
        assertEquals("$12.00", text(main.tripdetailFragment.binding.tvTripDetailBalDueValue));
        JSONObject paid = AppStartTest.fromApp(dim, 3004);
        assertFalse(paid.getBoolean("isPaymentComplete"));
        assertEquals(12.00, paid.getDouble("owedAmount"), 0);
        assertEquals("8.00", payment("P3", "SALE").getString("Amount"));
    }

    @Test
    public void signatureTripReopenedWithoutAFrontSeatAfterAPartPaymentIsPaidInFull() throws Exception {
        MainActivity main = ready();
        // This trip requires a signature, unlike the split test above.
        trip("P3S", 20.00, "meterStatus", 2, "isSignatureRequired", true);
        assertTrue(AppStartTest.idleUntil(() -> main.tripPaymentFragment.isResumed(), 5000));
        Ingenico.getInstance().device().presentCard("4242424242424242", "1230", POSEntryMode.ContactEMV);
        main.tripPaymentFragment.btnSplitPayment.performClick();
        main.tripPaymentFragment.etAmountToCharge.setText("800");
        ShadowDialog.getLatestDialog().findViewById(R.id.charge_amount_btn_ok_dialog).performClick();
        assertTrue(AppStartTest.idleUntil(() -> StaticDeclarations.PAID_AMOUNT == 8.00, 20000));
        // The front seat is unlinked, then the payment screen is left and reopened; the test
        // expects PAID_AMOUNT to reach 20.00, so the other 12.00 is paid on reopening.
        AppConstants.ITC_DIM_ADDRESS = null;
        main.showFragment(HomeFragment.TAG);
        main.showFragment(TripPaymentFragment.TAG);
        assertTrue(AppStartTest.idleUntil(() -> main.tripPaymentFragment.isResumed(), 5000));
        assertEquals(20.00, StaticDeclarations.PAID_AMOUNT, 0);
        assertEquals("$0.00", text(main.tripdetailFragment.binding.tvTripDetailBalDueValue));
    }

    @Test
    public void preAuthorizationHoldsTheAmountAndMeterOffCompletesIt() throws Exception {
        MainActivity main = ready();
        // The card is presented before the trip so the pre-authorization can read it at once.
        Ingenico.getInstance().device().presentCard("5105105105105100", "1230", POSEntryMode.ContactEMV);
        // With meterStatus 1 and preAuthAmount 30.0 the app is expected to hold 30.00, recorded as
        // AUTH, and report it in a message of type 3011.
        trip("P4", 5.00, "meterStatus", 1, "preAuthAmount", 30.0);
        assertTrue(AppStartTest.idleUntil(() -> dim.received.stream().anyMatch(m -> m.optInt("MessageType") == 3011), 20000));
        JSONObject held = dim.received.stream().filter(m -> m.optInt("MessageType") == 3011).findFirst().get();
        assertTrue(held.getBoolean("isSuccess"));
        assertEquals(30.0, held.getDouble("preAuthAmount"), 0);
        assertEquals("1", StaticDeclarations.tripData.getTripPayStatus());
        assertEquals("30.00", payment("P4", "AUTH").getString("Amount"));

        // The same confirmation number with meterStatus 2 and a fare of 22.0 completes the hold
        // without a card; isTipApplicable false keeps the charge at the fare.
        dim.sendTrip(new JSONObject().put("confirmationNumber", "P4").put("fare", 22.0).put("extras", 0.0).put("meterStatus", 2).put("isTipApplicable", false));
        assertTrue("the completion charges the fare without a card", AppStartTest.idleUntil(() -> StaticDeclarations.PAID_AMOUNT == 22.00, 20000));
        assertEquals("22.00", payment("P4", "SALE").getString("Amount"));
        assertTrue(AppStartTest.fromApp(dim, 3004).getBoolean("isPaymentComplete"));
    }

    @Test
    public void prepaidRideCardInquiryGivesTheBalanceOfACardOnFileOnly() throws Exception {
        MainActivity main = ready();
        // Only this card is on file, with a 40.00 balance; the other card tried below is unknown
        // to the back office.
        AppStartTest.backOffice.rideCards.put("6011000990139424", 40.0);
        trip("P5", 14.00, "meterStatus", 1, "initialInquiryNeeded", true);
        // Each card goes through the same inquiry: open the card-type screen, present the card,
        // pick prepaid.
        for (String card : new String[]{"6011111111111117", "6011000990139424"}) {
            main.tripdetailFragment.binding.btnCheckCardBalance.performClick();
            assertTrue(AppStartTest.idleUntil(() -> main.cardTypeFragment.isResumed(), 5000));
            Ingenico.getInstance().device().presentCard(card, "1230", POSEntryMode.MagStripe);
            main.cardTypeFragment.getView().findViewById(R.id.llPrepaidCardType).performClick();
            assertTrue(AppStartTest.idleUntil(() -> dim.received.stream().anyMatch(m -> m.optInt("MessageType") == 3007 && m.optString("cardNumber").equals(card)), 15000));
            // Waits until the card-type screen is left, so the next click opens it afresh.
            assertTrue(AppStartTest.idleUntil(() -> !CardTypeFragment.TAG.equals(StaticDeclarations.fragmentInView), 5000));
        }
        JSONObject unknown = dim.received.stream().filter(m -> m.optInt("MessageType") == 3007 && m.optString("cardNumber").equals("6011111111111117")).findFirst().get();
        assertFalse(unknown.getBoolean("cardResponse"));
        assertEquals("Prepaid card not on file", unknown.getString("responseMessage"));
        JSONObject known = dim.received.stream().filter(m -> m.optInt("MessageType") == 3007 && m.optString("cardNumber").equals("6011000990139424")).findFirst().get();
        assertTrue(known.getBoolean("cardResponse"));
        assertEquals(40.0, known.getDouble("cardbalance"), 0);
        // maxCharge comes as a two-decimal string, cardbalance as a number.
        assertEquals("40.00", known.getString("maxCharge"));
        assertEquals(40.0, StaticDeclarations.tripData.getCardBalance(), 0);
        assertEquals("Prepaid: $40.00", StaticDeclarations.INQUIRY_RESPONSE);
    }

    @Test
    public void sharedLocationAndEmailReceiptGoToTheAddressEnteredOnceItIsValid() throws Exception {
        StaticDeclarations.AllowDetailedException = true;
        MainActivity main = ready();
        trip("P6", 12.00, "meterStatus", 1);
        main.tripdetailFragment.binding.btnShareLocation.performClick();
        // The root view holds the e-mail and phone fields of the dialog whose OK button is found.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).getRootView();
        // With both fields empty OK only shows a toast.
        dialog.findViewById(R.id.btnOk).performClick();
        AppStartTest.idleUntil(() -> false, 100);
        assertEquals("Please enter an email address or a phone number", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.etEmail)).setText("ana@example");
        // The test expects this address to be refused as not valid.
        dialog.findViewById(R.id.btnOk).performClick();
        AppStartTest.idleUntil(() -> false, 100);
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.etEmail)).setText("ana@example.com");
        ((TextView) dialog.findViewById(R.id.etPhoneNumber)).setText("5551234567");
        dialog.findViewById(R.id.btnOk).performClick();
        // The phone number appears formatted as 555-123-4567 in the toast.
        assertTrue(AppStartTest.idleUntil(() -> ShadowToast.showedToast("Location of trip P6 shared with ana@example.com and 555-123-4567"), 5000));

        // Trip P6 moves to meterStatus 2 and is paid; with the address entered above, the receipt
        // is reported sent this time.
        dim.sendTrip(new JSONObject().put("confirmationNumber", "P6").put("fare", 12.0).put("extras", 0.0).put("meterStatus", 2));
        payByCard(main, "378282246310005", "1230");
        assertTrue(AppStartTest.idleUntil(() -> ShadowToast.showedToast("updateTransaction:sendEmailReceiptSuccess"), 20000));
    }

    @Test
    public void signatureIsUploadedAndTheReceiptSendsTheRatingToTheFrontSeat() throws Exception {
        MainActivity main = ready();
        trip("P7", 13.50, "meterStatus", 2);
        payByCard(main, "4111111111111111", "1230");
        assertTrue(AppStartTest.idleUntil(() -> StaticDeclarations.PAID_AMOUNT == 13.50, 20000));
        // Robolectric starts no activity by itself, so the signature screen is built here from the
        // intent the app started.
        Intent signature = shadowOf(main).getNextStartedActivity();
        ActivityController<CaptureSignature> padScreen = Robolectric.buildActivity(CaptureSignature.class, signature).setup();
        CaptureSignature pad = padScreen.get();
        assertEquals("Amount Paid: $13.50", text(pad.findViewById(R.id.tvSignatureAmount)));
        // Done with nothing drawn leaves the pad open and still the current instance.
        pad.findViewById(R.id.btnSignatureDone).performClick();
        assertTrue("nothing drawn, nothing taken", CaptureSignature.captureSignatureActivity == pad && !pad.isFinishing());
        View drawing = ((FrameLayout) pad.findViewById(R.id.flSignaturePad)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down, move and up sequence draws one stroke on the pad's drawing view.
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, 90, 20, 0));
        pad.findViewById(R.id.btnSignatureDone).performClick();
        assertTrue(pad.isFinishing());
        // Destroyed before the wait for the back office to receive the signature of P7.
        padScreen.destroy();
        assertTrue(AppStartTest.idleUntil(() -> AppStartTest.backOffice.signatures.containsKey("P7"), 5000));

        // The next started activity after the signature is the receipt, with the total as its
        // totalFare extra.
        Intent receipt = shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("13.50", receipt.getStringExtra("totalFare"));
        ActivityController<ReceiptActivity> receiptScreen = Robolectric.buildActivity(ReceiptActivity.class, receipt).setup();
        ReceiptActivity shown = receiptScreen.get();
        assertEquals("P7", text(shown.findViewById(R.id.tvReceiptConfirmationVal)));
        assertEquals("$13.50", text(shown.findViewById(R.id.tvReceiptTotalVal)));
        ((RatingBar) shown.findViewById(R.id.rbTripRating)).setRating(4);
        // Done sends the rating 4 to the front seat with the trip's confirmation number, read
        // below from the message of type 3005.
        shown.findViewById(R.id.btnReceiptDone).performClick();
        assertTrue(shown.isFinishing());
        receiptScreen.destroy();
        JSONObject rating = AppStartTest.fromApp(dim, 3005);
        assertEquals("P7", rating.getString("confirmationNumber"));
        assertEquals(4.0, rating.getDouble("rating"), 0);
    }

    @Test
    public void newerPublishedVersionIsAnnouncedToTheFrontSeat() throws Exception {
        dim = FrontSeatLinkTest.linkedFrontSeat();
        // A published version the test takes as newer than the app's own; checkPlayStoreUpdate is
        // called directly instead of waiting for a scheduled check.
        AppStartTest.backOffice.publishedVersion = "8.6.0";
        StaticFunctions.checkPlayStoreUpdate();
        assertNotNull(AppStartTest.fromApp(dim, 3006));
        assertTrue(StaticDeclarations.IsLatestAppAvailableForDownload);
    }

    @Test
    public void paymentRequestMadeOfflineIsKeptAndSentWhenTheBackOfficeAnswersAgain() throws Exception {
        MainActivity main = (MainActivity) AppStartTest.launch();
        StaticDeclarations.tripData = new TripData();
        StaticDeclarations.tripData.setConfirmationNumber("P8");
        // Called so the app's ConnectivityManager exists before its active network is set to none.
        StaticFunctions.isNetworkConnected(main);
        shadowOf(StaticDeclarations.connectivityManager).setActiveNetworkInfo(null);
        // Points the app at an address the test expects no answer from, so the request fails.
        AppConstants.SERVER_URL = "http://127.0.0.1:9/";
        // The request is kept under P8 in shared preferences even though it fails.
        main.performPaymentReq("VISA", "CREDIT", "411111******1111", "A1B2C3", 9.75, "Ingenico", "SALE", "Transaction successful", 0F);
        assertTrue(AppSharedPreferences.getSDPerformPaymentRequests(main).has("P8"));
        assertTrue("no back office: the internet notice shows", AppStartTest.idleUntil(() -> main.tvInternet.isShown(), 5000));
        assertTrue(logged(main, "SDPerformPayment", "Error Response"));

        shadowOf(StaticDeclarations.connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // launch() restores the back office's URL and the network is back, so the kept request is
        // sent and then removed from the preferences.
        MainActivity restarted = (MainActivity) AppStartTest.launch();
        assertTrue(AppStartTest.idleUntil(() -> AppStartTest.backOffice.payments.stream().anyMatch(p -> p.optString("ConfirmationNo").equals("P8")), 10000));
        assertEquals("9.75", payment("P8", "SALE").getString("Amount"));
        assertTrue(AppStartTest.idleUntil(() -> !AppSharedPreferences.getSDPerformPaymentRequests(restarted).has("P8"), 5000));
    }
}
