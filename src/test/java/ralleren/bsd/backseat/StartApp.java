package ralleren.bsd.backseat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import dim.FrontSeatDisplay;
import java.io.File;
import java.io.FileOutputStream;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import ralleren.bsd.backseat.activities.MainActivity;

/**
 * The README's start command: launches the app in Robolectric through the manifest's launcher intent with the
 * front-seat display stand-in (dim.FrontSeatDisplay) beside it on loopback, which links up and sends a running trip;
 * prints the messages both ways, the texts the window shows, and saves a screenshot of it to target/screenshot.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("BackSeatPreferences", Context.MODE_PRIVATE).edit()
            .putString("VehicleNo", "V12")
            .putString("HeartBeatInfo", new JSONObject().put("DriverName", "Ana Ruiz").toString()).commit();
        Activity activity = AppStartTest.launch();
        try (FrontSeatDisplay dim = new FrontSeatDisplay("127.0.0.2", "127.0.0.1", "V12")) {
            dim.handshake("D7", true, "$", "en");
            AppStartTest.fromApp(dim, 100);
            dim.sendTrip(new JSONObject().put("confirmationNumber", "1001").put("meterStatus", 1).put("fare", 12.5).put("extras", 1.5).put("distance", "3.20"));
            AppStartTest.idleUntil(() -> ((MainActivity) activity).tripdetailFragment.binding.tvTripDetailFareValue.getText().toString().equals("$12.50"), 5000);
            AppStartTest.fromApp(dim, 3000);
            show(activity);
        } finally {
            AppStartTest.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView().getRootView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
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
