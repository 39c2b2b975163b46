// Stand-in for the card-reader vendor's SDK (ROAM reader unified API), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.roam.roamreaderunifiedapi.constants;

/** Reader models the app names. */
public enum DeviceType {
    RP350x,
    RP450c,
    MOBY5500,
    G4x
}
