/*
 * Declares the host's calls into the native STS feature. sts_feature_init takes a callback
 * receiver, a usage, a crypto api handle and a reader handle, and returns the feature handle that
 * the other calls take.
 */
package com.squareup.cardreader.lcr;

/** Seam for the native transport security (STS) feature of a card reader. */
public interface TransportSecurityNativeInterface {
  SWIGTYPE_p_cr_sts_feature_t sts_feature_init(Object callbackHandler, CrStsFeatureUsage usage,
      SWIGTYPE_p_crs_crypto_api_t crypto_api, SWIGTYPE_p_cr_cardreader_t cardreader);

  CrStsFeatureResult cr_sts_feature_establish_session(SWIGTYPE_p_cr_sts_feature_t feature);

  CrStsFeatureResult cr_sts_feature_term(SWIGTYPE_p_cr_sts_feature_t feature);

  void cleanup_jni_resources_sts_feature(SWIGTYPE_p_cr_sts_feature_t feature);

  CrStsFeatureResult cr_sts_feature_free(SWIGTYPE_p_cr_sts_feature_t feature);
}
