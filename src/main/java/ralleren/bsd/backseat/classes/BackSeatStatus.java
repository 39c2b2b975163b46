package ralleren.bsd.backseat.classes;

/**
 * What the back seat is doing right now, shared by every screen and the card reader.
 */
public class BackSeatStatus {
    /**
     * Latest status line, e.g. "Swiper connected" or "Cash selected".
     */
    public static String statusMsg = "";
    /**
     * 1 while the tunnel is connected, 0 otherwise.
     */
    public static Integer isTunnelConnected = 0;
}
