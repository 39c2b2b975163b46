package com.squareup.cardreader.lcr;

/**
 * Seam for the native secure session feature of a card reader: the session the reader makes with Square's server. The
 * reader's messages for the server, the session's outcome and a card's request for its PIN come back through the
 * callback handler; the PIN the buyer enters on the host's pad goes to the reader through it.
 */
public interface SecureSessionFeatureNativeInterface {
  /** Makes the feature on the reader, which then starts the session; null when there is no such reader. */
  SWIGTYPE_p_cr_securesession_feature_t securesession_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callbackHandler);

  /** Hands the reader the server's answer to its last message; false when the feature can't take one. */
  boolean cr_securesession_feature_process_server_message(SWIGTYPE_p_cr_securesession_feature_t feature, byte[] message);

  /** A digit the buyer entered on the host's PIN pad, for the card that asked for its PIN. */
  boolean cr_securesession_feature_pin_digit_entered(SWIGTYPE_p_cr_securesession_feature_t feature, int digit);

  /** The buyer cleared the PIN pad: the digits entered so far are dropped. */
  boolean cr_securesession_feature_pin_pad_reset(SWIGTYPE_p_cr_securesession_feature_t feature);

  /** The buyer submitted the PIN entered: the reader checks it with the card. */
  boolean cr_securesession_feature_submit_pin_block(SWIGTYPE_p_cr_securesession_feature_t feature);

  /** The buyer skipped the PIN. */
  boolean cr_securesession_feature_pin_bypass(SWIGTYPE_p_cr_securesession_feature_t feature);

  void cr_securesession_feature_free(SWIGTYPE_p_cr_securesession_feature_t feature);
}
