// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.constants;

/** What a firmware check found: a newer major version is Required, a newer minor one Optional. */
public enum FirmwareUpdateAction {
    Required,
    Optional,
    None
}
