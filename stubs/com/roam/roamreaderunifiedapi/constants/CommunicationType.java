// Stand-in for the card-reader vendor's SDK (ROAM reader unified API), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.roam.roamreaderunifiedapi.constants;

/** How the reader is attached to the tablet. */
public enum CommunicationType {
    AudioJack,
    Bluetooth,
    Usb
}
