package com.squareup.cardreader.lcr;

/** Seam for the native payment feature of a card reader: set up, card presence, and EMV payments. */
public interface PaymentFeatureNativeInterface {
  SWIGTYPE_p_cr_payment_t payment_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callbackHandler, int mcc, int currencyCode);

  CrPaymentResult cr_payment_get_card_presence(SWIGTYPE_p_cr_payment_t payment);

  /** Starts a payment of {@code amountAuthorized}; {@code storeAndForward} keeps it on the reader. */
  CrPaymentResult cr_payment_start_payment(SWIGTYPE_p_cr_payment_t payment, long amountAuthorized, long currentTimeMillis, boolean storeAndForward);

  /** The issuer's reply to the card's authorization request. */
  CrPaymentResult cr_payment_process_arpc(SWIGTYPE_p_cr_payment_t payment, byte[] arpc);

  CrPaymentResult cr_payment_select_application(SWIGTYPE_p_cr_payment_t payment, byte[] adfName);

  CrPaymentResult cr_payment_select_account_type(SWIGTYPE_p_cr_payment_t payment, int accountType);

  CrPaymentResult cr_payment_cancel_payment(SWIGTYPE_p_cr_payment_t payment);

  CrPaymentResult cr_payment_term(SWIGTYPE_p_cr_payment_t payment);

  CrPaymentResult cr_payment_free(SWIGTYPE_p_cr_payment_t payment);
}
