package ralleren.bsd.backseat.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import dim.FrontSeatDisplay;
import java.io.File;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;
import ralleren.bsd.backseat.AppStartTest;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;

/** Location and its reverse geocoding, the log files, the front-seat Wi-Fi and the service's restart. */
@RunWith(RobolectricTestRunner.class)
public class BackSeatServiceTest {

    @After
    public void tearDown() throws Exception {
        if (AppStartTest.backOffice != null)
            AppStartTest.backOffice.places.clear();
        StaticDeclarations.ITCMapServiceURL = StaticDeclarations.ITCMapServiceUserName = StaticDeclarations.ITCMapServicePassword = "";
        StaticDeclarations.SDAllowHotspotOverride = false;
        AppStartTest.stop();
    }

    private static Application grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return app;
    }

    @Test
    public void locationIsReverseGeocodedByTheBackOfficeIntoTheCurrentAddress() throws Exception {
        StaticDeclarations.ITCMapServiceURL = "http://127.0.0.1/";
        StaticDeclarations.ITCMapServiceUserName = "map";
        StaticDeclarations.ITCMapServicePassword = "map";
        Application app = grantLocation();
        MainActivity main = (MainActivity) AppStartTest.launch();
        // A place near the fix below; the address expected is number and street, then city ("350
        // Fifth Avenue, New York"), with the state from its sixth value.
        AppStartTest.backOffice.places.add(new String[]{"40.7486", "-73.9855", "350", "Fifth Avenue", "New York", "New York State", "United States"});

        // Play services can't connect here, so the fix comes through the LocationManager fallback.
        BackSeatService service = AppStartTest.service.get();
        service.startLegacyLocationListeners();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7484);
        fix.setLongitude(-73.9857);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        assertTrue(AppStartTest.idleUntil(() -> "New York".equals(main.city), 10000));
        assertEquals(40.7484, main.currentLatitude, 1e-9);
        // The lookup query carries the fix's own coordinates, 40.7484,-73.9857.
        assertTrue(AppStartTest.backOffice.received.stream().anyMatch(r -> "ReverseGeocode".equals(r.optString("api")) && r.optString("query").contains("latlng=40.7484,-73.9857")));
        assertEquals("350 Fifth Avenue, New York", main.currentAddress);
        assertEquals("New York State", main.state);
    }

    /** The address lookups waiting on the main looper, once no lookup thread is still running. */
    private static int pendingLookups() throws InterruptedException {
        // Waits, up to 5 seconds, until no thread named getStreetAddress runs, so a lookup they
        // post is queued before counting.
        AppStartTest.idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "getStreetAddress".equals(t.getName())), 5000);
        int pending = 0;
        // Walks the queue's private linked list through reflection, counting the messages with
        // what 200 for the service's handler.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
            if (m.getTarget() == BackSeatService.msgHandler && m.what == 200)
                pending++;
        return pending;
    }

    @Test
    public void movesKeepOneAddressRefreshGoingThatEndsWithTheService() throws Exception {
        Application app = grantLocation();
        AppStartTest.launch();
        AppStartTest.service.get().startLegacyLocationListeners();
        // Three fixes 10 seconds apart, each 0.001 degrees further north, with the main looper run
        // forward 10 seconds after each.
        for (int i = 0; i < 3; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(40.7484 + i * 0.001);
            fix.setLongitude(-73.9857);
            fix.setTime(System.currentTimeMillis() + i * 10000);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        // After 91 more seconds exactly one lookup is pending, so repeated moves keep one refresh
        // instead of stacking them.
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
        assertEquals(1, pendingLookups());

        // After the service is destroyed and 91 more seconds pass, no lookup is pending.
        AppStartTest.service.destroy();
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
        assertEquals(0, pendingLookups());
    }

    @Test
    public void aDestroyedServiceFreesItsFrontSeatPortForTheNextOne() throws Exception {
        AppStartTest.launch();
        AppStartTest.service.destroy();
        // The port is free once the receiver, woken from its wait for a packet, has let go of it.
        assertTrue(AppStartTest.idleUntil(() -> {
            // Binding the back-seat address and front-seat port only works when nothing holds
            // them; a SocketException means the port is still taken, so the check repeats for up
            // to 5 seconds.
            try {
                new DatagramSocket(new InetSocketAddress(AppStartTest.BACK_SEAT, FrontSeatDisplay.PORT)).close();
                return true;
            } catch (SocketException e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void eachLogTagGetsItsOwnFileOfTheDay() throws Exception {
        MainActivity main = (MainActivity) AppStartTest.launch();
        StaticFunctions.WriteinLogFile("TripLog", "C9 paid in cash\n");
        StaticFunctions.WriteinLogFile("SwiperLog", "reader ready\n");
        StaticFunctions.WriteinLogFile("TripLog", "C9 closed\n");
        // Log files sit in a folder named for today's date, yyyy-MM-dd, under Logs.
        File day = new File(main.getFilesDir(), "Logs/" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // Waits on the last write, then checks the earlier ones in the same and in another tag's
        // file.
        assertTrue(AppStartTest.idleUntil(() -> read(new File(day, "TripLog.txt")).contains("C9 closed"), 5000));
        assertTrue(read(new File(day, "TripLog.txt")).contains("C9 paid in cash"));
        assertTrue(read(new File(day, "SwiperLog.txt")).contains("reader ready"));
    }

    private static String read(File file) {
        try {
            // A missing file or read error gives an empty string, so the wait keeps polling
            // instead of throwing.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void joinsTheFrontSeatHotspotAndSchedulesItsOwnRestart() throws Exception {
        Application app = grantLocation();
        // Saved hotspot name and password the service joins when it sees that network.
        app.getSharedPreferences("BackSeatPreferences", Context.MODE_PRIVATE).edit().putString("WifiName", "FrontSeatAP").putString("WifiPassword", "meter123").commit();
        StaticDeclarations.SDAllowHotspotOverride = true;
        AppStartTest.launch();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("FrontSeatAP", "02:00:00:00:00:01", "[WPA2-PSK]", -40, 2412)));
        // Waits for the service's receiver to be registered, or the broadcast below would reach no
        // one.
        AppStartTest.idleUntil(() -> !shadowOf(app).getRegisteredReceivers().isEmpty(), 5000);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).setPackage(app.getPackageName()));
        // The network is expected with its name and key in quotes, as WifiConfiguration stores
        // text values.
        assertTrue(AppStartTest.idleUntil(() -> wifi.getConfiguredNetworks().stream().anyMatch(c -> "\"FrontSeatAP\"".equals(c.SSID) && "\"meter123\"".equals(c.preSharedKey)), 5000));

        // Removing the task must leave an alarm whose PendingIntent starts BackSeatService again.
        AppStartTest.service.get().onTaskRemoved(new Intent());
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("the service asks to be started again", restart);
        assertEquals(BackSeatService.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
    }
}
