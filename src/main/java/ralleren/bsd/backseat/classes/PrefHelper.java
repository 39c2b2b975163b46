package ralleren.bsd.backseat.classes;

import android.content.Context;

/**
 * Keeps card-reader values (e.g. the logged-in "USER_NAME") in the app's default preferences
 * file.
 */
public class PrefHelper {
    public static void set(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
