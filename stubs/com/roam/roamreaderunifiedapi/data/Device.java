// Stand-in for the card-reader vendor's SDK (ROAM reader unified API), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.roam.roamreaderunifiedapi.data;

import com.roam.roamreaderunifiedapi.constants.CommunicationType;
import com.roam.roamreaderunifiedapi.constants.DeviceType;

/** One reader the tablet can talk to: its model, how it is attached, its name and address. */
public class Device {
    private final DeviceType deviceType;
    private final CommunicationType connectionType;
    private final String name;
    private final String identifier;

    public Device(DeviceType deviceType, CommunicationType connectionType, String name, String identifier) {
        this.deviceType = deviceType;
        this.connectionType = connectionType;
        this.name = name;
        this.identifier = identifier;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public CommunicationType getConnectionType() {
        return connectionType;
    }

    /** The Bluetooth address (or USB path) of the reader. */
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {
        return name + " (" + deviceType + ", " + connectionType + ", " + identifier + ")";
    }
}
