package ralleren.bsd.backseat.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers broadcast receivers on the application context and remembers them, so a receiver is
 * only unregistered when it is registered; unregistering any other one, or null, does nothing.
 */
public class ReceiverManager {
    private static final List<BroadcastReceiver> receivers = new ArrayList<>();
    private static ReceiverManager receiverManager;
    private final Context context;

    private ReceiverManager(Context context) {
        this.context = context;
    }

    public static synchronized ReceiverManager init(Context context) {
        if (receiverManager == null)
            receiverManager = new ReceiverManager(context.getApplicationContext());
        return receiverManager;
    }

    /**
     * Registering a receiver again adds the filter's actions to it. It hears the system's
     * broadcasts (e.g. Wi-Fi scan results) and the app's own.
     */
    public synchronized Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        if (!receivers.contains(receiver))
            receivers.add(receiver);
        return ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        if (receivers.remove(receiver))
            context.unregisterReceiver(receiver);
    }
}
