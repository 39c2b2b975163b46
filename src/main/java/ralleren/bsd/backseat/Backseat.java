package ralleren.bsd.backseat;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import ralleren.bsd.backseat.common.StaticFunctions;

import java.util.Hashtable;

/**
 * The application. It keeps the one instance of itself, the shared Square SDK wrapper and the
 * typefaces loaded from the app's assets.
 */
public class Backseat extends Application
{
    private static Backseat instance = null;

    /**
     * Built once in onCreate. Its constructor initializes the Square SDK unless a swiper is
     * already marked connected.
     */
    public static SquareSdk squareSdk = null;

    /**
     * Typefaces by asset path, so each font file is read from the assets only once.
     */
    private static final Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Backseat getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set before the SDK wrapper is built, because its constructor hands
        // Backseat.getInstance() to the SDK.
        instance = this;
        squareSdk = new SquareSdk();
    }

    /**
     * Loads a typeface from the assets, e.g. "fonts/Roboto-Regular.ttf", once and then serves it
     * from the cache. A missing or unreadable font gives null, which leaves a view's default
     * typeface in place.
     */
    public static Typeface getFont(Context context, String fontName)
    {
        synchronized (fontCache)
        {
            Typeface typeface = fontCache.get(fontName);
            if (typeface == null)
            {
                try
                {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                    fontCache.put(fontName, typeface);
                } catch (Exception e)
                {
                    String logMsg = "[Exception in Backseat:getFont] \n[" + fontName + ": " + e + "]";
                    StaticFunctions.WriteinLogFile("Backseat", logMsg + "\n");
                }
            }
            return typeface;
        }
    }
}
