/*
 * Drives the back-seat app over its UDP link from a front-seat display run by the test.
 * linkedFrontSeat stores vehicle V12, launches the app through AppStartTest.launch and completes a
 * handshake, and the payment tests reuse it to get a linked app. The tests check that the
 * handshake records the front seat's address and driver, that a trip reaches the trip screen and
 * is acknowledged, that an unanswered message is sent again under the same tag, and that the link
 * is given up once the front seat goes quiet. tearDown closes the display before it stops the
 * service.
 */
package ralleren.bsd.backseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import dim.FrontSeatDisplay;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.common.AppConstants;
import ralleren.bsd.backseat.common.StaticDeclarations;

/** The link with the front-seat display, both ways, with its acknowledgements, resends and loss. */
@RunWith(RobolectricTestRunner.class)
public class FrontSeatLinkTest {
    /**
     * Kept in a field so tearDown can close it even when an assertion fails partway; it stays null
     * in a test that never links.
     */
    private FrontSeatDisplay dim;

    /** Launches the app with vehicle V12 set and links the front-seat stand-in to it. */
    static FrontSeatDisplay linkedFrontSeat() throws Exception {
        // Written before launch() so the app finds V12 as its vehicle when it starts; the display
        // below is built with the same vehicle number.
        RuntimeEnvironment.getApplication().getSharedPreferences("BackSeatPreferences", Context.MODE_PRIVATE).edit().putString("VehicleNo", "V12").commit();
        AppStartTest.launch();
        FrontSeatDisplay dim = new FrontSeatDisplay(AppStartTest.FRONT_SEAT, AppStartTest.BACK_SEAT, "V12");
        // The driver id D7 and the "$" prefix given here are what the first test later finds in
        // StaticDeclarations.DRIVER_ID and in the fare texts.
        dim.handshake("D7", true, "$", "en");
        // fromApp runs the main looper for up to 5 s; null here means the app sent no message of
        // type 100 in that time.
        assertNotNull("the back seat answers the handshake", AppStartTest.fromApp(dim, 100));
        return dim;
    }

    @After
    public void tearDown() throws Exception {
        if (dim != null)
            dim.close();
        // The display is closed before the service is stopped.
        AppStartTest.stop();
    }

    @Test
    public void handshakeLinksTheFrontSeatAndItsTripReachesTheScreen() throws Exception {
        dim = linkedFrontSeat();
        assertEquals(AppStartTest.FRONT_SEAT, AppConstants.ITC_DIM_ADDRESS.getHostAddress());
        assertEquals("D7", StaticDeclarations.DRIVER_ID);
        long tag = dim.sendTrip(new JSONObject().put("confirmationNumber", "C1").put("meterStatus", 1).put("fare", 12.5).put("extras", 1.5));
        MainActivity main = MainActivity.getInstance();
        // The fare of 12.5 plus extras of 1.5 gives the $14.00 total awaited here.
        assertTrue(AppStartTest.idleUntil(() -> main.tripdetailFragment.binding.tvTripDetailTotalValue.getText().toString().equals("$14.00"), 5000));
        assertEquals("$12.50", main.tripdetailFragment.binding.tvTripDetailFareValue.getText().toString());
        // The acknowledgement is matched by the MsgTag that sendTrip returned and by AckType 2.
        assertTrue(AppStartTest.idleUntil(() -> dim.received.stream().anyMatch(m -> m.optLong("MsgTag") == tag && m.optInt("AckType") == 2), 5000));
        JSONObject status = AppStartTest.fromApp(dim, 3000);
        assertNotNull("the back seat reports its state", status);
        // pimMeterStatus reports back the meterStatus 1 of the trip sent above.
        assertEquals(1, status.getInt("pimMeterStatus"));
    }

    @Test
    public void unacknowledgedMessageIsResentEveryTwoSecondsUntilAcknowledged() throws Exception {
        dim = linkedFrontSeat();
        // With acknowledgements off the app's next message stays unanswered; clearing received
        // makes index 0 and 1 below count only from here.
        dim.acknowledging = false;
        dim.received.clear();
        MainActivity.getInstance().pimStatusUpdate();
        assertTrue(AppStartTest.idleUntil(() -> dim.received.size() >= 2, 6000));
        JSONObject first = dim.received.get(0), second = dim.received.get(1);
        // Equal tags show the second entry is a resend of the first, not a new message.
        assertEquals(first.getLong("MsgTag"), second.getLong("MsgTag"));
        dim.acknowledging = true;
        // One more copy may still arrive after acknowledging resumes, so its result is not
        // asserted and the count is read only after it; the 3 s sleep must then add nothing.
        AppStartTest.idleUntil(() -> dim.received.size() >= 3, 4000);
        int count = dim.received.size();
        Thread.sleep(3000);
        assertEquals("acknowledged, it is not sent again", count, dim.received.size());
    }

    @Test
    public void frontSeatCountsAsGoneTwentyFiveSecondsAfterItsLastHandshake() throws Exception {
        dim = linkedFrontSeat();
        assertTrue(StaticDeclarations.IS_DIM_APP_RUNNING);
        // At 23 s after the handshake, inside the 25 s window, the link still counts as up; the
        // following wait of up to 4 s spans the 25 s mark.
        Thread.sleep(23000);
        assertTrue(StaticDeclarations.IS_DIM_APP_RUNNING);
        assertTrue(AppStartTest.idleUntil(() -> !StaticDeclarations.IS_DIM_APP_RUNNING, 4000));
    }
}
