package ralleren.bsd.backseat.common;

import java.net.InetAddress;

/**
 * Addresses and ids the app talks to. Every address is a setting pointing at this machine: a Java
 * system property when given, otherwise the loopback address.
 */
public class AppConstants {
    /**
     * Back-office server every StaticClasses.APIs URI is built on. Must end with "/". An empty
     * value stops HttpVolleyRequests.postHttp from sending anything.
     */
    public static String SERVER_URL = System.getProperty("backseat.server.url", "http://127.0.0.1:8089/");

    /**
     * Front-seat display (DIM) reached over UDP port 4442. Null until the DIM's handshake
     * (MessageType 100) names its address, and set back to null when the network drops.
     */
    public static InetAddress ITC_DIM_ADDRESS = null;

    /**
     * Vehicle affiliate id, replaced by the one the DIM sends at handshake. "-1" like
     * StaticDeclarations.vehicleAffiliate until then.
     */
    public static String AFFID = "-1";

    /**
     * Application id given to MobilePaymentsSdk.initialize. A "sandbox-" id keeps the SDK in its
     * sandbox environment.
     */
    public static String SQUARE_ID = System.getProperty("backseat.square.app.id", "sandbox-sq0idb-backseat");
}
