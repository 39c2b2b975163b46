// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk;

import android.content.Context;

import com.ingenico.mpos.sdk.callbacks.BatteryLevelCallback;
import com.ingenico.mpos.sdk.callbacks.CheckDeviceSetupCallback;
import com.ingenico.mpos.sdk.callbacks.CheckFirmwareUpdateCallback;
import com.ingenico.mpos.sdk.callbacks.ReadCardDataCallback;
import com.ingenico.mpos.sdk.callbacks.SetupCallback;
import com.ingenico.mpos.sdk.callbacks.UpdateFirmwareCallback;
import com.ingenico.mpos.sdk.constants.FirmwareUpdateAction;
import com.ingenico.mpos.sdk.constants.POSEntryMode;
import com.ingenico.mpos.sdk.data.CardData;
import com.roam.roamreaderunifiedapi.constants.CommunicationType;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The card reader. It is connected once initialized with a reader model chosen, needs one setup
 * per process, reads the cards handed to {@link #presentCard}, and its battery runs down by 1% per
 * card read and per 10 minutes connected.
 */
public class DeviceManager {
    private static final long FIRMWARE_IMAGE_BYTES = 256 * 1024;
    private static final int FIRMWARE_UPDATE_STEPS = 10;

    private final Ingenico sdk;
    private final LinkedBlockingQueue<Card> presentedCards = new LinkedBlockingQueue<>();
    private volatile boolean waitingForCard;
    private DeviceType deviceType;
    private List<DeviceType> deviceTypes = new ArrayList<>();
    private Device selectedDevice;
    private volatile boolean connected;
    private volatile boolean setupDone;
    private long connectedAt;
    private int cardReads;
    private String firmwareVersion = Ingenico.setting("reader.firmware", "1.0.0");

    DeviceManager(Ingenico sdk) {
        this.sdk = sdk;
    }

    public void setDeviceType(DeviceType type) {
        deviceType = type;
    }

    /** The models to look for (audio jack); the set type is used when it is among them. */
    public void setDeviceTypes(List<DeviceType> types) {
        deviceTypes = new ArrayList<>(types);
    }

    public void select(Device device) {
        selectedDevice = device;
    }

    /** Connects to the chosen reader; without a model chosen there is nothing to connect to. */
    public void initialize(Context context) {
        connected = getType() != null;
        connectedAt = System.currentTimeMillis();
    }

    public boolean connected() {
        return connected;
    }

    public DeviceType getType() {
        if (selectedDevice != null) return selectedDevice.getDeviceType();
        if (deviceTypes.isEmpty() || deviceTypes.contains(deviceType)) return deviceType;
        return deviceTypes.get(0);
    }

    /** Loads the merchant's configuration into the reader; needs a session and a connected reader. */
    public void setup(SetupCallback callback) {
        sdk.run(() -> {
            int code = readyCode(true);
            if (code == 0) setupDone = true;
            sdk.onMain(() -> callback.done(code));
        });
    }

    public void checkDeviceSetup(CheckDeviceSetupCallback callback) {
        sdk.run(() -> {
            int code = connected ? 0 : 6001;
            boolean required = code == 0 && !setupDone;
            sdk.onMain(() -> callback.done(code, required));
        });
    }

    /** Compares the installed firmware with the version the gateway offers. */
    public void checkFirmwareUpdate(CheckFirmwareUpdateCallback callback) {
        sdk.run(() -> {
            int code = readyCode(true);
            String offered = Ingenico.setting("gateway.firmware", firmwareVersion);
            FirmwareUpdateAction action = code == 0 ? compare(firmwareVersion, offered) : null;
            sdk.onMain(() -> callback.done(code, action, code == 0 ? offered : null));
        });
    }

    /** Downloads and installs the offered firmware; not over the audio jack, not on G4x or RP350x. */
    public void updateFirmware(UpdateFirmwareCallback callback) {
        sdk.run(() -> {
            int code = readyCode(true);
            if (code == 6001) code = 4911;
            DeviceType type = getType();
            if (code == 0 && (type == DeviceType.G4x || type == DeviceType.RP350x || selectedDevice == null
                    || selectedDevice.getConnectionType() == CommunicationType.AudioJack)) {
                code = 4917;
            }
            if (code == 0) {
                long chunk = FIRMWARE_IMAGE_BYTES / 8;
                for (long done = chunk; done <= FIRMWARE_IMAGE_BYTES; done += chunk) {
                    long downloaded = done;
                    sdk.onMain(() -> callback.downloadProgress(downloaded, FIRMWARE_IMAGE_BYTES));
                }
                for (int step = 1; step <= FIRMWARE_UPDATE_STEPS; step++) {
                    int updated = step;
                    sdk.onMain(() -> callback.updateProgress(updated, FIRMWARE_UPDATE_STEPS));
                }
                firmwareVersion = Ingenico.setting("gateway.firmware", firmwareVersion);
            }
            int result = code;
            sdk.onMain(() -> callback.done(result));
        });
    }

    public void getBatteryLevel(BatteryLevelCallback callback) {
        sdk.run(() -> {
            int code = connected ? 0 : 6001;
            Integer level = null;
            if (code == 0) {
                long minutes = (System.currentTimeMillis() - connectedAt) / 60000;
                level = (int) Math.max(0, 100 - cardReads - minutes / 10);
            }
            Integer batteryLevel = level;
            sdk.onMain(() -> callback.done(code, batteryLevel));
        });
    }

    /**
     * Stand-in only: a card is swiped, inserted, tapped or keyed at the reader. {@code expiry} is
     * MMYY. The next transaction waiting for a card reads it.
     */
    public void presentCard(String pan, String expiry, POSEntryMode entryMode) {
        presentedCards.add(new Card(pan, expiry, entryMode));
    }

    /**
     * Stops the wait for a card: the transaction or card read waiting on the reader ends with 4945
     * (cancelled). Does nothing while no card is awaited.
     */
    public void cancelTransaction() {
        if (waitingForCard) presentedCards.add(Card.CANCELLED);
    }

    /**
     * Reads the next card without a transaction (e.g. for a balance inquiry); needs a session and a
     * set-up reader. 0 with the card's number and MMYY expiry, 6002 when no card comes in time,
     * 4945 when cancelled.
     */
    public void readCardData(ReadCardDataCallback callback) {
        sdk.run(() -> {
            int code = readyCode(true);
            if (code == 0 && !setupDone) code = 4939;
            CardData cardData = null;
            if (code == 0) {
                synchronized (this) {
                    Card card;
                    try {
                        card = readCard();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        card = null;
                    }
                    if (card == null) code = 6002;
                    else if (card == Card.CANCELLED) code = 4945;
                    else cardData = new CardData(card.pan, card.expiry);
                }
            }
            int result = code;
            CardData data = cardData;
            sdk.onMain(() -> callback.done(result, data));
        });
    }

    void disconnect() {
        connected = false;
    }

    /** 0 when the SDK is initialized, the reader connected (and, if asked, a session open). */
    int readyCode(boolean needSession) {
        if (!sdk.initialized) return 4981;
        if (!connected) return 6001;
        if (needSession && !sdk.user().hasSession()) return 4995;
        return 0;
    }

    boolean isSetupDone() {
        return setupDone;
    }

    /**
     * Waits for a card: one already presented, else the one left at the reader, else until timeout.
     * Card.CANCELLED when cancelTransaction stopped the wait.
     */
    Card readCard() throws InterruptedException {
        presentedCards.removeIf(presented -> presented == Card.CANCELLED);
        Card card = presentedCards.poll();
        if (card == null) {
            String left = Ingenico.setting("reader.card", null);
            if (left != null) {
                String[] p = left.split(",");
                card = new Card(p[0].trim(), p.length > 1 ? p[1].trim() : "", p.length > 2 ? POSEntryMode.valueOf(p[2].trim()) : POSEntryMode.ContactEMV);
            }
        }
        if (card == null) {
            long seconds = Long.parseLong(Ingenico.setting("reader.cardTimeoutSeconds", "60"));
            waitingForCard = true;
            try {
                card = presentedCards.poll(seconds, TimeUnit.SECONDS);
            } finally {
                waitingForCard = false;
            }
        }
        if (card == Card.CANCELLED) return card;
        if (card != null) cardReads++;
        return card;
    }

    private static FirmwareUpdateAction compare(String installed, String offered) {
        String[] a = installed.split("\\.");
        String[] b = offered.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                if (x > y) return FirmwareUpdateAction.None;
                return i == 0 ? FirmwareUpdateAction.Required : FirmwareUpdateAction.Optional;
            }
        }
        return FirmwareUpdateAction.None;
    }

    static final class Card {
        /** Marks a wait stopped by cancelTransaction. */
        static final Card CANCELLED = new Card("", "", null);

        final String pan;
        final String expiry;
        final POSEntryMode entryMode;

        Card(String pan, String expiry, POSEntryMode entryMode) {
            this.pan = pan == null ? "" : pan.replaceAll("[ -]", "");
            this.expiry = expiry == null ? "" : expiry;
            this.entryMode = entryMode;
        }
    }
}
