package ralleren.bsd.backseat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ingenico.mpos.sdk.Ingenico;
import com.ingenico.mpos.sdk.constants.POSEntryMode;
import com.squareup.cardreader.lcr.StandInCardreader;
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentActivity;
import dim.FrontSeatDisplay;
import java.io.File;
import java.io.FileOutputStream;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.common.StaticDeclarations;
import squareserver.SquareServer;

/**
 * The README's start command: launches the app in Robolectric through the manifest's launcher intent with the
 * front-seat display stand-in (dim.FrontSeatDisplay) and the back-office stand-in (backoffice.BackOffice) beside it on
 * loopback. The reader logs in with the back office's login, the front seat links up and sends a running trip, then
 * meter off, and the passenger pays by card at the reader stand-in. Prints the messages both ways, the texts the
 * window shows, and saves a screenshot of it to target/screenshot.png.
 * With -Dreader=square the app's settings choose the Square reader (SDSwiperType "Square" and the Square setting): the
 * payment SDK, made once at the app's start, runs against the Square server stand-in (squareserver.SquareServer), with
 * the stand-in reader as the Bluetooth reader paired with the tablet. The app authorizes with the back office's code,
 * the reader's GATT link comes up and it gets ready (its secure session made with the server); the card then opens the
 * SDK's payment screen, whose prompt is saved to target/screenshot-square-prompt.png, the passenger inserts a card in
 * the reader, and the approved screen is saved to target/screenshot-square.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final boolean SQUARE = "square".equalsIgnoreCase(System.getProperty("reader"));
    private static final String READER_ADDRESS = "00:11:22:33:44:77";
    private static SquareServer squareServer;

    /** With the Square reader, the server stand-in starts first: the app's start makes the SDK against it. */
    @BeforeClass
    public static void startSquareServer() {
        if (SQUARE)
            squareServer = SquareSdkTest.sellerServer();
    }

    @AfterClass
    public static void stopSquareServer() {
        if (squareServer != null)
            squareServer.close();
    }

    @Test
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("BackSeatPreferences", Context.MODE_PRIVATE).edit()
            .putString("VehicleNo", "V12")
            .putString("HeartBeatInfo", new JSONObject().put("DriverName", "Ana Ruiz").toString()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice reader = SQUARE ? chooseSquare() : null;
        Activity activity = AppStartTest.launch();
        MainActivity main = (MainActivity) activity;
        try (FrontSeatDisplay dim = new FrontSeatDisplay(AppStartTest.FRONT_SEAT, AppStartTest.BACK_SEAT, "V12")) {
            dim.handshake("D7", true, "$", "en");
            AppStartTest.fromApp(dim, 100);
            dim.sendTrip(new JSONObject().put("confirmationNumber", "1001").put("meterStatus", 1).put("fare", 12.5).put("extras", 1.5).put("distance", "3.20"));
            AppStartTest.idleUntil(() -> ((MainActivity) activity).tripdetailFragment.binding.tvTripDetailFareValue.getText().toString().equals("$12.50"), 5000);
            AppStartTest.fromApp(dim, 3000);
            if (reader != null)
                shadowOf(SquareSdkTest.readerLink(reader)).notifyConnection(READER_ADDRESS);
            AppStartTest.idleUntil(() -> StaticDeclarations.IS_SWIPER_READY, 20000);
            show(activity, "target/screenshot.png");
            if (SQUARE) {
                dim.sendTrip(new JSONObject().put("confirmationNumber", "1001").put("meterStatus", 2).put("fare", 14.0).put("extras", 1.5).put("isTipApplicable", false));
                AppStartTest.idleUntil(() -> main.tripPaymentFragment.isResumed(), 5000);
                main.tripPaymentFragment.getView().findViewById(R.id.llCreditCardLayout).performClick();
                ShadowLooper.idleMainLooper();
                Activity payment = null;
                for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (started.getComponent() != null && started.getComponent().getClassName().equals(MobilePaymentsSdkPaymentActivity.class.getName()))
                        payment = Robolectric.buildActivity(MobilePaymentsSdkPaymentActivity.class, started).setup().get();
                }
                if (payment != null)
                    show(payment, "target/screenshot-square-prompt.png");
                // The passenger inserts a card in the stand-in reader.
                SquareSdkTest.standInReader().setPaymentCard(new StandInCardreader.PaymentCard("4111111111111111", "3912", "A BUYER", StandInCardreader.CardEntry.INSERTED, null));
                AppStartTest.idleUntil(() -> StaticDeclarations.PAID_AMOUNT > 0, 20000);
                AppStartTest.fromApp(dim, 3004);
                if (payment != null)
                    show(payment, "target/screenshot-square.png");
                return;
            }
            Ingenico.getInstance().device().presentCard("4111111111111111", "1230", POSEntryMode.ContactEMV);
            dim.sendTrip(new JSONObject().put("confirmationNumber", "1001").put("meterStatus", 2).put("fare", 14.0).put("extras", 1.5).put("isTipApplicable", false));
            AppStartTest.idleUntil(() -> main.tripPaymentFragment.isResumed(), 5000);
            main.tripPaymentFragment.getView().findViewById(R.id.llCreditCardLayout).performClick();
            AppStartTest.idleUntil(() -> StaticDeclarations.PAID_AMOUNT > 0, 20000);
            AppStartTest.fromApp(dim, 3004);
            show(activity, "target/screenshot.png");
        } finally {
            AppStartTest.stop();
        }
    }

    /**
     * Chooses the Square reader in the app's settings, with the codes of the seller that the back office holds, and
     * pairs the stand-in reader with the tablet as a Bluetooth reader that the SDK keeps.
     */
    private static BluetoothDevice chooseSquare() {
        StaticDeclarations.SDSwiperType = "Square";
        RuntimeEnvironment.getApplication().getSharedPreferences("BackSeatPreferences", Context.MODE_PRIVATE).edit().putBoolean("SquareSetting", true).commit();
        SquareSdk.bearerCode = "BEARER";
        SquareSdk.locationCode = "L1";
        return SquareSdkTest.pairedBluetoothReader(READER_ADDRESS, true);
    }

    private static void show(Activity activity, String path) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView().getRootView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
