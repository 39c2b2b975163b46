package ralleren.bsd.backseat.classes;

import org.json.JSONObject;

/**
 * Driver details a heartbeat carries. Missing fields read as "".
 */
public class HeartBeatInfo {
    private final String driverName;
    /**
     * Link to the driver's photo.
     */
    private final String driverPicture;

    public HeartBeatInfo(JSONObject heartBeatInfo) {
        driverName = heartBeatInfo.optString("DriverName", "");
        driverPicture = heartBeatInfo.optString("DriverPicture", "");
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPicture() {
        return driverPicture;
    }
}
