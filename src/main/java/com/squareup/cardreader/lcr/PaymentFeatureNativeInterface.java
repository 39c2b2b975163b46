package com.squareup.cardreader.lcr;

/** Seam for the native payment feature of a card reader (so far: set up, and whether a card sits in the slot). */
public interface PaymentFeatureNativeInterface {
  SWIGTYPE_p_cr_payment_t payment_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callbackHandler, int mcc, int currencyCode);

  CrPaymentResult cr_payment_get_card_presence(SWIGTYPE_p_cr_payment_t payment);

  CrPaymentResult cr_payment_term(SWIGTYPE_p_cr_payment_t payment);

  CrPaymentResult cr_payment_free(SWIGTYPE_p_cr_payment_t payment);
}
