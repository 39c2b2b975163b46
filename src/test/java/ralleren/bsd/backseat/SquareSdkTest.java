package ralleren.bsd.backseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import com.squareup.cardreader.lcr.StandInCardreader;
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule;
import com.squareup.dagger.Components;
import com.squareup.protos.connect.v2.Payment;
import com.squareup.protos.connect.v2.PaymentRefund;
import com.squareup.protos.connect.v2.common.Currency;
import com.squareup.sdk.mobilepayments.MobilePaymentsSdk;
import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo;
import com.squareup.sdk.mobilepayments.internal.MobilePaymentsSdkFactory;
import com.squareup.sdk.mobilepayments.payment.CurrencyCode;
import com.squareup.sdk.mobilepayments.payment.Money;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.MobilePaymentsSdkRefundActivity;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RefundLoggedInComponent;
import com.squareup.sdk.mobilepayments.settings.MobilePaymentsSdkSettingsActivity;
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import ralleren.bsd.backseat.common.StaticDeclarations;
import squareserver.SquareServer;

/** What the app does with the payment SDK (SquareSdk), through the SDK's component, against the Square server stand-in, and the SDK's
 * refunds from its logged-in component. */
@RunWith(RobolectricTestRunner.class)
public class SquareSdkTest {
    private SquareServer server;

    /**
     * A Square server stand-in for the seller whose codes the back office holds ("BEARER", location "L1"), which the
     * SDK's setting points at. The SDK is one per process and the app's start already made it (in an earlier test, or
     * against no server): it is made again on the next SquareSdk.initialize.
     */
    static SquareServer squareServer() {
        SquareServer server = sellerServer();
        ReflectionHelpers.setStaticField(MobilePaymentsSdkFactory.class, "sdkFactory", null);
        StaticDeclarations.IS_SWIPER_CONNECTED = false;
        return server;
    }

    /** The Square server stand-in for that seller, which the SDK's setting points at. */
    static SquareServer sellerServer() {
        SquareServer server = new SquareServer();
        server.getAccessTokens().put("BEARER", new SquareServer.Seller("MERCHANT-1", "Backseat Cabs", "US", "USD", 4121,
                Arrays.asList(new SquareServer.SellerLocation("L1", "Downtown")), Collections.emptyMap()));
        System.setProperty("mpsdk.server.url", server.getUrl());
        return server;
    }

    /** Attaches the stand-in reader over USB, with permission (the SDK looks for USB readers when it starts). */
    static void attachReader() {
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    }

    /** The SDK's stand-in reader (one per process). */
    @SuppressWarnings("unchecked")
    static StandInCardreader standInReader() {
        return ((kotlin.Lazy<StandInCardreader>) ReflectionHelpers.getStaticField(RealHardwareCardreadersModule.class, "reader$delegate")).getValue();
    }

    @Before
    public void startTheSdkAgainstTheServer() {
        server = squareServer();
        StaticDeclarations.IS_SWIPER_READY = false;
        StaticDeclarations.IS_SWIPER_SETTINGS_OPEN = false;
    }

    @After
    public void stop() throws Exception {
        AppStartTest.stop();
        server.close();
        System.clearProperty("mpsdk.server.url");
    }

    /** Starts the app, makes the SDK against the server and has the app authorize it with the back office's codes. */
    private static Activity startAndAuthorize() throws Exception {
        Activity main = AppStartTest.launch();
        SquareSdk.initialize(RuntimeEnvironment.getApplication());
        SquareSdk.bearerCode = "BEARER";
        SquareSdk.locationCode = "L1";
        Backseat.squareSdk.performSquareAuthorization();
        return main;
    }

    @Test
    public void initializeBuildsTheSdkInTheSandboxOfItsApplicationId() {
        SquareSdk.initialize(RuntimeEnvironment.getApplication());

        assertTrue(StaticDeclarations.IS_SWIPER_CONNECTED);
        assertTrue(MobilePaymentsSdk.isSandboxEnvironment());
        assertFalse(MobilePaymentsSdk.authorizationManager().getAuthorizationState().isAuthorized());
    }

    @Test
    public void authorizationWithTheBackOfficesCodesLogsTheBusinessInUntilDeauthorized() throws Exception {
        Activity main = startAndAuthorize();

        assertTrue(AppStartTest.idleUntil(() -> MobilePaymentsSdk.authorizationManager().getAuthorizationState().isAuthorized(), 10000));
        assertTrue(PaymentsTest.logged(main, "SwiperStatus", "Authorization Success: Backseat Cabs"));
        assertFalse(StaticDeclarations.IS_SWIPER_SETUP_CALL);

        Backseat.squareSdk.closeSquare();
        Backseat.squareSdk.deauthorizeSquareSDK();
        assertTrue(AppStartTest.idleUntil(() -> !MobilePaymentsSdk.authorizationManager().getAuthorizationState().isAuthorized(), 10000));
    }

    @Test
    public void authorizationFailuresAreLoggedByTheirCode() throws Exception {
        // Without the bearer code the SDK refuses to authorize: a usage error.
        Activity main = AppStartTest.launch();
        SquareSdk.initialize(RuntimeEnvironment.getApplication());
        SquareSdk.bearerCode = "";
        SquareSdk.locationCode = "L1";
        Backseat.squareSdk.performSquareAuthorization();
        assertTrue(PaymentsTest.logged(main, "SwiperStatus", "Square reader USAGE_ERROR="));

        // With Square unreachable: no network.
        server.close();
        SquareSdk.bearerCode = "BEARER";
        Backseat.squareSdk.performSquareAuthorization();
        assertTrue(PaymentsTest.logged(main, "SwiperStatus", "Square reader NO_NETWORK="));
        assertFalse(StaticDeclarations.IS_SWIPER_SETUP_CALL);
        assertFalse(MobilePaymentsSdk.authorizationManager().getAuthorizationState().isAuthorized());
    }

    @Test
    public void aReaderThatBecomesReadyAfterAuthorizationMarksTheSwiperReadyAndTheSettingsOpenOnce() throws Exception {
        attachReader();
        Activity main = startAndAuthorize();

        assertTrue(AppStartTest.idleUntil(() -> StaticDeclarations.IS_SWIPER_READY, 20000));
        assertTrue(StaticDeclarations.IS_SWIPER_CONNECTED);
        assertTrue(PaymentsTest.logged(main, "SwiperStatus", "Swiper ready"));
        // The reader is no paired Bluetooth reader: the SDK's settings open, once.
        assertEquals(MobilePaymentsSdkSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StaticDeclarations.IS_SWIPER_SETTINGS_OPEN);
        Backseat.squareSdk.pairReader();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(MobilePaymentsSdkSettingsActivity.class.getName(), next.getComponent() == null ? "" : next.getComponent().getClassName());
        }
    }

    @Test
    public void aReaderThatNeedsNewFirmwareCountsAsNotConnectedWhileItUpdates() throws Exception {
        standInReader().setAppVersion(StandInCardreader.HOST_APP_VERSION - 1);
        // The app's setting that shows its notices as toasts.
        StaticDeclarations.AllowDetailedException = true;
        try {
            attachReader();
            startAndAuthorize();

            assertTrue(AppStartTest.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Swiper updating firmware: "), 20000));
            // It was connecting before, which the app told too.
            assertTrue(ShadowToast.showedToast("Swiper Connecting: USB Reader"));
            assertFalse(StaticDeclarations.IS_SWIPER_CONNECTED);
            assertFalse(StaticDeclarations.IS_SWIPER_READY);
        } finally {
            StaticDeclarations.AllowDetailedException = false;
            standInReader().setAppVersion(StandInCardreader.HOST_APP_VERSION);
        }
    }

    /** A Bluetooth reader paired earlier, as the SDK keeps it, on a device with Bluetooth LE on (bonded with it, or not). */
    static BluetoothDevice pairedBluetoothReader(String address, boolean bonded) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("reader-sdk-global-preferences", Context.MODE_PRIVATE).edit()
                .putString("saved-cardreaders", "{\"bleAddresses\":[\"" + address + "\"]}").commit();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth", true);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // As Android tells the apps running when Bluetooth comes on.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (bonded) {
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
            shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        }
        return device;
    }

    /** The reader's GATT link, once the SDK reaches for it. */
    static BluetoothGatt readerLink(BluetoothDevice device) throws Exception {
        assertTrue(AppStartTest.idleUntil(() -> !shadowOf(device).getBluetoothGatts().isEmpty(), 20000));
        return shadowOf(device).getBluetoothGatts().get(0);
    }

    /** An unbonded paired Bluetooth reader's GATT link once the app authorized the SDK. */
    private static BluetoothGatt pairedBluetoothReaderLinkAfterAuthorization(String address) throws Exception {
        BluetoothDevice device = pairedBluetoothReader(address, false);
        startAndAuthorize();
        return readerLink(device);
    }

    @Test
    public void aPairedBluetoothReaderThatDropsIsToldDisconnectedAndForgottenWhenNotBonded() throws Exception {
        String address = "00:11:22:33:44:55";
        StaticDeclarations.AllowDetailedException = true;
        try {
            BluetoothGatt gatt = pairedBluetoothReaderLinkAfterAuthorization(address);
            shadowOf(gatt).notifyConnection(address);
            assertTrue(AppStartTest.idleUntil(() -> StaticDeclarations.IS_SWIPER_READY, 20000));

            // Its link drops: the app is told, and, the reader not being bonded, forgets it.
            shadowOf(gatt).notifyDisconnection(address);
            assertTrue(AppStartTest.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Swiper disconnected: "), 20000));
            assertTrue(AppStartTest.idleUntil(() -> MobilePaymentsSdk.readerManager().getReaders().isEmpty(), 10000));
        } finally {
            StaticDeclarations.AllowDetailedException = false;
        }
    }

    @Test
    public void aBluetoothReaderWhoseFirmwareIsNewerThanTheHostFailsToConnectAndIsNotRetried() throws Exception {
        String address = "00:11:22:33:44:66";
        // Its firmware speaks a comms version newer than this SDK's: the reader's library can't set it up.
        standInReader().setAppVersion(StandInCardreader.HOST_APP_VERSION + 1);
        StaticDeclarations.AllowDetailedException = true;
        try {
            BluetoothGatt gatt = pairedBluetoothReaderLinkAfterAuthorization(address);
            shadowOf(gatt).notifyConnection(address);

            assertTrue(AppStartTest.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Swiper Failed: "), 20000));
            assertFalse(StaticDeclarations.IS_SWIPER_CONNECTED);
            assertFalse(StaticDeclarations.IS_SWIPER_READY);
            // It stays failed, with the library's error, and is kept: it is not connected again by itself.
            AppStartTest.idleUntil(() -> false, 2000);
            assertEquals(new ReaderInfo.State.FailedToConnect("LcrError"), MobilePaymentsSdk.readerManager().getReaders().get(0).getState());
        } finally {
            StaticDeclarations.AllowDetailedException = false;
            standInReader().setAppVersion(StandInCardreader.HOST_APP_VERSION);
        }
    }

    @Test
    public void refundOfAPaymentTheServerHoldsRunsInTheRefundActivity() throws Exception {
        Activity main = startAndAuthorize();
        assertTrue(AppStartTest.idleUntil(() -> MobilePaymentsSdk.authorizationManager().getAuthorizationState().isAuthorized(), 10000));
        server.getPayments().getPayments().put("PAY-1", new Payment.Builder().id("PAY-1").status("COMPLETED").location_id("L1")
                .source_type("CASH").total_money(new com.squareup.protos.connect.v2.common.Money.Builder().amount(2500L).currency(Currency.USD).build())
                .build());

        Components.component(AppDelegate.Locator.getAppDelegate().getLoggedInScope(), RefundLoggedInComponent.class).rfTester()
                .doR(main, new Money(1000L, CurrencyCode.USD), "PAY-1", false);

        // The runner opens the refund activity, which shows the refund until the server's answer ends it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobilePaymentsSdkRefundActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MobilePaymentsSdkRefundActivity> refund = Robolectric.buildActivity(MobilePaymentsSdkRefundActivity.class, opened).setup();
        assertTrue(AppStartTest.idleUntil(() -> refund.get().isFinishing(), 10000));
        assertEquals(1, server.getRefunds().getRefunds().size());
        PaymentRefund made = server.getRefunds().getRefunds().values().iterator().next();
        assertEquals("PAY-1", made.payment_id);
        assertEquals(1000L, (long) made.amount_money.amount);
        // The runner reports the server's refund.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().map(toast -> ReflectionHelpers.<String>getField(shadowOf(toast), "text"))
                .anyMatch(text -> text.startsWith("refund output: Finished(refund=PaymentRefund(id=" + made.id + ", status=COMPLETED")));
    }
}
