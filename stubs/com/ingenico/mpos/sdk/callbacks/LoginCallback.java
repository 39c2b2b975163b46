// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.callbacks;

import com.ingenico.mpos.sdk.data.UserProfile;

/** Result of a login: 0 and the user's profile, or an error code and null. Called on the main thread. */
public interface LoginCallback {
    void done(Integer responseCode, UserProfile profile);
}
