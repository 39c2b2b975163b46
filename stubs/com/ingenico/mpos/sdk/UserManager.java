// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.ingenico.mpos.sdk.callbacks.EmailReceiptCallback;
import com.ingenico.mpos.sdk.callbacks.LoginCallback;
import com.ingenico.mpos.sdk.callbacks.LogoffCallback;
import com.ingenico.mpos.sdk.callbacks.UpdateTransactionCallback;
import com.ingenico.mpos.sdk.data.UserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * The gateway's merchant users. A login checks the password against {@code ingenico.accounts}
 * (or, when that is unset, the password the user first logged in with), locks the user after three
 * wrong passwords in a row, and opens a 30-minute session.
 */
public class UserManager {
    private static final long SESSION_MILLIS = 30 * 60 * 1000L;
    private static final int MAX_FAILED_LOGINS = 3;

    private final Ingenico sdk;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Integer> failedLogins = new HashMap<>();
    private final boolean enrolOnFirstLogin;
    private String sessionToken;
    private long sessionStart;

    UserManager(Ingenico sdk) {
        this.sdk = sdk;
        String accounts = Ingenico.setting("accounts", null);
        enrolOnFirstLogin = accounts == null;
        if (accounts != null) {
            for (String account : accounts.split(",")) {
                int colon = account.indexOf(':');
                if (colon > 0) passwords.put(account.substring(0, colon).trim(), account.substring(colon + 1));
            }
        }
    }

    public void login(String userName, String password, LoginCallback callback) {
        sdk.run(() -> {
            int code = checkLogin(userName, password);
            UserProfile profile = code == 0 ? new UserProfile(userName, sessionToken) : null;
            sdk.onMain(() -> callback.done(code, profile));
        });
    }

    public void logOff(LogoffCallback callback) {
        sdk.run(() -> {
            int code = hasSession() ? 0 : 4995;
            endSession();
            sdk.onMain(() -> callback.done(code));
        });
    }

    /** Records what is known after the sale (the customer's e-mail, signature, completion) on a transaction. */
    public void updateTransaction(String transactionId, String customerEmail, String clientTransactionId, Boolean signatureCaptured,
                                  Boolean completed, UpdateTransactionCallback callback) {
        sdk.run(() -> {
            int code;
            if (!hasSession()) {
                code = 4995;
            } else if (TextUtils.isEmpty(transactionId) && TextUtils.isEmpty(clientTransactionId)) {
                code = 4967;
            } else {
                PaymentManager.Record record = sdk.payment().find(transactionId, clientTransactionId);
                if (record == null) {
                    code = 2400;
                } else {
                    if (!TextUtils.isEmpty(customerEmail)) record.email = customerEmail;
                    code = 0;
                }
            }
            int result = code;
            sdk.onMain(() -> callback.done(result));
        });
    }

    /** Sends the receipt to {@code email}, or to the address recorded on the transaction when null. */
    public void sendEmailReceipt(String email, String transactionId, EmailReceiptCallback callback) {
        sdk.run(() -> {
            int code;
            PaymentManager.Record record = TextUtils.isEmpty(transactionId) ? null : sdk.payment().find(transactionId, null);
            String address = TextUtils.isEmpty(email) && record != null ? record.email : email;
            if (!hasSession()) {
                code = 4995;
            } else if (TextUtils.isEmpty(transactionId)) {
                code = 4967;
            } else if (record == null) {
                code = 2400;
            } else if (TextUtils.isEmpty(address)) {
                code = 2100;
            } else if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                code = 2200;
            } else {
                // Nothing is e-mailed in this stub: the receipt only goes to the Android log,
                // whereas the real SDK has the gateway send the e-mail.
                Log.i("IngenicoStandIn", "Receipt to " + address + ": " + record);
                code = 0;
            }
            int result = code;
            sdk.onMain(() -> callback.done(result));
        });
    }

    synchronized boolean hasSession() {
        return sessionToken != null && System.currentTimeMillis() - sessionStart < SESSION_MILLIS;
    }

    synchronized void endSession() {
        sessionToken = null;
    }

    private synchronized int checkLogin(String userName, String password) {
        if (!sdk.initialized) return 4981;
        if (TextUtils.isEmpty(sdk.apiKey)) return 4998;
        if (TextUtils.isEmpty(sdk.clientVersion)) return 4984;
        if (TextUtils.isEmpty(userName)) return 4997;
        if (TextUtils.isEmpty(password)) return 4996;
        int failed = failedLogins.getOrDefault(userName, 0);
        if (failed >= MAX_FAILED_LOGINS) return 2006;
        if (enrolOnFirstLogin) passwords.putIfAbsent(userName, password);
        if (!password.equals(passwords.get(userName))) {
            failedLogins.put(userName, failed + 1);
            return failed + 1 >= MAX_FAILED_LOGINS ? 2006 : 2013;
        }
        failedLogins.remove(userName);
        sessionStart = System.currentTimeMillis();
        sessionToken = PaymentManager.digest(userName + "|" + sdk.apiKey + "|" + sdk.clientVersion + "|" + sessionStart).substring(0, 32);
        return 0;
    }
}
