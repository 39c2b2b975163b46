/*
 * Raw JNI bindings for the card reader library. Every member is a static final native method with
 * no Java body. The *_get methods return constants defined on the native side, such as protocol
 * versions, buffer lengths, timeouts and audio ids. The remaining methods take pointers as long
 * addresses and return status codes as int. CardreaderNative wraps these so callers deal with
 * typed handles and enums instead of raw numbers.
 */
package com.squareup.cardreader.lcr;

public class CardreaderNativeJNI {
  /**
   * Each *_get call asks native code for a compile-time constant. Java keeps no copy, so the value
   * always matches the loaded library.
   */
  public final static native int CRS_APP_PROTOCOL_VERSION_get();
  public final static native int CRS_TRANSPORT_PROTOCOL_VERSION_get();
  public final static native int CRS_TRANSPORT_PROTOCOL_VERSION_STAND_get();
  public final static native int CRS_EP_PROTOCOL_VERSION_MIN_get();
  public final static native int CRS_EP_PROTOCOL_VERSION_get();
  public final static native int CRS_CL_CARD_PRESENCE_MIN_EP_PROTOCOL_VERSION_get();
  public final static native int CRS_SPE_EP_PROTOCOL_VERSION_get();
  public final static native int CRS_TMN_PACKET_PART_MAX_LEN_get();
  public final static native int CRS_TMN_PACKET_MAX_NUM_PARTS_get();
  public final static native int CRS_TMN_PACKET_MAX_LEN_get();
  public final static native int CRS_TMN_CARD_NUMBER_LEN_get();
  public final static native int CRS_TMN_TRANSACTION_ID_LENGTH_get();
  public final static native int CRS_TMN_TIMESTAMP_LENGTH_get();
  public final static native int CRS_TMN_ENCRYPTED_DATA_TO_TMN_LEN_get();
  public final static native int CRS_TMN_ENCRYPTED_PACKET_MAX_LEN_get();
  public final static native int CRS_TMN_DISPLAY_REQUEST_STRING_LEN_get();
  /**
   * Audio id values on the native side, which CrsTmnAudio constants can be compared against.
   */
  public final static native int TMN_AUDIO_NONE_get();
  public final static native int TMN_AUDIO_SUICA_SUCCESS_get();
  public final static native int TMN_AUDIO_SUICA_SUCCESS_2_get();
  public final static native int TMN_AUDIO_QP_SUCCESS_get();
  public final static native int TMN_AUDIO_ID_SUCCESS_get();
  public final static native int TMN_AUDIO_FAILURE_get();
  public final static native int TMN_AUDIO_RE_TOUCH_LOOP_get();
  public final static native int CRS_SECURESESSION_MAX_CRYPTO_HDR_SIZE_get();
  public final static native int CRS_TRANSPORT_SMALL_FRAME_THRESHOLD_get();
  public final static native int CRS_TRANSPORT_PAUSE_TIMEOUT_IN_MS_get();
  public final static native int CR_PAYMENT_APP_PREFNAME_MAX_get();
  public final static native int CR_PAYMENT_APP_LABEL_MAX_get();
  public final static native int CR_PAYMENT_APP_ADF_NAME_MAX_get();
  public final static native int CR_PAYMENT_NAME_MAX_LENGTH_get();
  public final static native int CR_PAYMENT_PAN_IIN_PREFIX_LENGTH_get();
  public final static native int CR_PAYMENT_LAST4_LENGTH_get();
  public final static native int CR_PAYMENT_PIN_ENTRY_TIMEOUT_MS_get();
  public final static native int CR_PAYMENT_MAGSWIPE_DUPLICATE_TIMEOUT_MS_get();
  public final static native int CR_PAYMENT_MAGSWIPE_MAX_TIME_BETWEEN_M1_MESSAGES_MS_get();
  public final static native int CR_PAYMENT_MAX_ICC_FAILURES_get();
  public final static native int CR_PAYMENT_ACCOUNT_TYPE_MAX_get();
  public final static native int CR_PAYMENT_MAX_TIMINGS_get();
  public final static native int CR_PAYMENT_TIMING_LABEL_SIZE_get();
  public final static native int CR_CARDHOLDER_VERIFICATION_PERFORMED_FLAG_RFU_BIT8_get();
  public final static native int CR_CARDHOLDER_VERIFICATION_PERFORMED_FLAG_CVM_FALLTHROUGH_get();
  /**
   * Returns the raw address of a newly created native comms API object as a long, not a Java
   * wrapper.
   */
  public final static native long new_CrsSecureSessionCommsApi();
  /**
   * From here on, an int return is a status code that CardreaderNative converts with
   * CrCardreaderResult.swigToEnum.
   */
  public final static native int cr_cardreader_term(long jarg1);
  public final static native int cr_cardreader_free(long jarg1);
  /**
   * Takes the comms API both as an address (jarg2) and as the Java object (jarg2_).
   */
  public final static native void cr_cardreader_set_crypto_api(long jarg1, long jarg2, CrsSecureSessionCommsApi jarg2_);
  public final static native int cr_cardreader_notify_reader_plugged(long jarg1);
  public final static native int cr_cardreader_notify_reader_unplugged(long jarg1);
  /**
   * Returns the reader's raw address. CardreaderNative treats 0 as failure and maps it to null.
   */
  public final static native long cardreader_initialize(long jarg1, long jarg2, Object jarg3);
  public final static native void cleanup_jni_resources_cardreader(long jarg1);
  public final static native long cardreader_initialize_rpc(long jarg1, Object jarg2);
  public final static native boolean cardreader_connect_rpc_ipc();
  public final static native boolean cardreader_connect_rpc_socket(String jarg1, int jarg2);
  public final static native void process_rpc_callback();
  /**
   * Arguments keep their generated jargN names. Their meaning follows the order of parameters in
   * CardreaderNative.cardreader_initialize_ecr.
   */
  public final static native long cardreader_initialize_ecr(long jarg1, Object jarg2, int jarg3, String jarg4, boolean jarg5, boolean jarg6);
  public final static native long cardreader_initialize_ecr_with_tms(long jarg1, Object jarg2, String jarg3, String jarg4, byte[] jarg5);
  public final static native void process_ecr_callback();
  /**
   * Byte arrays cross the boundary directly, both in and out.
   */
  public final static native byte[] pin_util_get_format4_pinblock(byte[] jarg1);
  public final static native int system_set_lcr_feature_flag(long jarg1, String jarg2, short jarg3);
  /**
   * Returns an int audio id that CardreaderNative converts to CrsTmnAudio.
   */
  public final static native int tmn_util_extract_audio_id(byte[] jarg1);
}
