/*
 * Declares the operations of CardreaderNative as instance methods, so callers can hold an object
 * instead of calling the static class. CardreaderNativePassthrough implements it by forwarding
 * each call, and any other implementation can be swapped in where this type is injected.
 */
package com.squareup.cardreader.lcr;

/**
 * A convenience interface for accessing the generated {@link CardreaderNative} methods.
 */
public interface CardreaderNativeInterface {
  CrCardreaderResult cr_cardreader_term(SWIGTYPE_p_cr_cardreader_t c);
  CrCardreaderResult cr_cardreader_free(SWIGTYPE_p_cr_cardreader_t c);
  void cr_cardreader_set_crypto_api(
      SWIGTYPE_p_cr_cardreader_t c,
      CrsSecureSessionCommsApi crypto_api);
  CrCardreaderResult cr_cardreader_notify_reader_plugged(SWIGTYPE_p_cr_cardreader_t c);
  CrCardreaderResult cr_cardreader_notify_reader_unplugged(SWIGTYPE_p_cr_cardreader_t c);

  /**
   * In the passthrough implementation this returns null when native initialization fails, so
   * callers should check before using the handle.
   */
  SWIGTYPE_p_cr_cardreader_t cardreader_initialize(
      SWIGTYPE_p_cr_comms_backend_api_t comms_backend_api,
      SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler);
  void cleanup_jni_resources_cardreader(SWIGTYPE_p_cr_cardreader_t c);

  SWIGTYPE_p_cr_cardreader_t cardreader_initialize_rpc(
      SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler);
  void process_rpc_callback();
  boolean cardreader_connect_rpc_ipc();
  boolean cardreader_connect_rpc_socket(String ip_address, int port);

  SWIGTYPE_p_cr_cardreader_t cardreader_initialize_ecr(
      SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler,
      int mode,
      String serial_device_name,
      boolean request_stat,
      boolean echo);
  /**
   * The auth strings and publicKey bytes reach the native side unchanged through the passthrough
   * implementation.
   */
  SWIGTYPE_p_cr_cardreader_t cardreader_initialize_ecr_with_tms(
      SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler,
      String basicAuth, String squareHeader, byte[] publicKey);
  void process_ecr_callback();

  byte[] pin_util_get_format4_pinblock(byte[] primary_account_number);

  /**
   * The flag is a short, not a boolean, which matches the static method it mirrors.
   */
  CrCardreaderResult system_set_lcr_feature_flag(
      SWIGTYPE_p_cr_cardreader_t c,
      String feature,
      short is_enabled);

  CrsTmnAudio tmn_util_extract_audio_id(byte[] msg);

}
