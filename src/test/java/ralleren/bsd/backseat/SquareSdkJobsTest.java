package ralleren.bsd.backseat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.squareup.sdk.mobilepayments.MobilePaymentsSdk;
import com.squareup.sdk.mobilepayments.internal.MobilePaymentsSdkFactory;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ralleren.bsd.backseat.common.StaticDeclarations;
import squareserver.SquareServer;

/** The app's payment SDK jobs (SquareSdk) through the SDK's component, against the Square server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SquareSdkJobsTest {
    private final SquareServer server = new SquareServer();

    @Before
    public void startTheSdkAgainstTheServer() throws Exception {
        server.getAccessTokens().put("BEARER", new SquareServer.Seller("MERCHANT-1", "Backseat Cabs", "US", "USD", 4121,
                Arrays.asList(new SquareServer.SellerLocation("L1", "Downtown")), Collections.emptyMap()));
        System.setProperty("mpsdk.server.url", server.getUrl());
        // The SDK is one per process and the app's start already made it (in an earlier test, or against no
        // server): each test makes it again.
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
    public void initializeBuildsTheSdkInTheSandboxOfItsApplicationId() {
        SquareSdk.initialize(RuntimeEnvironment.getApplication());

        assertTrue(StaticDeclarations.IS_SWIPER_CONNECTED);
        assertTrue(MobilePaymentsSdk.isSandboxEnvironment());
        assertFalse(MobilePaymentsSdk.authorizationManager().getAuthorizationState().isAuthorized());
    }

    @Test
    public void authorizationWithTheBackOfficesCodesLogsTheBusinessInUntilDeauthorized() throws Exception {
        Activity main = AppStartTest.launch();
        SquareSdk.initialize(RuntimeEnvironment.getApplication());
        SquareSdk.bearerCode = "BEARER";
        SquareSdk.locationCode = "L1";

        Backseat.squareSdk.performSquareAuthorization();

        assertTrue(AppStartTest.idleUntil(() -> MobilePaymentsSdk.authorizationManager().getAuthorizationState().isAuthorized(), 10000));
        assertTrue(PaymentJobsTest.logged(main, "SwiperStatus", "Authorization Success: Backseat Cabs"));
        assertFalse(StaticDeclarations.IS_SWIPER_SETUP_CALL);

        Backseat.squareSdk.closeSquare();
        Backseat.squareSdk.deauthorizeSquareSDK();
        assertTrue(AppStartTest.idleUntil(() -> !MobilePaymentsSdk.authorizationManager().getAuthorizationState().isAuthorized(), 10000));
    }
}
