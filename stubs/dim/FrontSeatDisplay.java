// Stand-in for the front-seat meter display (the "DIM"), the taxi's other device that BackSeatService talks to over
// UDP port 4442 (JSON messages ending in \u0004). It runs on loopback beside the app, at its own loopback address
// (the back seat keeps 127.0.0.1): it sends the handshake (MessageType 100) and the meter's trip state, acknowledges
// (AckType 2) every message the app sends with AckType 0, and prints every message both ways.
package dim;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class FrontSeatDisplay implements Closeable {
    public static final int PORT = 4442;
    /**
     * MessageType of the meter's trip state. The app's code names no number for the front seat's own messages
     * (it hands every one to its listeners by the MessageType it carries); this stand-in uses 2001.
     */
    public static final int TRIP_STATE = 2001;

    private final DatagramSocket socket;
    private final InetSocketAddress backSeat;
    private final String ownAddress;
    private final String vehicleNumber;
    private final Thread receiver;
    /** Every message the app sent here, in order of arrival. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    /** While false the app's messages are printed but not acknowledged, as when acknowledgements get lost. */
    public volatile boolean acknowledging = true;

    /**
     * Opens the display's socket at ownAddress:4442 (e.g. "127.0.0.2"); the back seat is reached at
     * backSeatAddress:4442. vehicleNumber is the vehicle the display is installed in.
     */
    public FrontSeatDisplay(String ownAddress, String backSeatAddress, String vehicleNumber) throws Exception {
        this.ownAddress = ownAddress;
        this.vehicleNumber = vehicleNumber;
        backSeat = new InetSocketAddress(InetAddress.getByName(backSeatAddress), PORT);
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(ownAddress), PORT));
        receiver = new Thread(this::receive, "FrontSeatDisplay");
        receiver.setDaemon(true);
        receiver.start();
    }

    /** The handshake the back seat links up on: the display's address and vehicle, and the driver's details. */
    public void handshake(String driverID, boolean isDriverLogin, String currencySymbol, String dimLanguage) throws Exception {
        JSONObject handshake = new JSONObject();
        handshake.put("MessageType", 100);
        handshake.put("ipAddress", ownAddress);
        handshake.put("vehicleNumber", vehicleNumber);
        handshake.put("driverID", driverID);
        handshake.put("isDriverLogin", isDriverLogin);
        handshake.put("currencySymbol", currencySymbol);
        handshake.put("dimLanguage", dimLanguage);
        send(handshake);
    }

    /**
     * Sends the meter's trip state (the fields given, e.g. confirmationNumber, meterStatus, fare, extras) with
     * the trip's total, fare plus extras, unless one is given. Returns the message's MsgTag.
     */
    public long sendTrip(JSONObject trip) throws Exception {
        JSONObject message = new JSONObject(trip.toString());
        if (!message.has("total"))
            message.put("total", message.optDouble("fare", 0) + message.optDouble("extras", 0));
        message.put("MessageType", TRIP_STATE);
        message.put("AckType", 0);
        message.put("MsgTag", System.nanoTime());
        message.put("vehicleNumber", vehicleNumber);
        send(message);
        return message.getLong("MsgTag");
    }

    /** The first message of this type the app sent, waiting up to timeoutMillis; null if none came. */
    public JSONObject waitFor(int messageType, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            for (JSONObject message : received)
                if (message.optInt("MessageType") == messageType)
                    return message;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private void send(JSONObject message) throws Exception {
        byte[] data = (message + "\u0004").getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, backSeat));
        System.out.println("DIM -> back seat: " + message);
    }

    private void receive() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\u0004")[0];
                JSONObject message = new JSONObject(text);
                received.add(message);
                System.out.println("DIM <- back seat: " + message);
                if (message.optInt("AckType", -1) == 0 && acknowledging) {
                    message.put("AckType", 2);
                    send(message);
                }
            } catch (Exception e) {
                if (!socket.isClosed())
                    System.out.println("DIM: unreadable message: " + e);
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
