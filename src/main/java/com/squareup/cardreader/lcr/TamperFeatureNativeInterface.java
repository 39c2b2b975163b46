/*
 * Declares the host's calls into the native tamper feature. tamper_initialize binds the feature to
 * a reader handle and a callback receiver, and returns the handle that every later call takes. The
 * queries return a CrTamperResult.
 */
package com.squareup.cardreader.lcr;

/** Seam for the native tamper feature of a card reader. */
public interface TamperFeatureNativeInterface {
  SWIGTYPE_p_cr_tamper_t tamper_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callbackHandler);

  CrTamperResult cr_tamper_get_tamper_status(SWIGTYPE_p_cr_tamper_t tamper);

  CrTamperResult cr_tamper_get_tamper_data(SWIGTYPE_p_cr_tamper_t tamper);

  CrTamperResult cr_tamper_reset_tag(SWIGTYPE_p_cr_tamper_t tamper);

  CrTamperResult cr_tamper_term(SWIGTYPE_p_cr_tamper_t tamper);

  void cleanup_jni_resources_tamper(SWIGTYPE_p_cr_tamper_t tamper);

  CrTamperResult cr_tamper_free(SWIGTYPE_p_cr_tamper_t tamper);
}
