/*
 * Implements CardreaderNativeInterface by forwarding every call to the same-named static method on
 * CardreaderNative, with arguments and return values unchanged. It holds no fields, so one
 * instance can serve any number of readers. Null returns from the initialize methods, the status
 * enums and any exceptions reach the caller exactly as CardreaderNative produces them, so a
 * different implementation can stand in without touching code that uses the interface.
 */
package com.squareup.cardreader.lcr;

/**
 * Forwards calls to the generated {@link CardreaderNative} class.
 */
public class CardreaderNativePassthrough implements CardreaderNativeInterface {
  /**
   * Returns the CrCardreaderResult from CardreaderNative without inspecting it, so failure codes
   * are the caller's to handle.
   */
  @Override public CrCardreaderResult cr_cardreader_term(SWIGTYPE_p_cr_cardreader_t c) {
    return CardreaderNative.cr_cardreader_term(c);
  }

  @Override public CrCardreaderResult cr_cardreader_free(SWIGTYPE_p_cr_cardreader_t c) {
    return CardreaderNative.cr_cardreader_free(c);
  }

  /**
   * The interface names this parameter crypto_api, and it is passed as the comms_api argument of
   * the static method.
   */
  @Override public void cr_cardreader_set_crypto_api(SWIGTYPE_p_cr_cardreader_t c,
      CrsSecureSessionCommsApi crypto_api) {
    CardreaderNative.cr_cardreader_set_crypto_api(c, crypto_api);
  }

  @Override
  public CrCardreaderResult cr_cardreader_notify_reader_plugged(SWIGTYPE_p_cr_cardreader_t c) {
    return CardreaderNative.cr_cardreader_notify_reader_plugged(c);
  }

  @Override
  public CrCardreaderResult cr_cardreader_notify_reader_unplugged(SWIGTYPE_p_cr_cardreader_t c) {
    return CardreaderNative.cr_cardreader_notify_reader_unplugged(c);
  }

  /**
   * Returns null when native initialization yields address zero, following the rule in
   * CardreaderNative.
   */
  @Override
  public SWIGTYPE_p_cr_cardreader_t cardreader_initialize(
      SWIGTYPE_p_cr_comms_backend_api_t comms_backend_api, SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler) {
    return CardreaderNative.cardreader_initialize(
        comms_backend_api, timer_api, callbackHandler);
  }

  @Override public void cleanup_jni_resources_cardreader(SWIGTYPE_p_cr_cardreader_t c) {
    CardreaderNative.cleanup_jni_resources_cardreader(c);
  }

  @Override
  public SWIGTYPE_p_cr_cardreader_t cardreader_initialize_rpc(SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler) {
    return CardreaderNative.cardreader_initialize_rpc(timer_api, callbackHandler);
  }

  /**
   * The boolean connection result is returned as is, with no exception on failure.
   */
  @Override
  public boolean cardreader_connect_rpc_ipc() {
    return CardreaderNative.cardreader_connect_rpc_ipc();
  }

  @Override
  public boolean cardreader_connect_rpc_socket(String ip_address, int port) {
    return CardreaderNative.cardreader_connect_rpc_socket(ip_address, port);
  }

  @Override public void process_rpc_callback() {
    CardreaderNative.process_rpc_callback();
  }

  /**
   * Every ECR setting is forwarded in the same order as the static method's parameters. Reordering
   * would silently swap values of the same type, such as the two boolean flags.
   */
  @Override
  public SWIGTYPE_p_cr_cardreader_t cardreader_initialize_ecr(SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler, int mode, String serial_device_name, boolean request_stat,
      boolean echo) {
    return CardreaderNative.cardreader_initialize_ecr(
        timer_api, callbackHandler, mode, serial_device_name, request_stat, echo);
  }

  @Override
  public SWIGTYPE_p_cr_cardreader_t cardreader_initialize_ecr_with_tms(
      SWIGTYPE_p_crs_timer_api_t timer_api, Object callbackHandler, String basicAuth,
      String squareHeader, byte[] publicKey) {
    return CardreaderNative.cardreader_initialize_ecr_with_tms(
        timer_api, callbackHandler, basicAuth, squareHeader, publicKey);
  }

  @Override public void process_ecr_callback() {
    CardreaderNative.process_ecr_callback();
  }

  /**
   * The returned array comes straight from native code.
   */
  @Override public byte[] pin_util_get_format4_pinblock(byte[] primary_account_number) {
    return CardreaderNative.pin_util_get_format4_pinblock(primary_account_number);
  }

  @Override
  public CrCardreaderResult system_set_lcr_feature_flag(SWIGTYPE_p_cr_cardreader_t c,
      String feature, short is_enabled) {
    return CardreaderNative.system_set_lcr_feature_flag(c, feature, is_enabled);
  }

  /**
   * A native audio id with no CrsTmnAudio constant is handled inside CrsTmnAudio.swigToEnum, not
   * here.
   */
  @Override public CrsTmnAudio tmn_util_extract_audio_id(byte[] msg) {
    return CardreaderNative.tmn_util_extract_audio_id(msg);
  }


}
