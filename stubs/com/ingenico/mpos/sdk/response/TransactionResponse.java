// Stand-in for the card-reader vendor's SDK (Ingenico mPOS SDK), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.ingenico.mpos.sdk.response;

import com.ingenico.mpos.sdk.constants.CardType;
import com.ingenico.mpos.sdk.constants.POSEntryMode;
import com.ingenico.mpos.sdk.constants.TransactionResponseCode;

/** The gateway's answer to a transaction. Amounts in cents. */
public class TransactionResponse {
    private final String transactionId;
    private final String clientTransactionId;
    private final TransactionResponseCode transactionResponseCode;
    private final POSEntryMode posEntryMode;
    private final CardType cardType;
    private final String redactedCardNumber;
    private final String cardExpirationDate;
    private final String authCode;
    private final Integer authorizedAmount;
    /** The gateway's response message; the app reads it as the public field {@code f}. */
    public final String f;

    public TransactionResponse(String transactionId, String clientTransactionId, TransactionResponseCode transactionResponseCode,
                               POSEntryMode posEntryMode, CardType cardType, String redactedCardNumber, String cardExpirationDate,
                               String authCode, Integer authorizedAmount, String responseMessage) {
        this.transactionId = transactionId;
        this.clientTransactionId = clientTransactionId;
        this.transactionResponseCode = transactionResponseCode;
        this.posEntryMode = posEntryMode;
        this.cardType = cardType;
        this.redactedCardNumber = redactedCardNumber;
        this.cardExpirationDate = cardExpirationDate;
        this.authCode = authCode;
        this.authorizedAmount = authorizedAmount;
        this.f = responseMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getClientTransactionId() {
        return clientTransactionId;
    }

    public TransactionResponseCode getTransactionResponseCode() {
        return transactionResponseCode;
    }

    public POSEntryMode getPosEntryMode() {
        return posEntryMode;
    }

    public CardType getCardType() {
        return cardType;
    }

    public String getRedactedCardNumber() {
        return redactedCardNumber;
    }

    public String getCardExpirationDate() {
        return cardExpirationDate;
    }

    public String getAuthCode() {
        return authCode;
    }

    public Integer getAuthorizedAmount() {
        return authorizedAmount;
    }

    @Override
    public String toString() {
        return "TransactionResponse{transactionId=" + transactionId + ", clientTransactionId=" + clientTransactionId
                + ", result=" + transactionResponseCode + ", message=" + f + ", entry=" + posEntryMode + ", card=" + cardType
                + " " + redactedCardNumber + " exp " + cardExpirationDate + ", authCode=" + authCode + ", authorizedAmount=" + authorizedAmount + "}";
    }
}
