package ralleren.bsd.backseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.squareup.dagger.Components;
import com.squareup.protos.connect.v2.Payment;
import com.squareup.protos.connect.v2.PaymentRefund;
import com.squareup.protos.connect.v2.common.Currency;
import com.squareup.sdk.mobilepayments.MobilePaymentsSdk;
import com.squareup.sdk.mobilepayments.internal.MobilePaymentsSdkFactory;
import com.squareup.sdk.mobilepayments.payment.CurrencyCode;
import com.squareup.sdk.mobilepayments.payment.Money;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.MobilePaymentsSdkRefundActivity;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RefundLoggedInComponent;
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import ralleren.bsd.backseat.common.StaticDeclarations;
import squareserver.SquareServer;

/** The SDK's refunds from its logged-in component, once the app authorized the SDK against the Square server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SquareSdkRefundTest {
    private final SquareServer server = new SquareServer();

    @Before
    public void startTheSdkAgainstTheServer() throws Exception {
        server.getAccessTokens().put("BEARER", new SquareServer.Seller("MERCHANT-1", "Backseat Cabs", "US", "USD", 4121,
                Arrays.asList(new SquareServer.SellerLocation("L1", "Downtown")), Collections.emptyMap()));
        System.setProperty("mpsdk.server.url", server.getUrl());
        Field factory = MobilePaymentsSdkFactory.class.getDeclaredField("sdkFactory");
        factory.setAccessible(true);
        factory.set(null, null);
        StaticDeclarations.IS_SWIPER_CONNECTED = false;
    }

    @After
    public void stop() throws Exception {
        AppStartTest.stop();
        server.close();
        System.clearProperty("mpsdk.server.url");
    }

    @Test
    public void refundOfAPaymentTheServerHoldsRunsInTheRefundActivity() throws Exception {
        Activity main = AppStartTest.launch();
        SquareSdk.initialize(RuntimeEnvironment.getApplication());
        SquareSdk.bearerCode = "BEARER";
        SquareSdk.locationCode = "L1";
        Backseat.squareSdk.performSquareAuthorization();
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
