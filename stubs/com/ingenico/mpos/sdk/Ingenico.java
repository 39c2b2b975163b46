// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of the SDK. The reader and its payment gateway run in this process (no network):
 * {@link DeviceManager} is the card reader, {@link UserManager} the gateway's merchant sessions and
 * {@link PaymentManager} its transactions. Work runs on background threads and every callback is
 * delivered on the main thread.
 * <p>
 * Settings (Java system properties, all optional): {@code ingenico.accounts} ("user:password,..."
 * the gateway accepts; when unset, a user's first login enrols its password),
 * {@code ingenico.reader.card} ("PAN,MMYY[,entry mode]", a card left at the reader),
 * {@code ingenico.reader.cardTimeoutSeconds} (60), {@code ingenico.gateway.cardLimit} (open-to-buy
 * per card in cents, 50000), {@code ingenico.reader.firmware} and {@code ingenico.gateway.firmware}
 * (installed and offered firmware versions, both "1.0.0").
 */
public class Ingenico {
    private static Ingenico instance;

    private final DeviceManager device = new DeviceManager(this);
    private final UserManager user = new UserManager(this);
    private final PaymentManager payment = new PaymentManager(this);
    private final ExecutorService worker = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ingenico-standin");
        t.setDaemon(true);
        return t;
    });
    private Handler mainHandler;

    volatile boolean initialized;
    String baseUrl = "";
    String apiKey = "";
    String clientVersion = "";

    public static synchronized Ingenico getInstance() {
        if (instance == null) {
            instance = new Ingenico();
        }
        return instance;
    }

    /** Sets the gateway address (recorded only; nothing is called), the merchant's API key and the app's version. */
    public void initialize(Context context, String baseUrl, String apiKey, String clientVersion) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.apiKey = apiKey == null ? "" : apiKey;
        this.clientVersion = clientVersion == null ? "" : clientVersion;
        initialized = true;
    }

    public DeviceManager device() {
        return device;
    }

    public UserManager user() {
        return user;
    }

    public PaymentManager payment() {
        return payment;
    }

    /** Disconnects the reader and ends the session; initialize must be called again before use. */
    public void release() {
        device.disconnect();
        user.endSession();
        initialized = false;
    }

    void run(Runnable work) {
        worker.execute(work);
    }

    synchronized void onMain(Runnable callback) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(callback);
    }

    static String setting(String name, String fallback) {
        return System.getProperty("ingenico." + name, fallback);
    }
}
