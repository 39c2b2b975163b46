package ralleren.bsd.backseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ralleren.bsd.backseat.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the app as the launcher does and returns the activity the launcher intent names. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void launcherStartsMainActivityOnTheTripDetailScreen() throws Exception {
        Activity activity = launch();
        assertTrue(activity.getApplication() instanceof Backseat);
        assertEquals(MainActivity.class, activity.getClass());
        MainActivity main = (MainActivity) activity;
        assertTrue(main.tripdetailFragment.isVisible());
        assertTrue(main.tripdetailFragment.binding.tvTripDetailFareValue.isShown());
    }
}
