package com.squareup.cardreader.lcr;

/**
 * Seam for the native secure session feature of a card reader: the session the reader makes with Square's server. The
 * reader's messages for the server and the session's outcome come back through the callback handler.
 */
public interface SecureSessionFeatureNativeInterface {
  /** Makes the feature on the reader, which then starts the session; null when there is no such reader. */
  SWIGTYPE_p_cr_securesession_feature_t securesession_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callbackHandler);

  /** Hands the reader the server's answer to its last message; false when the feature can't take one. */
  boolean cr_securesession_feature_process_server_message(SWIGTYPE_p_cr_securesession_feature_t feature, byte[] message);

  void cr_securesession_feature_free(SWIGTYPE_p_cr_securesession_feature_t feature);
}
