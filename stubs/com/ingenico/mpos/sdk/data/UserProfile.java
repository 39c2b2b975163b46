// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.data;

/** The merchant user a login opened a session for. */
public class UserProfile {
    private final String userName;
    private final String sessionToken;

    public UserProfile(String userName, String sessionToken) {
        this.userName = userName;
        this.sessionToken = sessionToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
