/*
 * Static Java front end to the native card reader library. Each method turns SWIG pointer wrappers
 * into raw long addresses, calls the matching native method in CardreaderNativeJNI, and maps
 * integer results to CrCardreaderResult or CrsTmnAudio through their swigToEnum methods. The three
 * initialize variants (plain, RPC and ECR) each return a reader handle, or null when the native
 * side returns address zero. That handle is the SWIGTYPE_p_cr_cardreader_t that term, free, the
 * plug and unplug notifications, set_crypto_api, cleanup_jni_resources_cardreader and
 * system_set_lcr_feature_flag take. No state is kept in Java.
 */
package com.squareup.cardreader.lcr;

public class CardreaderNative implements CardreaderNativeConstants {
  public static CrCardreaderResult cr_cardreader_term(SWIGTYPE_p_cr_cardreader_t cardreader) {
    // The native code returns a plain int status, and swigToEnum turns it into the matching
    // CrCardreaderResult constant.
    return CrCardreaderResult.swigToEnum(
        CardreaderNativeJNI.cr_cardreader_term(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader)));
  }

  public static CrCardreaderResult cr_cardreader_free(SWIGTYPE_p_cr_cardreader_t cardreader) {
    return CrCardreaderResult.swigToEnum(
        CardreaderNativeJNI.cr_cardreader_free(SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader)));
  }

  public static void cr_cardreader_set_crypto_api(
      SWIGTYPE_p_cr_cardreader_t cardreader,
      CrsSecureSessionCommsApi comms_api) {
    // getCPtr is static but is called through the comms_api reference here. The native method
    // receives both the raw address and the Java object.
    CardreaderNativeJNI.cr_cardreader_set_crypto_api(
        SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader), comms_api.getCPtr(comms_api), comms_api);
  }

  public static CrCardreaderResult cr_cardreader_notify_reader_plugged(
      SWIGTYPE_p_cr_cardreader_t cardreader) {
    return CrCardreaderResult.swigToEnum(
        CardreaderNativeJNI.cr_cardreader_notify_reader_plugged(
            SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader)));
  }

  public static CrCardreaderResult cr_cardreader_notify_reader_unplugged(
      SWIGTYPE_p_cr_cardreader_t cardreader) {
    return CrCardreaderResult.swigToEnum(
        CardreaderNativeJNI.cr_cardreader_notify_reader_unplugged(
            SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader)));
  }

  public static SWIGTYPE_p_cr_cardreader_t cardreader_initialize(
      SWIGTYPE_p_cr_comms_backend_api_t comms_backend_api,
      SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler) {
    // The backend and timer wrappers are reduced to raw addresses, while callbackHandler is passed
    // through as a Java object.
    long cPtr = CardreaderNativeJNI.cardreader_initialize(
        SWIGTYPE_p_cr_comms_backend_api_t.getCPtr(comms_backend_api),
        SWIGTYPE_p_crs_timer_api_t.getCPtr(timer_api),
        callbackHandler);
    // Zero means the native side returned no reader, so callers get null instead of a wrapper
    // around address zero and must check for it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_cr_cardreader_t(cPtr, false);
  }

  public static void cleanup_jni_resources_cardreader(SWIGTYPE_p_cr_cardreader_t cardreader) {
    CardreaderNativeJNI.cleanup_jni_resources_cardreader(
        SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader));
  }

  public static SWIGTYPE_p_cr_cardreader_t cardreader_initialize_rpc(
      SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler) {
    long cPtr = CardreaderNativeJNI.cardreader_initialize_rpc(
        SWIGTYPE_p_crs_timer_api_t.getCPtr(timer_api),
        callbackHandler);
    // Same zero-to-null rule as cardreader_initialize. No comms backend is passed in this variant.
    return (cPtr == 0) ? null : new SWIGTYPE_p_cr_cardreader_t(cPtr, false);
  }

  public static boolean cardreader_connect_rpc_ipc() {
    // Returns the native side's boolean result unchanged, with no Java-side retry or exception.
    return CardreaderNativeJNI.cardreader_connect_rpc_ipc();
  }

  public static boolean cardreader_connect_rpc_socket(String ip_address, int port) {
    return CardreaderNativeJNI.cardreader_connect_rpc_socket(ip_address, port);
  }

  public static void process_rpc_callback() {
    CardreaderNativeJNI.process_rpc_callback();
  }

  public static SWIGTYPE_p_cr_cardreader_t cardreader_initialize_ecr(
      SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler,
      int mode,
      String serial_device_name,
      boolean request_stat,
      boolean echo) {
    // mode, serial_device_name and the two flags reach native code unchecked. Any validation
    // happens there.
    long cPtr = CardreaderNativeJNI.cardreader_initialize_ecr(
        SWIGTYPE_p_crs_timer_api_t.getCPtr(timer_api),
        callbackHandler,
        mode,
        serial_device_name,
        request_stat,
        echo);
    return (cPtr == 0) ? null : new SWIGTYPE_p_cr_cardreader_t(cPtr, false);
  }

  public static SWIGTYPE_p_cr_cardreader_t cardreader_initialize_ecr_with_tms(
      SWIGTYPE_p_crs_timer_api_t timer_api,
      Object callbackHandler,
      String basicAuth, String squareHeader, byte[] publicKey) {
    long cPtr = CardreaderNativeJNI.cardreader_initialize_ecr_with_tms(
        SWIGTYPE_p_crs_timer_api_t.getCPtr(timer_api),
        callbackHandler,
        basicAuth, squareHeader, publicKey);
    // The null-on-zero rule also applies here, so a failed initialization with these credentials
    // shows up as null.
    return (cPtr == 0) ? null : new SWIGTYPE_p_cr_cardreader_t(cPtr, false);
  }

  public static void process_ecr_callback() {
    CardreaderNativeJNI.process_ecr_callback();
  }

  public static byte[] pin_util_get_format4_pinblock(byte[] primary_account_number) {
    // The byte array goes in and out unchanged by Java code. Its length and contents are handled
    // only on the native side.
    return CardreaderNativeJNI.pin_util_get_format4_pinblock(primary_account_number);
  }

  public static CrCardreaderResult system_set_lcr_feature_flag(
      SWIGTYPE_p_cr_cardreader_t cardreader,
      String feature,
      short is_enabled) {
    // is_enabled is a short rather than a boolean and is passed through as given.
    return CrCardreaderResult.swigToEnum(
        CardreaderNativeJNI.system_set_lcr_feature_flag(
            SWIGTYPE_p_cr_cardreader_t.getCPtr(cardreader), feature, is_enabled));
  }

  public static CrsTmnAudio tmn_util_extract_audio_id(byte[] msg) {
    // The native side returns an int audio id, which is mapped to a CrsTmnAudio constant.
    return CrsTmnAudio.swigToEnum(CardreaderNativeJNI.tmn_util_extract_audio_id(msg));
  }

}
