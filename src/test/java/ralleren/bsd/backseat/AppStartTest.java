package ralleren.bsd.backseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import backoffice.BackOffice;
import dim.FrontSeatDisplay;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.common.AppConstants;
import ralleren.bsd.backseat.common.AppSharedPreferences;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.services.BackSeatService;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * This run's loopback addresses for the back seat and the front seat (both on the DIM's port 4442), apart from
     * those of any other run on the same machine.
     */
    private static final long RUN = ProcessHandle.current().pid() % 250 + 1;
    public static final String BACK_SEAT = "127.0." + RUN + ".1", FRONT_SEAT = "127.0." + RUN + ".2";

    /** The BackSeatService of the last launch(); stop() ends it. */
    public static ServiceController<BackSeatService> service;

    /** The back-office stand-in the app is pointed at (AppConstants.SERVER_URL); started by the first launch(). */
    public static BackOffice backOffice;

    /**
     * Starts the app as the launcher does and returns the activity the launcher intent names. Robolectric runs no
     * service by itself, so BackSeatService is created here, handed to the activity's bindService and started, as
     * Android does. On the car's network the back seat and the front seat have their own addresses; here the
     * service's UDP socket gets the back seat's, BACK_SEAT:4442, and the front-seat stand-in takes another. The
     * back-office stand-in runs beside the app on 127.0.0.1.
     */
    public static Activity launch() throws Exception {
        stop();
        StaticDeclarations.GLOBAL_CONTEXT = null;
        AppSharedPreferences.backSeatSharedPreferences = null;
        AppConstants.ITC_DIM_ADDRESS = null;
        if (backOffice == null)
            backOffice = new BackOffice(0);
        AppConstants.SERVER_URL = backOffice.url();
        Application context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        service = Robolectric.buildService(BackSeatService.class).create();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, BackSeatService.class), service.get().onBind(null));
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(activity, intent).setup().get();
        Field socket = BackSeatService.class.getDeclaredField("socket");
        socket.setAccessible(true);
        socket.set(service.get(), new DatagramSocket(new InetSocketAddress(BACK_SEAT, FrontSeatDisplay.PORT)));
        service.startCommand(0, 1);
        // The service starts its receiver and sender from a thread of its own: stop() can end them once they are up.
        ServiceController<BackSeatService> starting = service;
        idleUntil(() -> Arrays.stream(threads(starting)).allMatch(thread -> thread != null && thread.isAlive()), 10000);
        return started;
    }

    /**
     * Ends the service of the last launch() as the end of its process would. Its destroy frees its UDP port; its
     * front-seat timer is stopped here, as it would otherwise go on into the next test. Its receiver and sender end
     * with the process too: the sender takes an interrupt in its wait for the next message as one more error and goes
     * on, so both are interrupted until they end.
     */
    public static void stop() throws Exception {
        if (service == null)
            return;
        ServiceController<BackSeatService> ending = service;
        service = null;
        ending.destroy();
        Field timer = BackSeatService.class.getDeclaredField("checkDIMStatusScheduler");
        timer.setAccessible(true);
        ((Timer) timer.get(ending.get())).cancel();
        for (Thread thread : threads(ending))
            for (long end = System.currentTimeMillis() + 5000; thread != null && thread.isAlive() && System.currentTimeMillis() < end; thread.join(20))
                thread.interrupt();
    }

    /** The service's receiver and sender threads, null before it starts them. */
    private static Thread[] threads(ServiceController<BackSeatService> running) {
        return Arrays.stream(new String[]{"msgReceiverThread", "msgSenderThread"}).map(name -> {
            try {
                Field field = BackSeatService.class.getDeclaredField(name);
                field.setAccessible(true);
                return (Thread) field.get(running.get());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }).toArray(Thread[]::new);
    }

    /**
     * Runs the main looper, its clock going on with the wall clock, until the condition holds or timeoutMillis pass;
     * returns whether it holds.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        return true;
    }

    /** The first message of this type the app sent to the front-seat stand-in, running the main looper up to 5 s; null if none came. */
    public static JSONObject fromApp(FrontSeatDisplay dim, int messageType) throws InterruptedException {
        idleUntil(() -> {
            try {
                return dim.waitFor(messageType, 0) != null;
            } catch (InterruptedException e) {
                return true;
            }
        }, 5000);
        return dim.waitFor(messageType, 0);
    }

    @After
    public void tearDown() throws Exception {
        stop();
    }

    @Test
    public void launcherStartsMainActivityOnTheTripDetailScreen() throws Exception {
        Activity activity = launch();
        assertTrue(activity.getApplication() instanceof Backseat);
        assertEquals(MainActivity.class, activity.getClass());
        MainActivity main = (MainActivity) activity;
        assertTrue(main.tripdetailFragment.isVisible());
        assertTrue(main.tripdetailFragment.binding.tvTripDetailFareValue.isShown());
        assertNotNull("the service is bound", main.backseatServiceMessenger);
    }
}
