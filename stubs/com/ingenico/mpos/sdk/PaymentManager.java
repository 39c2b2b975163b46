// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk;

import android.text.TextUtils;

import com.ingenico.mpos.sdk.callbacks.TransactionCallback;
import com.ingenico.mpos.sdk.constants.CardType;
import com.ingenico.mpos.sdk.constants.POSEntryMode;
import com.ingenico.mpos.sdk.constants.TransactionResponseCode;
import com.ingenico.mpos.sdk.data.Amount;
import com.ingenico.mpos.sdk.request.CreditAuthCompleteTransactionRequest;
import com.ingenico.mpos.sdk.request.CreditAuthTransactionRequest;
import com.ingenico.mpos.sdk.request.CreditSaleTransactionRequest;
import com.ingenico.mpos.sdk.request.TransactionRequest;
import com.ingenico.mpos.sdk.response.TransactionResponse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The payment gateway. A card is approved when its number passes the Luhn check, its brand is
 * known, its MMYY expiry has not passed, and the amount's total fits in what is left of the card's
 * open-to-buy ({@code ingenico.gateway.cardLimit} cents, less what earlier approved sales and
 * captures took and open pre-authorizations hold); otherwise it is declined. A pre-authorization
 * holds its total until an auth-complete captures it, which may go above the hold by no more than
 * the card has left. Transaction ids are digests of the request and the card.
 */
public class PaymentManager {
    private final Ingenico sdk;
    private final Map<String, Record> records = new LinkedHashMap<>();
    private int sequence;

    PaymentManager(Ingenico sdk) {
        this.sdk = sdk;
    }

    public void processCreditSaleTransactionWithCardReader(CreditSaleTransactionRequest request, TransactionCallback callback) {
        sdk.run(() -> withCardReader("SALE", request, callback));
    }

    public void processCreditAuthTransactionWithCardReader(CreditAuthTransactionRequest request, TransactionCallback callback) {
        sdk.run(() -> withCardReader("AUTH", request, callback));
    }

    /** Captures the pre-authorization named in the request; no card is read. */
    public void processCreditAuthCompleteTransaction(CreditAuthCompleteTransactionRequest request, TransactionCallback callback) {
        sdk.run(() -> {
            String clientId = nextClientId(request);
            String originalId = request.getOriginalTransactionId();
            Record original = TextUtils.isEmpty(originalId) ? null : find(originalId, null);
            int code = !sdk.initialized ? 4981 : !sdk.user().hasSession() ? 4995 : 0;
            if (code == 0) {
                if (TextUtils.isEmpty(originalId)) code = 4967;
                else if (original == null) code = 2400;
                else if (!original.kind.equals("AUTH") || !original.approved || !original.open) code = 4993;
                else code = amountCode(request.getAmount());
            }
            if (code != 0) {
                finish(callback, code, failure(clientId, code));
                return;
            }
            progress(callback, 1402, "Getting Payment Authorization");
            int total = request.getAmount().getTotal();
            String decline = null;
            synchronized (this) {
                if (total > available(original.card.pan) + original.amount) {
                    decline = "AMOUNT EXCEEDS AVAILABLE FUNDS";
                } else {
                    original.open = false;
                }
            }
            finish(callback, decline == null ? 0 : 4940, record("CAPTURE", request, clientId, original.card, total, decline));
        });
    }

    private void withCardReader(String kind, TransactionRequest request, TransactionCallback callback) {
        DeviceManager reader = sdk.device();
        String clientId = nextClientId(request);
        int code = reader.readyCode(true);
        if (code == 0 && !reader.isSetupDone()) code = 4939;
        if (code == 0) code = amountCode(request.getAmount());
        if (code != 0) {
            finish(callback, code, failure(clientId, code));
            return;
        }
        synchronized (reader) {
            progress(callback, 1000, "Swipe, Insert, or Tap to Pay");
            DeviceManager.Card card;
            try {
                card = reader.readCard();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                card = null;
            }
            if (card == null) {
                finish(callback, 6002, failure(clientId, 6002));
                return;
            }
            if (card == DeviceManager.Card.CANCELLED) {
                finish(callback, 4945, failure(clientId, 4945));
                return;
            }
            if (card.entryMode == POSEntryMode.ContactEMV) progress(callback, 1001, "Card Inserted");
            else if (card.entryMode == POSEntryMode.ContactlessEMV) progress(callback, 1200, "Tap Detected");
            else if (card.entryMode == POSEntryMode.MagStripe) progress(callback, 1101, "Processing transaction..");
            progress(callback, 1402, "Getting Payment Authorization");

            int total = request.getAmount().getTotal();
            int verdict;
            String decline = null;
            synchronized (this) {
                YearMonth expiry = parseExpiry(card.expiry);
                if (!card.pan.matches("\\d{12,19}") || !luhn(card.pan) || expiry == null) {
                    verdict = 4991;
                } else if (CardType.fromCardNumber(card.pan) == CardType.Unknown) {
                    verdict = 6009;
                } else if (expiry.isBefore(YearMonth.now())) {
                    verdict = 4940;
                    decline = "EXPIRED CARD";
                } else if (total > available(card.pan)) {
                    verdict = 4940;
                    decline = "INSUFFICIENT FUNDS";
                } else {
                    verdict = 0;
                }
            }
            TransactionResponse response = verdict == 0 || verdict == 4940
                    ? record(kind, request, clientId, card, total, decline)
                    : failure(clientId, verdict);
            if (card.entryMode == POSEntryMode.ContactEMV) {
                progress(callback, 1011, "Please Remove Card");
                progress(callback, 1013, "Card Removed");
            }
            finish(callback, verdict, response);
        }
    }

    /** Records a transaction the gateway decided on (decline == null: approved) and answers it. */
    private synchronized TransactionResponse record(String kind, TransactionRequest request, String clientId, DeviceManager.Card card,
                                                    int total, String decline) {
        Amount amount = request.getAmount();
        String transactionId = digest(kind + "|" + clientId + "|" + request.getClerkId() + "|" + amount.getCurrency() + "|" + total
                + "|" + card.pan + "|" + card.expiry).substring(0, 16);
        boolean approved = decline == null;
        // The approval code is cut from a digest made here in the stub, whereas with the real SDK
        // the gateway returns it with the authorization.
        String authCode = approved ? digest(transactionId + "|" + card.pan + "|" + total).substring(0, 6) : "";
        Record record = new Record(transactionId, clientId, kind, card, approved ? total : 0, approved, authCode);
        record.open = approved && kind.equals("AUTH");
        records.put(transactionId, record);
        return new TransactionResponse(transactionId, clientId, approved ? TransactionResponseCode.Approved : TransactionResponseCode.Declined,
                card.entryMode, CardType.fromCardNumber(card.pan), redact(card.pan), card.expiry, authCode, record.amount,
                approved ? "APPROVED" : "DECLINED: " + decline);
    }

    synchronized Record find(String transactionId, String clientTransactionId) {
        if (!TextUtils.isEmpty(transactionId) && records.containsKey(transactionId)) return records.get(transactionId);
        for (Record record : records.values()) {
            if (record.clientTransactionId.equals(transactionId) || record.clientTransactionId.equals(clientTransactionId)) return record;
        }
        return null;
    }

    /** What is left of the card's open-to-buy. */
    private int available(String pan) {
        int used = 0;
        for (Record record : records.values()) {
            if (record.approved && record.card.pan.equals(pan) && (!record.kind.equals("AUTH") || record.open)) used += record.amount;
        }
        return Integer.parseInt(Ingenico.setting("gateway.cardLimit", "50000")) - used;
    }

    private synchronized String nextClientId(TransactionRequest request) {
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        return request.getClerkId() + "-" + stamp + "-" + (++sequence);
    }

    private void progress(TransactionCallback callback, int code, String text) {
        sdk.onMain(() -> callback.updateProgress(code, text));
    }

    private void finish(TransactionCallback callback, int code, TransactionResponse response) {
        sdk.onMain(() -> callback.done(code, response));
    }

    private static int amountCode(Amount amount) {
        return amount == null || amount.getTotal() == null || amount.getTotal() <= 0 ? 4990 : 0;
    }

    /** The answer to a transaction that never reached a decision. */
    private static TransactionResponse failure(String clientId, int code) {
        String message;
        switch (code) {
            case 4981: message = "SDK NOT INITIALIZED"; break;
            case 6001: message = "READER NOT CONNECTED"; break;
            case 4995: message = "INVALID SESSION"; break;
            case 4939: message = "READER NOT SET UP"; break;
            case 4990: message = "INVALID AMOUNT"; break;
            case 6002: message = "NO CARD PRESENTED"; break;
            case 4945: message = "TRANSACTION CANCELLED"; break;
            case 4967: message = "MISSING TRANSACTION ID"; break;
            case 2400: message = "TRANSACTION NOT FOUND"; break;
            case 4993: message = "NOT AN OPEN PRE-AUTHORIZATION"; break;
            case 4991: message = "INVALID CARD"; break;
            case 6009: message = "CARD NOT ACCEPTED"; break;
            default: message = "ERROR " + code;
        }
        return new TransactionResponse(null, clientId, TransactionResponseCode.Error, null, CardType.Unknown, "", "", "", 0, message);
    }

    private static YearMonth parseExpiry(String mmyy) {
        if (mmyy == null || !mmyy.matches("(0[1-9]|1[0-2])\\d\\d")) return null;
        return YearMonth.of(2000 + Integer.parseInt(mmyy.substring(2)), Integer.parseInt(mmyy.substring(0, 2)));
    }

    private static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String redact(String pan) {
        if (pan.length() < 10) return pan.replaceAll(".", "*");
        return pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "*") + pan.substring(pan.length() - 4);
    }

    static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.US, "%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Record {
        final String transactionId;
        final String clientTransactionId;
        final String kind;
        final DeviceManager.Card card;
        final int amount;
        final boolean approved;
        final String authCode;
        boolean open;
        String email;

        Record(String transactionId, String clientTransactionId, String kind, DeviceManager.Card card, int amount, boolean approved, String authCode) {
            this.transactionId = transactionId;
            this.clientTransactionId = clientTransactionId;
            this.kind = kind;
            this.card = card;
            this.amount = amount;
            this.approved = approved;
            this.authCode = authCode;
        }

        @Override
        public String toString() {
            return kind + " " + transactionId + " (" + clientTransactionId + ") " + (approved ? "approved " + amount + " cents, auth " + authCode : "declined")
                    + ", card " + redact(card.pan);
        }
    }
}
