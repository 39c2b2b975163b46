package ralleren.bsd.backseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import dim.FrontSeatDisplay;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.activities.ReceiptActivity;
import ralleren.bsd.backseat.common.AppConstants;
import ralleren.bsd.backseat.common.AppSharedPreferences;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.fragments.TripPaymentFragment;

/** The trip screens as the front-seat stand-in drives them, and the passenger's taps. */
@RunWith(RobolectricTestRunner.class)
public class TripScreenTest {
    /**
     * Made by trip on its first call and closed in tearDown; tests read its received list to see
     * which messages the app sent.
     */
    private FrontSeatDisplay dim;
    /**
     * Started only by tests that need HTTP answers, so it stays null in the others.
     */
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        if (dim != null)
            dim.close();
        if (server != null)
            server.stop(0);
        StaticDeclarations.SDUrlForTripPaymentPIM = "";
        StaticDeclarations.IS_ACCESSIBILITY_MODE = false;
        StaticDeclarations.bUSBMeter = false;
        AppStartTest.stop();
    }

    /** A new trip from the front seat (fields beside the confirmation number, fare and extras given as pairs). */
    private MainActivity trip(String confirmationNumber, double fare, double extras, Object... fields) throws Exception {
        // Clears the earlier trip and a leftover tip, so this trip starts from no trip data and a
        // zero tip.
        StaticDeclarations.tripData = null;
        StaticDeclarations.TIP = 0;
        StaticDeclarations.FARE_UPDATE = "0.00";
        StaticDeclarations.EXTRA_UPDATE = "0.00";
        if (dim == null)
            dim = FrontSeatLinkTest.linkedFrontSeat();
        JSONObject trip = new JSONObject().put("confirmationNumber", confirmationNumber).put("fare", fare).put("extras", extras);
        // The extra fields are read as name, value pairs: ("meterStatus", 2, "maxTip", 5.0) puts
        // meterStatus=2 and maxTip=5.0; an odd count fails on the last name with an index out of
        // range.
        for (int i = 0; i < fields.length; i += 2)
            trip.put((String) fields[i], fields[i + 1]);
        dim.sendTrip(trip);
        MainActivity main = MainActivity.getInstance();
        // Fare with two decimals after a dollar sign, e.g. 7.25 gives "$7.25"; waiting for that
        // text shows the app has taken this trip before the test goes on.
        String fareText = String.format("$%.2f", fare);
        assertTrue(AppStartTest.idleUntil(() -> main.tripdetailFragment.binding.tvTripDetailFareValue.getText().toString().equals(fareText), 5000));
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tripDetailShowsTheFrontSeatsFareWithTheDriverFromTheHeartbeat() throws Exception {
        // A 4x4 PNG, served below as the driver's picture.
        byte[] png;
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            png = out.toByteArray();
        }
        // Port 0 lets the system choose a free port; the picture URL in the heartbeat is built
        // from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/drivers/D7.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("BackSeatPreferences", Context.MODE_PRIVATE).edit()
            .putString("HeartBeatInfo", new JSONObject().put("DriverName", "Ana Ruiz").put("DriverPicture", "http://127.0.0.1:" + server.getAddress().getPort() + "/drivers/D7.png").toString()).commit();
        // Fare 7.25 plus extras 1.50 with no tip gives the $8.75 total asserted below; minPrice
        // 10.0 is expected in the minimum-fare row.
        MainActivity main = trip("C1", 7.25, 1.50, "minPrice", 10.0, "meterStatus", 1);
        assertEquals("$1.50", main.tripdetailFragment.binding.tvTripDetailExtrasValue.getText().toString());
        assertEquals("$0.00", main.tripdetailFragment.binding.tvTripDetailTipValue.getText().toString());
        assertEquals("$8.75", main.tripdetailFragment.binding.tvTripDetailTotalValue.getText().toString());
        assertTrue(main.tripdetailFragment.binding.tvTripDetailMinFlatFareValue.isShown());
        assertEquals("$10.00", main.tripdetailFragment.binding.tvTripDetailMinFlatFareValue.getText().toString());
        assertEquals("Ana Ruiz", main.tripdetailFragment.binding.tvTripDetailDriverName.getText().toString());
        // Up to 10 seconds, since the picture arrives over HTTP and is not on the view when the
        // trip fare appears.
        assertTrue("Glide loads the driver's picture", AppStartTest.idleUntil(() -> main.tripdetailFragment.binding.ivDriverSnap.getDrawable() != null, 10000));
    }

    @Test
    public void presetTipGoesToTheFrontSeatAndIntoTheTotal() throws Exception {
        // meterStatus 2 brings up the payment fragment. The total expected after the tip, $24.00,
        // is the 20.00 fare plus the 4.00 tip, so the 1.0 surcharge shows as its own row but is
        // not in the total.
        MainActivity main = trip("C2", 20.00, 0.00, "meterStatus", 2, "paymentSurcharge", 1.0);
        assertTrue(AppStartTest.idleUntil(() -> main.tripPaymentFragment.isResumed(), 5000));
        View payment = main.tripPaymentFragment.getView();
        assertEquals("$4.00", text(payment, R.id.tvBtnTip2));
        assertTrue("the surcharge row shows on the payment screen", main.tripdetailFragment.binding.paymentRelative.getVisibility() == View.VISIBLE);
        payment.findViewById(R.id.llbtnTip2).performClick();
        // The tip goes to the front seat as message type 3001, with the amount as "4.00" without
        // the dollar sign.
        JSONObject tip = AppStartTest.fromApp(dim, 3001);
        assertNotNull("the tip goes to the front seat", tip);
        assertEquals("4.00", tip.getString("tip"));
        assertTrue(AppStartTest.idleUntil(() -> main.tripdetailFragment.binding.tvTripDetailTotalValue.getText().toString().equals("$24.00"), 5000));
        assertEquals("$4.00", main.tripdetailFragment.binding.tvTripDetailTipValue.getText().toString());
    }

    /** Opens the custom tip keypad from the trip's payment screen and returns it. */
    private static View customTipKeypad(MainActivity main) throws InterruptedException {
        // The tip buttons live on the payment fragment, so it must be resumed before the Other
        // button is clicked.
        assertTrue(AppStartTest.idleUntil(() -> main.tripPaymentFragment.isResumed(), 5000));
        main.tripPaymentFragment.getView().findViewById(R.id.rlBtnTipOther).performClick();
        // A zero-wait idle, so the dialog the click opens is showing before it is looked up.
        AppStartTest.idleUntil(() -> true, 0);
        // The dialog's root view is reached through its Enter button, so every key can be found on
        // it.
        return ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter).getRootView();
    }

    @Test
    public void customTipAboveTheMaximumIsRefusedAndASecondDecimalPointIsNot() throws Exception {
        // maxTip 5.0 sets the cap that the custom tip is checked against.
        MainActivity main = trip("C3", 20.00, 0.00, "meterStatus", 2, "maxTip", 5.0);
        View keypad = customTipKeypad(main);
        // Keys 1, 0, 0, 0 read as $10.00, so the digits fill in from the cents side.
        for (int key : new int[]{R.id.btn1, R.id.btnZero, R.id.btnZero, R.id.btnZero})
            keypad.findViewById(key).performClick();
        assertEquals("$10.00", text(keypad, R.id.etTipDialogVal));
        keypad.findViewById(R.id.btnDot).performClick();
        assertEquals("a second decimal point is not taken", "$10.00", text(keypad, R.id.etTipDialogVal));
        // Enter with $10.00 above the $5.00 cap: a toast ending in the cap, the dialog still open
        // and no tip message.
        keypad.findViewById(R.id.btnEnter).performClick();
        AppStartTest.idleUntil(() -> true, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("$5.00"));
        assertTrue("the keypad stays open", ShadowDialog.getLatestDialog().isShowing());
        // idleUntil returns false when the condition never held in its time, so a full second
        // passes with no 3001 message.
        assertFalse("nothing goes to the front seat", AppStartTest.idleUntil(() -> dim.received.stream().anyMatch(m -> m.optInt("MessageType") == 3001), 1000));
    }

    @Test
    public void customTipRefusedAndClosedLeavesNoTipInTheTotal() throws Exception {
        MainActivity main = trip("C8", 20.00, 0.00, "meterStatus", 2, "maxTip", 5.0);
        View keypad = customTipKeypad(main);
        // Keys 6, 0, 0 read as $6.00, above the $5.00 cap, so Enter refuses it before the dialog
        // is closed.
        for (int key : new int[]{R.id.btn6, R.id.btnZero, R.id.btnZero})
            keypad.findViewById(key).performClick();
        keypad.findViewById(R.id.btnEnter).performClick();
        keypad.findViewById(R.id.iv_close).performClick();
        AppStartTest.idleUntil(() -> true, 0);
        assertEquals("$0.00", main.tripdetailFragment.binding.tvTripDetailTipValue.getText().toString());
        assertEquals("$20.00", main.tripdetailFragment.binding.tvTripDetailTotalValue.getText().toString());
    }

    @Test
    public void cashGoesToTheFrontSeatOrWithoutOneToTheReceipt() throws Exception {
        // Fare 15.00 plus extras 2.00 gives the $17.00 total asserted on the payment screen.
        MainActivity main = trip("C4", 15.00, 2.00, "meterStatus", 2);
        assertTrue(AppStartTest.idleUntil(() -> main.tripPaymentFragment.isResumed(), 5000));
        View payment = main.tripPaymentFragment.getView();
        payment.findViewById(R.id.llCashButtonLayout).performClick();
        // A cash tap sends two messages: 3002 naming the payment method, then 3004 marking a
        // completed, non-card payment.
        JSONObject method = AppStartTest.fromApp(dim, 3002), processing = AppStartTest.fromApp(dim, 3004);
        assertEquals("Cash", method.getString("paymentMethod"));
        assertFalse(processing.getBoolean("isCardPayment"));
        assertTrue(processing.getBoolean("isPaymentComplete"));
        assertEquals("$17.00", text(payment, R.id.tvTotalVal1));

        // With the USB meter flag set and no front-seat address, the same tap opens
        // ReceiptActivity.
        StaticDeclarations.bUSBMeter = true;
        AppConstants.ITC_DIM_ADDRESS = null;
        payment.findViewById(R.id.llCashButtonLayout).performClick();
        assertEquals(ReceiptActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void spanishSwitchesTheTextsAndAccessibilityModeSpeaksOnTapAndActsOnLongPress() throws Exception {
        MainActivity main = trip("C5", 9.00, 0.00, "meterStatus", 1, "announcementON", true);
        // Speakerphone on before the fare update is sent; the 600 ms wait runs its full length
        // because its condition is always false.
        StaticDeclarations.audioManager.setSpeakerphoneOn(true);
        AppStartTest.idleUntil(() -> false, 600);
        dim.sendTrip(new JSONObject().put("confirmationNumber", "C5").put("fare", 9.50).put("extras", 0.0));
        // The updated fare of 9.50 is spoken as "Fare $9.50".
        assertTrue(AppStartTest.idleUntil(() -> "Fare $9.50".equals(shadowOf(StaticDeclarations.textToSpeech).getLastSpokenText()), 5000));

        main.tripdetailFragment.binding.ivLanguageConverter.performClick();
        assertTrue(main.tripdetailFragment.binding.selectLanguages.rlChangeLanguage.isShown());
        main.tripdetailFragment.binding.selectLanguages.rbSpanish.performClick();
        AppStartTest.idleUntil(() -> true, 0);
        assertEquals("es", AppSharedPreferences.getLanguage(main));
        // The label read through the app's language context must differ from the default-language
        // string, which shows the texts switched.
        String spanishLabel = StaticDeclarations.APP_LANGUAGE_CONTEXT.getString(R.string.trip_detail_btn_driver_info);
        assertFalse(spanishLabel.equals(main.getString(R.string.trip_detail_btn_driver_info)));
        // The language change also goes to the front seat as a 3000 message with language "es".
        assertTrue(AppStartTest.idleUntil(() -> dim.received.stream().anyMatch(m -> m.optInt("MessageType") == 3000 && "es".equals(m.optString("language"))), 5000));

        // In accessibility mode a tap only speaks the button's label, in Spanish, and a long press
        // performs the action.
        StaticDeclarations.IS_ACCESSIBILITY_MODE = true;
        main.tripdetailFragment.binding.btnSeeMore.performClick();
        assertTrue(AppStartTest.idleUntil(() -> spanishLabel.equals(shadowOf(StaticDeclarations.textToSpeech).getLastSpokenText()), 5000));
        assertFalse(main.driverInfoFragment.isAdded());
        main.tripdetailFragment.binding.btnSeeMore.performLongClick();
        assertTrue(AppStartTest.idleUntil(() -> main.driverInfoFragment.isResumed(), 5000));
        // Saved language set back to English.
        AppSharedPreferences.setLanguage(main, "en");
    }

    @Test
    public void payLinkQrCarriesTheTripAndOpensEnlarged() throws Exception {
        // With a pay URL set, the detail fragment shows a QR code for the trip.
        StaticDeclarations.SDUrlForTripPaymentPIM = "http://127.0.0.1:8089/pay?";
        MainActivity main = trip("C6", 11.00, 1.00, "meterStatus", 1);
        // The QR bitmap's pixels are decoded with ZXing to read the link it holds.
        Bitmap qr = ((BitmapDrawable) main.tripdetailFragment.binding.ivQRC.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The link starts with the pay URL and the confirmation number, and meterStatus 1 shows as
        // Meter=ON.
        assertTrue(link, link.startsWith("http://127.0.0.1:8089/pay?ConfirmationNo=C6&"));
        assertTrue(link, link.contains("&Meter=ON"));
        main.tripdetailFragment.binding.llClickToPay.performClick();
        assertTrue(main.qrcOverlay.isShown());
        // The enlarged overlay shows the same bitmap object as the small QR.
        assertEquals(qr, ((BitmapDrawable) main.ivZoomedQRC.getDrawable()).getBitmap());
    }

    @Test
    public void shareLocationBeforeAnyTripClosesTheDialogWithoutSending() throws Exception {
        StaticDeclarations.SDUrlForTripPaymentPIM = "http://127.0.0.1:8089/pay?";
        // No trip data, so the share dialog is used before any trip.
        StaticDeclarations.tripData = null;
        MainActivity main = (MainActivity) AppStartTest.launch();
        assertTrue(main.tripdetailFragment.binding.btnShareLocation.isShown());
        main.tripdetailFragment.binding.btnShareLocation.performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).getRootView();
        ((TextView) dialog.findViewById(R.id.etEmail)).setText("ana@example.com");
        dialog.findViewById(R.id.btnOk).performClick();
        // OK with an email entered closes the dialog even with no trip.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharedLocationRefusedInPlainTextTellsThePassenger() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 400 with the 11-byte plain-text body "Bad Request".
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(400, 11);
            exchange.getResponseBody().write("Bad Request".getBytes());
            exchange.close();
        });
        server.start();
        StaticDeclarations.SDUrlForTripPaymentPIM = "http://127.0.0.1:8089/pay?";
        MainActivity main = trip("C9", 8.00, 0.00, "meterStatus", 1);
        // Set after the trip, so only the share request goes to the local server.
        AppConstants.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        main.tripdetailFragment.binding.btnShareLocation.performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).getRootView();
        ((TextView) dialog.findViewById(R.id.etEmail)).setText("ana@example.com");
        dialog.findViewById(R.id.btnOk).performClick();
        // A plain-text refusal shows the passenger "Unknown Reason".
        assertTrue(AppStartTest.idleUntil(() -> ShadowToast.showedToast("Unknown Reason"), 5000));
    }
}
