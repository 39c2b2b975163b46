package com.squareup.cardreader.lcr;

/** Seam for the host side of a native transport security session. */
public interface TransportSecurityHostNativeInterface {
  SWIGTYPE_p_sts_host_context_t sts_host_create(StsHostType type, byte[] device_serial,
      long flags);

  void sts_host_setup_crypto_api(SWIGTYPE_p_sts_host_context_t host,
      SWIGTYPE_p_crs_crypto_api_t crypto_api);

  void sts_host_setup_comms_api(SWIGTYPE_p_sts_host_context_t host,
      CrsSecureSessionCommsApi comms_api);

  void sts_host_free(SWIGTYPE_p_sts_host_context_t host);
}
