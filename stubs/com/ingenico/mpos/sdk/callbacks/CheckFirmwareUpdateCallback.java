// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.callbacks;

import com.ingenico.mpos.sdk.constants.FirmwareUpdateAction;

/** Result of a firmware check: the action and the version the gateway offers. Called on the main thread. */
public interface CheckFirmwareUpdateCallback {
    void done(Integer responseCode, FirmwareUpdateAction firmwareUpdateAction, String firmwareVersion);
}
