// Stands in for the native card reader library (liblcr, reached through CardreaderNativeJNI) and the
// reader device behind it: a plain reader kept in memory behind the seams the code gives for the
// native layer (CardreaderNativeInterface and its sibling native interfaces). It keeps the reader's
// state (created, plugged, flags, crypto api) and answers each call from its input and that state.
package com.squareup.cardreader.lcr

import com.squareup.cardreader.CardBrand
import com.squareup.cardreader.CardInfo
import com.squareup.cardreader.CardReaderFeature
import com.squareup.cardreader.PaymentFeature
import com.squareup.cardreader.PowerFeature
import com.squareup.cardreader.SystemFeature
import com.squareup.cardreader.SecureSessionFeature
import com.squareup.cardreader.SecureTouchFeature
import com.squareup.cardreader.TamperFeature
import com.squareup.cardreader.TransportSecurityAllocator
import com.squareup.cardreader.TransportSecurityFeature
import com.squareup.securetouch.TouchReporting
import com.squareup.securetouch.TouchReportingEvent
import com.squareup.securetouch.TouchReportingResult
import io.reactivex.Single
import java.net.InetSocketAddress
import java.net.Socket
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class StandInCardreader(
  /** The model the reader reports once it is plugged in. */
  var readerType: CrCardreaderType = CrCardreaderType.CR_CARDREADER_READER_TYPE_R12,
  /** The comms protocol versions that the reader's firmware speaks. */
  var transportVersion: Int = HOST_TRANSPORT_VERSION,
  var appVersion: Int = HOST_APP_VERSION,
  var endpointVersion: Int = HOST_ENDPOINT_VERSION,
) : CardreaderNativeInterface, LogNativeInterface, TransportSecurityNativeInterface,
  TransportSecurityHostNativeInterface, TransportSecurityAllocator, SecureTouchFeatureNativeInterface,
  TouchReporting, TimerNativeInterface, TamperFeatureNativeInterface, SystemFeatureNativeInterface,
  PowerFeatureNativeInterface, UserInteractionFeatureNativeInterface, PaymentFeatureNativeInterface,
  EcrFeatureNativeInterface, FirmwareUpdateFeatureNativeInterface, CoredumpFeatureNativeInterface,
  EventlogFeatureNativeInterface, SecureSessionFeatureNativeInterface, BleBackendNativeInterface,
  AudioBackendNativeInterface, UsbBackendNativeInterface {

  /** One native card reader made by one of the initialize calls. */
  class Reader(
    val pointer: SWIGTYPE_p_cr_cardreader_t,
    val kind: String,
    var callbacks: CardReaderFeature?,
  ) {
    var plugged = false
    var terminated = false
    var cryptoApi: CrsSecureSessionCommsApi? = null
    val featureFlags = mutableMapOf<String, Boolean>()
  }

  /** The host side of a transport security session: who this device is and the apis it set up. */
  class StsHost(val serial: ByteArray?) {
    var cryptoApi: SWIGTYPE_p_crs_crypto_api_t? = null
    var commsApi: CrsSecureSessionCommsApi? = null
  }

  /** A transport security feature made on a reader. */
  class StsFeature(
    val reader: Reader,
    val cryptoApi: SWIGTYPE_p_crs_crypto_api_t?,
    var callbacks: TransportSecurityFeature?,
  ) {
    var terminated = false
    var sessionValid = false
  }

  private val stsHosts = mutableMapOf<Long, StsHost>()
  private val stsFeatures = mutableMapOf<Long, StsFeature>()

  fun stsFeature(pointer: SWIGTYPE_p_cr_sts_feature_t?): StsFeature? =
    stsFeatures[SWIGTYPE_p_cr_sts_feature_t.getCPtr(pointer)]

  /** A card in the reader (inserted or tapped), with the PIN its chip checks. */
  class Card(val info: CardInfo, val pin: String, val pinBypassAllowed: Boolean = false)

  /** The card the buyer presented, set by the caller. */
  var card: Card? = null

  /** The secure touch feature: the reader holds the touch screen while the buyer enters a PIN. */
  class SecureTouch(val reader: Reader, var callbacks: SecureTouchFeature?) {
    var terminated = false
    var screenHeld = false
    var pinPadShown = false
    var screen: CrsStmScreenConfigType? = null
    val buttons = mutableMapOf<Int, CrsStmPinPadButtonInfo>()
    val entered = StringBuilder()
    var wrongTries = 0
    /** Null while the PIN is still being entered; then whether the card took it. */
    var pinAccepted: Boolean? = null
  }

  private val secureTouches = mutableMapOf<Long, SecureTouch>()

  fun secureTouch(pointer: SWIGTYPE_p_cr_secure_touch_mode_feature_t?): SecureTouch? =
    secureTouches[SWIGTYPE_p_cr_secure_touch_mode_feature_t.getCPtr(pointer)]

  /** Whether the app's touch driver reports touches (false while the reader holds the screen). */
  var touchReportingEnabled = true
    private set

  /** The reader's tamper state and its record of tamper events, set by the caller. */
  var tamperStatus = CrTamperStatus.CR_TAMPER_STATUS_NORMAL
  var tamperRecord = ByteArray(0)

  private class Tamper(val reader: Reader, var callbacks: TamperFeature?) {
    var terminated = false
  }

  private val tampers = mutableMapOf<Long, Tamper>()

  private fun tamper(pointer: SWIGTYPE_p_cr_tamper_t?) = tampers[SWIGTYPE_p_cr_tamper_t.getCPtr(pointer)]

  override fun tamper_initialize(cardreader: SWIGTYPE_p_cr_cardreader_t?, callbackHandler: Any?): SWIGTYPE_p_cr_tamper_t? {
    val reader = reader(cardreader) ?: return null
    val pointer = SWIGTYPE_p_cr_tamper_t(nextPointer++, false)
    tampers[SWIGTYPE_p_cr_tamper_t.getCPtr(pointer)] = Tamper(reader, callbackHandler as? TamperFeature)
    return pointer
  }

  private fun withTamper(pointer: SWIGTYPE_p_cr_tamper_t?, run: (Tamper) -> CrTamperResult): CrTamperResult {
    val tamper = tamper(pointer)?.takeUnless { it.terminated }
      ?: return CrTamperResult.CR_TAMPER_RESULT_NOT_INITIALIZED
    if (!tamper.reader.plugged) return CrTamperResult.CR_TAMPER_RESULT_CALL_UNEXPECTED
    return run(tamper)
  }

  override fun cr_tamper_get_tamper_status(tamper: SWIGTYPE_p_cr_tamper_t?) = withTamper(tamper) {
    it.callbacks?.onTamperStatus(tamperStatus.swigValue())
    CrTamperResult.CR_TAMPER_RESULT_SUCCESS
  }

  override fun cr_tamper_get_tamper_data(tamper: SWIGTYPE_p_cr_tamper_t?) = withTamper(tamper) {
    it.callbacks?.onTamperData(tamperRecord.copyOf())
    CrTamperResult.CR_TAMPER_RESULT_SUCCESS
  }

  /** Only a flagged reader can be cleared; a tampered one stays tampered. */
  override fun cr_tamper_reset_tag(tamper: SWIGTYPE_p_cr_tamper_t?) = withTamper(tamper) {
    if (tamperStatus != CrTamperStatus.CR_TAMPER_STATUS_FLAGGED) {
      CrTamperResult.CR_TAMPER_RESULT_CALL_UNEXPECTED
    } else {
      tamperStatus = CrTamperStatus.CR_TAMPER_STATUS_NORMAL
      CrTamperResult.CR_TAMPER_RESULT_SUCCESS
    }
  }

  override fun cr_tamper_term(tamper: SWIGTYPE_p_cr_tamper_t?): CrTamperResult {
    val t = tamper(tamper) ?: return CrTamperResult.CR_TAMPER_RESULT_NOT_INITIALIZED
    t.terminated = true
    return CrTamperResult.CR_TAMPER_RESULT_SUCCESS
  }

  override fun cleanup_jni_resources_tamper(tamper: SWIGTYPE_p_cr_tamper_t?) {
    tamper(tamper)?.callbacks = null
  }

  override fun cr_tamper_free(tamper: SWIGTYPE_p_cr_tamper_t?): CrTamperResult {
    val t = tamper(tamper) ?: return CrTamperResult.CR_TAMPER_RESULT_NOT_INITIALIZED
    if (!t.terminated) return CrTamperResult.CR_TAMPER_RESULT_CALL_UNEXPECTED
    tampers.remove(SWIGTYPE_p_cr_tamper_t.getCPtr(tamper))
    return CrTamperResult.CR_TAMPER_RESULT_SUCCESS
  }

  var loggingEnabled = false
    private set
  private val readers = mutableMapOf<Long, Reader>()
  private var nextPointer = 1L

  /** The reader behind [pointer], or null when no initialize call made it (or it was freed). */
  fun reader(pointer: SWIGTYPE_p_cr_cardreader_t?): Reader? =
    readers[SWIGTYPE_p_cr_cardreader_t.getCPtr(pointer)]

  private val timers = mutableSetOf<Long>()

  override fun crs_timer_initialize(): SWIGTYPE_p_crs_timer_api_t =
    newTimer().also { timers += SWIGTYPE_p_crs_timer_api_t.getCPtr(it) }

  override fun crs_timer_free(timer: SWIGTYPE_p_crs_timer_api_t?) {
    timers -= SWIGTYPE_p_crs_timer_api_t.getCPtr(timer)
  }

  /** A native comms backend or timer, as the backends and the timer api make them. */
  fun newBackend() = SWIGTYPE_p_cr_comms_backend_api_t(nextPointer++, false)

  /** The USB, BLE and audio links' comms backends, while their reader holds them. */
  val backends = mutableSetOf<Long>()

  private fun allocBackend() = newBackend().also { backends += SWIGTYPE_p_cr_comms_backend_api_t.getCPtr(it) }

  private fun freeBackend(backend: SWIGTYPE_p_cr_comms_backend_api_t?) {
    backends -= SWIGTYPE_p_cr_comms_backend_api_t.getCPtr(backend)
  }

  override fun cr_comms_backend_usb_alloc() = allocBackend()
  override fun cr_comms_backend_usb_free(backend: SWIGTYPE_p_cr_comms_backend_api_t?) = freeBackend(backend)
  override fun cr_comms_backend_ble_alloc() = allocBackend()
  override fun cr_comms_backend_ble_free(backend: SWIGTYPE_p_cr_comms_backend_api_t?) = freeBackend(backend)
  override fun cr_comms_backend_audio_alloc() = allocBackend()
  override fun cr_comms_backend_audio_free(backend: SWIGTYPE_p_cr_comms_backend_api_t?) = freeBackend(backend)
  fun newTimer() = SWIGTYPE_p_crs_timer_api_t(nextPointer++, false)

  override fun set_logging_enabled(enabled: Boolean) {
    loggingEnabled = enabled
  }

  private fun create(kind: String, callbackHandler: Any?): SWIGTYPE_p_cr_cardreader_t {
    val pointer = SWIGTYPE_p_cr_cardreader_t(nextPointer++, false)
    readers[SWIGTYPE_p_cr_cardreader_t.getCPtr(pointer)] =
      Reader(pointer, kind, callbackHandler as? CardReaderFeature)
    return pointer
  }

  override fun cardreader_initialize(
    comms_backend_api: SWIGTYPE_p_cr_comms_backend_api_t?,
    timer_api: SWIGTYPE_p_crs_timer_api_t?,
    callbackHandler: Any?
  ): SWIGTYPE_p_cr_cardreader_t? {
    // Without a link to the reader or a timer there is no reader to make.
    if (SWIGTYPE_p_cr_comms_backend_api_t.getCPtr(comms_backend_api) == 0L) return null
    if (SWIGTYPE_p_crs_timer_api_t.getCPtr(timer_api) == 0L) return null
    return create("standard", callbackHandler)
  }

  override fun cardreader_initialize_rpc(
    timer_api: SWIGTYPE_p_crs_timer_api_t?,
    callbackHandler: Any?
  ): SWIGTYPE_p_cr_cardreader_t? =
    if (SWIGTYPE_p_crs_timer_api_t.getCPtr(timer_api) == 0L) null else create("rpc", callbackHandler)

  override fun cardreader_initialize_ecr(
    timer_api: SWIGTYPE_p_crs_timer_api_t?,
    callbackHandler: Any?,
    mode: Int,
    serial_device_name: String?,
    request_stat: Boolean,
    echo: Boolean
  ): SWIGTYPE_p_cr_cardreader_t? =
    if (serial_device_name.isNullOrEmpty()) null else create("ecr", callbackHandler)

  override fun cardreader_initialize_ecr_with_tms(
    timer_api: SWIGTYPE_p_crs_timer_api_t?,
    callbackHandler: Any?,
    basicAuth: String?,
    squareHeader: String?,
    publicKey: ByteArray?
  ): SWIGTYPE_p_cr_cardreader_t? =
    if (publicKey == null || publicKey.isEmpty()) null else create("ecr", callbackHandler)

  override fun cr_cardreader_notify_reader_plugged(c: SWIGTYPE_p_cr_cardreader_t?): CrCardreaderResult {
    val reader = reader(c) ?: return CrCardreaderResult.CR_CARDREADER_RESULT_NOT_INITIALIZED
    if (reader.terminated) return CrCardreaderResult.CR_CARDREADER_RESULT_NOT_INITIALIZED
    if (reader.plugged) return CrCardreaderResult.CR_CARDREADER_RESULT_ALREADY_INITIALIZED
    reader.plugged = true
    // The reader and the host first agree on the comms protocol: a reader older than the host's
    // minimum needs new firmware, one newer than the host needs a newer host.
    val versionResult = when {
      transportVersion != HOST_TRANSPORT_VERSION || appVersion > HOST_APP_VERSION ->
        CrCommsVersionResult.CR_CARDREADER_COMMS_VERSION_RESULT_CARDREADER_UPDATE_REQUIRED
      appVersion < HOST_APP_VERSION || endpointVersion < HOST_ENDPOINT_VERSION_MIN ->
        CrCommsVersionResult.CR_CARDREADER_COMMS_VERSION_RESULT_FIRMWARE_UPDATE_REQUIRED
      else -> CrCommsVersionResult.CR_CARDREADER_COMMS_VERSION_RESULT_OK
    }
    val callbacks = reader.callbacks
    callbacks?.onCommsVersionAcquired(
      versionResult.swigValue(), transportVersion, appVersion, endpointVersion
    )
    // A reader that needs new firmware still comes up (to take it); one that needs a newer host does not.
    if (versionResult != CrCommsVersionResult.CR_CARDREADER_COMMS_VERSION_RESULT_CARDREADER_UPDATE_REQUIRED) {
      callbacks?.onReaderReady(readerType.swigValue())
    }
    return CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS
  }

  override fun cr_cardreader_notify_reader_unplugged(c: SWIGTYPE_p_cr_cardreader_t?): CrCardreaderResult {
    val reader = reader(c) ?: return CrCardreaderResult.CR_CARDREADER_RESULT_NOT_INITIALIZED
    if (!reader.plugged) return CrCardreaderResult.CR_CARDREADER_RESULT_SEND_MSG_NOT_CONNECTED
    reader.plugged = false
    return CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS
  }

  override fun cr_cardreader_term(c: SWIGTYPE_p_cr_cardreader_t?): CrCardreaderResult {
    val reader = reader(c) ?: return CrCardreaderResult.CR_CARDREADER_RESULT_NOT_INITIALIZED
    if (reader.plugged) return CrCardreaderResult.CR_CARDREADER_RESULT_NOT_TERMINATED
    reader.terminated = true
    return CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS
  }

  override fun cr_cardreader_free(c: SWIGTYPE_p_cr_cardreader_t?): CrCardreaderResult {
    val reader = reader(c) ?: return CrCardreaderResult.CR_CARDREADER_RESULT_NOT_INITIALIZED
    if (!reader.terminated) return CrCardreaderResult.CR_CARDREADER_RESULT_NOT_TERMINATED
    readers.remove(SWIGTYPE_p_cr_cardreader_t.getCPtr(c))
    return CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS
  }

  override fun cleanup_jni_resources_cardreader(c: SWIGTYPE_p_cr_cardreader_t?) {
    reader(c)?.callbacks = null
  }

  override fun cr_cardreader_set_crypto_api(
    c: SWIGTYPE_p_cr_cardreader_t?,
    crypto_api: CrsSecureSessionCommsApi?
  ) {
    reader(c)?.cryptoApi = crypto_api
  }

  override fun process_rpc_callback() = Unit

  override fun cardreader_connect_rpc_ipc(): Boolean = readers.values.any { it.kind == "rpc" }

  /** Connects only where a reader really listens: a TCP port that accepts on this machine. */
  override fun cardreader_connect_rpc_socket(ip_address: String?, port: Int): Boolean {
    if (readers.values.none { it.kind == "rpc" } || ip_address == null) return false
    return try {
      Socket().use { it.connect(InetSocketAddress(ip_address, port), 200) }
      true
    } catch (e: java.io.IOException) {
      false
    }
  }

  override fun process_ecr_callback() = Unit

  /**
   * ISO 9564 format 4 plain-text PAN block: a nibble giving the PAN's length less 12, the PAN's
   * digits, then zero nibbles up to 16 bytes.
   */
  override fun pin_util_get_format4_pinblock(primary_account_number: ByteArray?): ByteArray? {
    val digits = primary_account_number?.map { (it.toInt() and 0xff).toChar() } ?: return null
    if (digits.size !in 12..19 || digits.any { !it.isDigit() }) return null
    val nibbles = IntArray(32)
    nibbles[0] = digits.size - 12
    digits.forEachIndexed { i, d -> nibbles[i + 1] = d - '0' }
    return ByteArray(16) { ((nibbles[it * 2] shl 4) or nibbles[it * 2 + 1]).toByte() }
  }

  override fun system_set_lcr_feature_flag(
    c: SWIGTYPE_p_cr_cardreader_t?,
    feature: String?,
    is_enabled: Short
  ): CrCardreaderResult {
    val reader = reader(c) ?: return CrCardreaderResult.CR_CARDREADER_RESULT_NOT_INITIALIZED
    if (feature.isNullOrEmpty() || is_enabled !in 0..1) {
      return CrCardreaderResult.CR_CARDREADER_RESULT_INVALID_PARAMETER
    }
    reader.featureFlags[feature] = is_enabled.toInt() == 1
    return CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS
  }

  /** A TMN message names the sound to play in its first byte. */
  override fun tmn_util_extract_audio_id(msg: ByteArray?): CrsTmnAudio {
    val id = msg?.firstOrNull()?.toInt() ?: return CrsTmnAudio.TMN_AUDIO_NONE
    return CrsTmnAudio.values().firstOrNull { it.swigValue() == id } ?: CrsTmnAudio.TMN_AUDIO_NONE
  }

  override fun createCryptoApi() = SWIGTYPE_p_crs_crypto_api_t(nextPointer++, false)

  override fun createSessionCommsApi() = CrsSecureSessionCommsApi(nextPointer++, true)

  override fun sts_host_create(
    type: StsHostType?,
    device_serial: ByteArray?,
    flags: Long
  ): SWIGTYPE_p_sts_host_context_t? {
    // A host that can't say which device it is can't take part in a session.
    if (type == null || device_serial == null || device_serial.isEmpty()) return null
    val pointer = SWIGTYPE_p_sts_host_context_t(nextPointer++, false)
    stsHosts[SWIGTYPE_p_sts_host_context_t.getCPtr(pointer)] = StsHost(device_serial)
    return pointer
  }

  override fun sts_host_setup_crypto_api(
    host: SWIGTYPE_p_sts_host_context_t?,
    crypto_api: SWIGTYPE_p_crs_crypto_api_t?
  ) {
    stsHosts[SWIGTYPE_p_sts_host_context_t.getCPtr(host)]?.cryptoApi = crypto_api
  }

  override fun sts_host_setup_comms_api(
    host: SWIGTYPE_p_sts_host_context_t?,
    comms_api: CrsSecureSessionCommsApi?
  ) {
    stsHosts[SWIGTYPE_p_sts_host_context_t.getCPtr(host)]?.commsApi = comms_api
  }

  override fun sts_host_free(host: SWIGTYPE_p_sts_host_context_t?) {
    stsHosts.remove(SWIGTYPE_p_sts_host_context_t.getCPtr(host))
  }

  override fun sts_feature_init(
    callbackHandler: Any?,
    usage: CrStsFeatureUsage?,
    crypto_api: SWIGTYPE_p_crs_crypto_api_t?,
    cardreader: SWIGTYPE_p_cr_cardreader_t?
  ): SWIGTYPE_p_cr_sts_feature_t? {
    val reader = reader(cardreader) ?: return null
    val pointer = SWIGTYPE_p_cr_sts_feature_t(nextPointer++, false)
    stsFeatures[SWIGTYPE_p_cr_sts_feature_t.getCPtr(pointer)] =
      StsFeature(reader, crypto_api, callbackHandler as? TransportSecurityFeature)
    return pointer
  }

  /**
   * The reader and the host agree on a session when the reader is plugged in and the host that
   * holds the feature's crypto api gave the reader its comms api; else the session is invalid.
   */
  override fun cr_sts_feature_establish_session(feature: SWIGTYPE_p_cr_sts_feature_t?): CrStsFeatureResult {
    val sts = stsFeature(feature) ?: return CrStsFeatureResult.CR_STS_FEATURE_RESULT_NOT_INITIALIZED
    if (sts.terminated) return CrStsFeatureResult.CR_STS_FEATURE_RESULT_ALREADY_TERMINATED
    if (!sts.reader.plugged) return CrStsFeatureResult.CR_STS_FEATURE_RESULT_NO_READER
    val readerComms = sts.reader.cryptoApi
      ?: return CrStsFeatureResult.CR_STS_FEATURE_RESULT_CALL_UNEXPECTED
    val host = stsHosts.values.firstOrNull {
      it.cryptoApi != null && it.cryptoApi === sts.cryptoApi
    }
    sts.sessionValid = host != null && host.commsApi === readerComms
    val event = if (sts.sessionValid) {
      CrStsFeatureEventType.CR_STS_FEATURE_EVENT_TYPE_SESSION_VALID
    } else {
      CrStsFeatureEventType.CR_STS_FEATURE_EVENT_TYPE_SESSION_INVALID
    }
    sts.callbacks?.onStsFeatureEvent(event.swigValue())
    return if (sts.sessionValid) {
      CrStsFeatureResult.CR_STS_FEATURE_RESULT_SUCCESS
    } else {
      CrStsFeatureResult.CR_STS_FEATURE_RESULT_AUTH_ERROR
    }
  }

  override fun cr_sts_feature_term(feature: SWIGTYPE_p_cr_sts_feature_t?): CrStsFeatureResult {
    val sts = stsFeature(feature) ?: return CrStsFeatureResult.CR_STS_FEATURE_RESULT_NOT_INITIALIZED
    if (sts.terminated) return CrStsFeatureResult.CR_STS_FEATURE_RESULT_ALREADY_TERMINATED
    sts.terminated = true
    sts.sessionValid = false
    return CrStsFeatureResult.CR_STS_FEATURE_RESULT_SUCCESS
  }

  override fun cleanup_jni_resources_sts_feature(feature: SWIGTYPE_p_cr_sts_feature_t?) {
    stsFeature(feature)?.callbacks = null
  }

  override fun cr_sts_feature_free(feature: SWIGTYPE_p_cr_sts_feature_t?): CrStsFeatureResult {
    val sts = stsFeature(feature) ?: return CrStsFeatureResult.CR_STS_FEATURE_RESULT_NOT_INITIALIZED
    if (!sts.terminated) return CrStsFeatureResult.CR_STS_FEATURE_RESULT_NOT_TERMINATED
    stsFeatures.remove(SWIGTYPE_p_cr_sts_feature_t.getCPtr(feature))
    return CrStsFeatureResult.CR_STS_FEATURE_RESULT_SUCCESS
  }

  override fun disableTouchReporting(): Single<TouchReportingEvent> = Single.fromCallable {
    touchReportingEnabled = false
    TouchReportingEvent(false, TouchReportingResult.SUCCESS)
  }

  override fun enableTouchReporting(): Single<TouchReportingEvent> = Single.fromCallable {
    touchReportingEnabled = true
    TouchReportingEvent(true, TouchReportingResult.SUCCESS)
  }

  override fun secure_touch_initialize(
    cardreader: SWIGTYPE_p_cr_cardreader_t?,
    callbackHandler: Any?
  ): SWIGTYPE_p_cr_secure_touch_mode_feature_t? {
    val reader = reader(cardreader) ?: return null
    val pointer = SWIGTYPE_p_cr_secure_touch_mode_feature_t(nextPointer++, false)
    secureTouches[SWIGTYPE_p_cr_secure_touch_mode_feature_t.getCPtr(pointer)] =
      SecureTouch(reader, callbackHandler as? SecureTouchFeature)
    return pointer
  }

  private fun live(feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?): SecureTouch? =
    secureTouch(feature)?.takeUnless { it.terminated }

  /** With a card in, the reader asks the host to hand over the touch screen. */
  override fun cr_secure_touch_mode_feature_start_secure_touch(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?
  ): CrSecureTouchResult {
    val touch = live(feature) ?: return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_NOT_INITIALIZED
    if (card == null || !touch.reader.plugged) {
      return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_CALL_UNEXPECTED
    }
    touch.callbacks?.disableSquidTouchDriver()
    return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_SUCCESS
  }

  /** Once the host let go of the screen, the reader asks for the first PIN. */
  override fun cr_secure_touch_mode_feature_disable_squid_touch_driver_result(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?,
    result: CrsStmDisableSquidTouchDriverResult?
  ): CrSecureTouchResult {
    val touch = live(feature) ?: return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_NOT_INITIALIZED
    val card = card ?: return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_CALL_UNEXPECTED
    if (result == null || result.error_code.toInt() !=
      CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_SUCCESS.swigValue()
    ) {
      return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_INVALID_PARAMETER
    }
    touch.screenHeld = true
    touch.wrongTries = 0
    touch.pinAccepted = null
    touch.entered.clear()
    touch.callbacks?.showSecureTouchPinPad(
      card.info, CrSecureTouchPinTry.CR_SECURE_TOUCH_MODE_PIN_TRY_FIRST.swigValue(), card.pinBypassAllowed
    )
    return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_SUCCESS
  }

  private fun layout(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?,
    change: (SecureTouch) -> Unit
  ): CrSecureTouchResult {
    val touch = live(feature) ?: return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_NOT_INITIALIZED
    if (!touch.screenHeld) return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_CALL_UNEXPECTED
    change(touch)
    return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_SUCCESS
  }

  override fun cr_secure_touch_mode_feature_set_screen_configs(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?,
    config: CrsStmScreenConfigType?
  ) = layout(feature) { it.screen = config }

  override fun cr_secure_touch_mode_feature_set_accessibility_configs(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?,
    config: CrsStmAccessibilityPinPadConfig?
  ) = layout(feature) { }

  override fun cr_secure_touch_mode_feature_regular_set_button_location(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?,
    button: CrsStmPinPadButtonInfo?
  ) = layout(feature) { if (button != null) it.buttons[button.button_id] = button }

  override fun cr_secure_touch_mode_feature_sent_pinpad_configs(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?,
    type: CrsStmPinPadConfigType?,
    pin_bypass: Boolean
  ) = layout(feature) { it.pinPadShown = true }

  /**
   * The buyer's finger at ([x], [y]) on the screen the reader holds: a press of the PIN pad button
   * there, if any. Returns whether a button was pressed.
   */
  fun touch(x: Int, y: Int): Boolean {
    val touch = secureTouches.values.firstOrNull { it.pinPadShown && !it.terminated } ?: return false
    val card = card ?: return false
    val button = touch.buttons.values.firstOrNull {
      x >= it.x_start && x < it.x_start + it.x_size && y >= it.y_start && y < it.y_start + it.y_size
    } ?: return false
    val id = CrsStmPinPadEventId.swigToEnum(button.button_id)
    touch.callbacks?.onSecureTouchPinPadEvent(id.swigValue())
    when (id) {
      CrsStmPinPadEventId.CRS_STM_EVENT_BUTTON_ID_CLEAR -> touch.entered.clear()
      CrsStmPinPadEventId.CRS_STM_EVENT_BUTTON_ID_CANCEL -> hidePinPad(touch, accepted = false)
      CrsStmPinPadEventId.CRS_STM_EVENT_BUTTON_ID_BYPASS ->
        if (card.pinBypassAllowed) hidePinPad(touch, accepted = false)
      CrsStmPinPadEventId.CRS_STM_EVENT_BUTTON_ID_DONE -> checkPin(touch, card)
      CrsStmPinPadEventId.CRS_STM_EVENT_BUTTON_ID_MAX -> Unit
      else -> if (touch.entered.length < MAX_PIN_LENGTH) touch.entered.append(id.swigValue())
    }
    return true
  }

  private fun checkPin(touch: SecureTouch, card: Card) {
    if (touch.entered.length < MIN_PIN_LENGTH) return
    if (touch.entered.toString() == card.pin) {
      hidePinPad(touch, accepted = true)
      return
    }
    touch.wrongTries++
    touch.entered.clear()
    if (touch.wrongTries >= PIN_TRIES) {
      hidePinPad(touch, accepted = false)
      return
    }
    val pinTry = if (touch.wrongTries == PIN_TRIES - 1) {
      CrSecureTouchPinTry.CR_SECURE_TOUCH_MODE_PIN_TRY_FINAL
    } else {
      CrSecureTouchPinTry.CR_SECURE_TOUCH_MODE_PIN_TRY_RETRY
    }
    touch.callbacks?.showSecureTouchPinPad(card.info, pinTry.swigValue(), card.pinBypassAllowed)
  }

  private fun hidePinPad(touch: SecureTouch, accepted: Boolean) {
    touch.pinAccepted = accepted
    touch.pinPadShown = false
    touch.entered.clear()
    touch.callbacks?.hideSecureTouchPinPad()
  }

  /** The host took the PIN pad off the screen: the reader gives the touch screen back. */
  override fun cr_secure_touch_mode_pin_pad_is_hidden(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?,
    result: CrsStmHidePinPadResult?
  ): CrSecureTouchResult {
    val touch = live(feature) ?: return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_NOT_INITIALIZED
    if (!touch.screenHeld) return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_CALL_UNEXPECTED
    touch.screenHeld = false
    touch.buttons.clear()
    touch.callbacks?.enableSquidTouchDriver()
    return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_SUCCESS
  }

  override fun cr_secure_touch_mode_feature_term(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?
  ): CrSecureTouchResult {
    val touch = secureTouch(feature) ?: return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_NOT_INITIALIZED
    touch.terminated = true
    return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_SUCCESS
  }

  override fun cleanup_jni_resources_secure_touch(feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?) {
    secureTouch(feature)?.callbacks = null
  }

  override fun cr_secure_touch_mode_feature_free(
    feature: SWIGTYPE_p_cr_secure_touch_mode_feature_t?
  ): CrSecureTouchResult {
    val touch = secureTouch(feature) ?: return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_NOT_INITIALIZED
    if (!touch.terminated) return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_CALL_UNEXPECTED
    secureTouches.remove(SWIGTYPE_p_cr_secure_touch_mode_feature_t.getCPtr(feature))
    return CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_SUCCESS
  }

  /** The reader's own identity and battery, as the device reports them (set by the caller). */
  var serialNumber = "SQ-R12-000001"
  var firmwareVersion = "5.4.1"
  var batteryPercentage = 80
  var batteryCharging = false

  /** The firmware feature flags the host sent, once marked ready to send. */
  val firmwareFeatureFlags = mutableMapOf<String, Boolean>()

  /** How many times the reader was asked to identify itself (it blinks each time). */
  var blinks = 0
    private set

  /** Each feature made on a reader: which reader, the host's callbacks, and whether it was terminated. */
  private class Feature<C>(val reader: Reader, var callbacks: C?) {
    var terminated = false
    val pendingFlags = mutableMapOf<String, Boolean>()
  }

  private val systems = mutableMapOf<Long, Feature<SystemFeature>>()
  private val powers = mutableMapOf<Long, Feature<PowerFeature>>()
  private val userInteractions = mutableMapOf<Long, Feature<Unit>>()
  private val payments = mutableMapOf<Long, Feature<PaymentFeature>>()

  /** How the buyer presents a card to pay. */
  enum class CardEntry { INSERTED, TAPPED, SWIPED }

  /**
   * A card presented for payment: its number, expiry (YYMM), holder, and how it is presented; a chip card with a [pin]
   * asks for it (through the reader's secure session, on the host's pad) before it asks the issuer.
   */
  class PaymentCard(val number: String, val expiry: String, val holder: String?, val entry: CardEntry, val pin: String? = null)

  private class Payment(val feature: Feature<PaymentFeature>, val amount: Long, val storeAndForward: Boolean) {
    var card: PaymentCard? = null
    var authRequest: ByteArray? = null
    var awaitingPin = false
    val pinEntered = StringBuilder()
    var pinTries = 0
  }

  private var payment: Payment? = null

  /**
   * The card the buyer presents to pay, set by the caller: an inserted card sits in the slot. A
   * payment waiting for a card goes on with it.
   */
  var paymentCard: PaymentCard? = null
    set(value) {
      field = value
      cardInserted = value?.entry == CardEntry.INSERTED
      val waiting = payment
      if (value != null && waiting != null && waiting.card == null) present(waiting, value)
    }

  override fun cr_payment_start_payment(
    payment: SWIGTYPE_p_cr_payment_t?,
    amountAuthorized: Long,
    currentTimeMillis: Long,
    storeAndForward: Boolean
  ): CrPaymentResult {
    val feature = payments[SWIGTYPE_p_cr_payment_t.getCPtr(payment)]?.takeUnless { it.terminated }
      ?: return CrPaymentResult.CR_PAYMENT_RESULT_NOT_INITIALIZED
    if (!feature.reader.plugged || this.payment != null) return CrPaymentResult.CR_PAYMENT_RESULT_CALL_UNEXPECTED
    if (amountAuthorized <= 0) return CrPaymentResult.CR_PAYMENT_RESULT_INVALID_PARAMETER
    val started = Payment(feature, amountAuthorized, storeAndForward)
    this.payment = started
    paymentCard?.let { present(started, it) }
    return CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS
  }

  /**
   * The reader reads the card presented: a swipe goes to the app as it is, a chip asks the issuer (or, kept to send
   * later, approves), once its PIN is right if it has one.
   */
  private fun present(payment: Payment, card: PaymentCard) {
    payment.card = card
    val callbacks = payment.feature.callbacks
    val info = card.info()
    when (card.entry) {
      CardEntry.SWIPED -> {
        this.payment = null
        callbacks?.onSwipePassthrough(";${card.number}=${card.expiry}101?".toByteArray(), info, card.number.take(6))
      }
      CardEntry.INSERTED, CardEntry.TAPPED -> if (card.pin != null) askForPin(payment) else requestAuthorization(payment, card)
    }
  }

  /** The chip asks the issuer. */
  private fun requestAuthorization(payment: Payment, card: PaymentCard) {
    val callbacks = payment.feature.callbacks
    val info = card.info()
    // The card's authorization request (ARQC): its number and expiry, the amount, the cryptogram type.
    val request = tlv(0x5A, bcd(card.number)) + tlv(0x5F24, bcd(card.expiry + "31")) +
      tlv(0x9F02, bcd(payment.amount.toString().padStart(12, '0'))) + tlv(0x9F27, byteArrayOf(0x80.toByte()))
    payment.authRequest = request
    callbacks?.onEmvAuthRequest(request, card.entry == CardEntry.INSERTED, card.entry == CardEntry.TAPPED, info, card.number.take(6))
  }

  /** The card asks for its PIN through the secure session of its reader; the last of its tries is flagged. */
  private fun askForPin(payment: Payment) {
    payment.awaitingPin = true
    payment.pinEntered.clear()
    secureSessions.values.firstOrNull { it.reader === payment.feature.reader }?.callbacks
      ?.onPinRequested(payment.card!!.info(), false, payment.pinTries == PIN_TRIES - 1)
  }

  /** The payment on the reader of [feature] whose card waits for its PIN. */
  private fun pinPayment(feature: SWIGTYPE_p_cr_securesession_feature_t?): Payment? {
    val session = secureSessions[SWIGTYPE_p_cr_securesession_feature_t.getCPtr(feature)] ?: return null
    return payment?.takeIf { it.awaitingPin && it.feature.reader === session.reader }
  }

  override fun cr_securesession_feature_pin_digit_entered(feature: SWIGTYPE_p_cr_securesession_feature_t?, digit: Int): Boolean {
    val waiting = pinPayment(feature)?.takeIf { digit in 0..9 && it.pinEntered.length < MAX_PIN_LENGTH } ?: return false
    waiting.pinEntered.append(digit)
    return true
  }

  override fun cr_securesession_feature_pin_pad_reset(feature: SWIGTYPE_p_cr_securesession_feature_t?): Boolean {
    pinPayment(feature)?.pinEntered?.clear() ?: return false
    return true
  }

  /** The card checks the PIN: the right one goes on to the issuer; a wrong one asks again, until the tries run out. */
  override fun cr_securesession_feature_submit_pin_block(feature: SWIGTYPE_p_cr_securesession_feature_t?): Boolean {
    val waiting = pinPayment(feature) ?: return false
    val card = waiting.card!!
    waiting.awaitingPin = false
    when {
      waiting.pinEntered.toString() == card.pin -> requestAuthorization(waiting, card)
      ++waiting.pinTries < PIN_TRIES -> askForPin(waiting)
      else -> {
        this.payment = null
        waiting.feature.callbacks?.onPaymentComplete(
          CrPaymentPaymentResult.CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_DECLINE.swigValue(), ByteArray(0), false,
          card.info(), card.number.take(6), CrPaymentStdMsg.CR_PAYMENT_STD_MSG_DECLINED.swigValue(),
        )
      }
    }
    return true
  }

  /** The stand-in's cards need their PIN. */
  override fun cr_securesession_feature_pin_bypass(feature: SWIGTYPE_p_cr_securesession_feature_t?) = false

  /**
   * The issuer's reply: its first two bytes are the response code, "00" approves. A payment kept to send later
   * (store and forward) gets none, and the card approves it offline ("Y3", unable to go online).
   */
  override fun cr_payment_process_arpc(payment: SWIGTYPE_p_cr_payment_t?, arpc: ByteArray?): CrPaymentResult {
    val current = this.payment?.takeIf { SWIGTYPE_p_cr_payment_t.getCPtr(payment) != 0L }
    val request = current?.authRequest ?: return CrPaymentResult.CR_PAYMENT_RESULT_CALL_UNEXPECTED
    val reply = if (current.storeAndForward && arpc?.isEmpty() == true) "Y3".toByteArray() else arpc
    if (reply == null || reply.size < 2) return CrPaymentResult.CR_PAYMENT_RESULT_INVALID_PARAMETER
    val card = current.card!!
    val approved = String(reply.copyOf(2), Charsets.US_ASCII).let { it == "00" || current.storeAndForward && it == "Y3" }
    this.payment = null
    current.feature.callbacks?.onPaymentComplete(
      (if (approved) CrPaymentPaymentResult.CR_PAYMENT_PAYMENT_RESULT_SUCCESS_ICC_APPROVE
      else CrPaymentPaymentResult.CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_DECLINE).swigValue(),
      request + tlv(0x8A, reply.copyOf(2)), current.storeAndForward, card.info(), card.number.take(6),
      (if (approved) CrPaymentStdMsg.CR_PAYMENT_STD_MSG_APPROVED else CrPaymentStdMsg.CR_PAYMENT_STD_MSG_DECLINED).swigValue(),
    )
    return CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS
  }

  /** The stand-in's cards hold one application, so there is nothing to choose. */
  override fun cr_payment_select_application(payment: SWIGTYPE_p_cr_payment_t?, adfName: ByteArray?) =
    CrPaymentResult.CR_PAYMENT_RESULT_CALL_UNEXPECTED

  override fun cr_payment_select_account_type(payment: SWIGTYPE_p_cr_payment_t?, accountType: Int) =
    CrPaymentResult.CR_PAYMENT_RESULT_CALL_UNEXPECTED

  override fun cr_payment_cancel_payment(payment: SWIGTYPE_p_cr_payment_t?): CrPaymentResult {
    if (this.payment == null || SWIGTYPE_p_cr_payment_t.getCPtr(payment) == 0L) return CrPaymentResult.CR_PAYMENT_RESULT_CALL_UNEXPECTED
    this.payment = null
    return CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS
  }

  private fun PaymentCard.info() = CardInfo(brandOf(number), number.takeLast(4), holder, expiry.drop(2), expiry.take(2))

  private fun brandOf(number: String): CardBrand {
    val two = number.take(2).toIntOrNull() ?: 0
    val four = number.take(4).toIntOrNull() ?: 0
    return when {
      number.startsWith("4") -> CardBrand.VISA
      two in 51..55 || four in 2221..2720 -> CardBrand.MASTERCARD
      two == 34 || two == 37 -> CardBrand.AMERICAN_EXPRESS
      four == 6011 || two == 65 -> CardBrand.DISCOVER
      two == 35 -> CardBrand.JCB
      two == 62 -> CardBrand.UNION_PAY
      else -> CardBrand.UNKNOWN_BRAND
    }
  }

  private fun bcd(digits: String): ByteArray {
    val padded = if (digits.length % 2 == 0) digits else digits + "F"
    return ByteArray(padded.length / 2) { i -> padded.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
  }

  private fun tlv(tag: Int, value: ByteArray): ByteArray {
    val tagBytes = if (tag > 0xFF) byteArrayOf((tag shr 8).toByte(), tag.toByte()) else byteArrayOf(tag.toByte())
    return tagBytes + byteArrayOf(value.size.toByte()) + value
  }

  /** Whether a card sits in the slot; the payment features of plugged readers are told when it changes. */
  var cardInserted = false
    set(value) {
      if (field == value) return
      field = value
      payments.values.filter { !it.terminated && it.reader.plugged }.forEach { it.callbacks?.onCardPresenceChanged(value) }
    }

  override fun system_initialize(cardreader: SWIGTYPE_p_cr_cardreader_t?, callbackHandler: Any?): SWIGTYPE_p_cr_system_t? {
    val reader = reader(cardreader) ?: return null
    val pointer = SWIGTYPE_p_cr_system_t(nextPointer++, false)
    systems[SWIGTYPE_p_cr_system_t.getCPtr(pointer)] = Feature(reader, callbackHandler as? SystemFeature)
    return pointer
  }

  private fun withSystem(pointer: SWIGTYPE_p_cr_system_t?, run: (Feature<SystemFeature>) -> CrSystemResult): CrSystemResult {
    val system = systems[SWIGTYPE_p_cr_system_t.getCPtr(pointer)]?.takeUnless { it.terminated }
      ?: return CrSystemResult.CR_SYSTEM_RESULT_NOT_INITIALIZED
    if (!system.reader.plugged) return CrSystemResult.CR_SYSTEM_RESULT_CALL_UNEXPECTED
    return run(system)
  }

  override fun cr_system_read_system_info(system: SWIGTYPE_p_cr_system_t?) = withSystem(system) {
    it.callbacks?.onHardwareSerialNumber(serialNumber)
    it.callbacks?.onFirmwareVersion(firmwareVersion)
    CrSystemResult.CR_SYSTEM_RESULT_SUCCESS
  }

  override fun cr_system_set_reader_feature_flag(system: SWIGTYPE_p_cr_system_t?, name: String?, value: Short) =
    withSystem(system) {
      if (name.isNullOrEmpty() || value !in 0..1) {
        CrSystemResult.CR_SYSTEM_RESULT_INVALID_PARAMETER
      } else {
        it.pendingFlags[name] = value.toInt() == 1
        CrSystemResult.CR_SYSTEM_RESULT_SUCCESS
      }
    }

  override fun cr_system_mark_feature_flags_ready_to_send(system: SWIGTYPE_p_cr_system_t?) = withSystem(system) {
    firmwareFeatureFlags.putAll(it.pendingFlags)
    it.pendingFlags.clear()
    it.callbacks?.onFeatureFlagsSent()
    CrSystemResult.CR_SYSTEM_RESULT_SUCCESS
  }

  override fun cr_system_term(system: SWIGTYPE_p_cr_system_t?): CrSystemResult {
    val feature = systems[SWIGTYPE_p_cr_system_t.getCPtr(system)] ?: return CrSystemResult.CR_SYSTEM_RESULT_NOT_INITIALIZED
    feature.terminated = true
    feature.callbacks = null
    return CrSystemResult.CR_SYSTEM_RESULT_SUCCESS
  }

  override fun cr_system_free(system: SWIGTYPE_p_cr_system_t?): CrSystemResult =
    if (systems.remove(SWIGTYPE_p_cr_system_t.getCPtr(system)) != null) CrSystemResult.CR_SYSTEM_RESULT_SUCCESS
    else CrSystemResult.CR_SYSTEM_RESULT_NOT_INITIALIZED

  override fun power_initialize(cardreader: SWIGTYPE_p_cr_cardreader_t?, callbackHandler: Any?): SWIGTYPE_p_cr_power_t? {
    val reader = reader(cardreader) ?: return null
    val pointer = SWIGTYPE_p_cr_power_t(nextPointer++, false)
    powers[SWIGTYPE_p_cr_power_t.getCPtr(pointer)] = Feature(reader, callbackHandler as? PowerFeature)
    return pointer
  }

  override fun cr_power_get_battery_voltage(power: SWIGTYPE_p_cr_power_t?): CrPowerResult {
    val feature = powers[SWIGTYPE_p_cr_power_t.getCPtr(power)]?.takeUnless { it.terminated }
      ?: return CrPowerResult.CR_POWER_RESULT_NOT_INITIALIZED
    if (!feature.reader.plugged) return CrPowerResult.CR_POWER_RESULT_CALL_UNEXPECTED
    feature.callbacks?.onBatteryStatus(batteryPercentage, batteryCharging)
    return CrPowerResult.CR_POWER_RESULT_SUCCESS
  }

  override fun cr_power_term(power: SWIGTYPE_p_cr_power_t?): CrPowerResult {
    val feature = powers[SWIGTYPE_p_cr_power_t.getCPtr(power)] ?: return CrPowerResult.CR_POWER_RESULT_NOT_INITIALIZED
    feature.terminated = true
    feature.callbacks = null
    return CrPowerResult.CR_POWER_RESULT_SUCCESS
  }

  override fun cr_power_free(power: SWIGTYPE_p_cr_power_t?): CrPowerResult =
    if (powers.remove(SWIGTYPE_p_cr_power_t.getCPtr(power)) != null) CrPowerResult.CR_POWER_RESULT_SUCCESS
    else CrPowerResult.CR_POWER_RESULT_NOT_INITIALIZED

  override fun user_interaction_initialize(cardreader: SWIGTYPE_p_cr_cardreader_t?): SWIGTYPE_p_cr_user_interaction_t? {
    val reader = reader(cardreader) ?: return null
    val pointer = SWIGTYPE_p_cr_user_interaction_t(nextPointer++, false)
    userInteractions[SWIGTYPE_p_cr_user_interaction_t.getCPtr(pointer)] = Feature(reader, Unit)
    return pointer
  }

  /** Only a plugged reader can blink. */
  override fun cr_user_interaction_identify_reader(userInteraction: SWIGTYPE_p_cr_user_interaction_t?): CrUserInteractionResult {
    val feature = userInteractions[SWIGTYPE_p_cr_user_interaction_t.getCPtr(userInteraction)]?.takeUnless { it.terminated }
      ?: return CrUserInteractionResult.CR_USER_INTERACTION_RESULT_NOT_INITIALIZED
    if (!feature.reader.plugged) return CrUserInteractionResult.CR_USER_INTERACTION_RESULT_CALL_UNEXPECTED
    blinks++
    return CrUserInteractionResult.CR_USER_INTERACTION_RESULT_SUCCESS
  }

  override fun cr_user_interaction_term(userInteraction: SWIGTYPE_p_cr_user_interaction_t?): CrUserInteractionResult {
    val feature = userInteractions[SWIGTYPE_p_cr_user_interaction_t.getCPtr(userInteraction)]
      ?: return CrUserInteractionResult.CR_USER_INTERACTION_RESULT_NOT_INITIALIZED
    feature.terminated = true
    return CrUserInteractionResult.CR_USER_INTERACTION_RESULT_SUCCESS
  }

  override fun cr_user_interaction_free(userInteraction: SWIGTYPE_p_cr_user_interaction_t?): CrUserInteractionResult =
    if (userInteractions.remove(SWIGTYPE_p_cr_user_interaction_t.getCPtr(userInteraction)) != null) {
      CrUserInteractionResult.CR_USER_INTERACTION_RESULT_SUCCESS
    } else {
      CrUserInteractionResult.CR_USER_INTERACTION_RESULT_NOT_INITIALIZED
    }

  /** The merchant category and currency the payment features were set up with. */
  var mcc: Int? = null
    private set
  var currencyCode: Int? = null
    private set

  override fun payment_initialize(
    cardreader: SWIGTYPE_p_cr_cardreader_t?,
    callbackHandler: Any?,
    mcc: Int,
    currencyCode: Int
  ): SWIGTYPE_p_cr_payment_t? {
    val reader = reader(cardreader) ?: return null
    if (mcc < 0 || currencyCode <= 0) return null
    this.mcc = mcc
    this.currencyCode = currencyCode
    val pointer = SWIGTYPE_p_cr_payment_t(nextPointer++, false)
    payments[SWIGTYPE_p_cr_payment_t.getCPtr(pointer)] = Feature(reader, callbackHandler as? PaymentFeature)
    return pointer
  }

  override fun cr_payment_get_card_presence(payment: SWIGTYPE_p_cr_payment_t?): CrPaymentResult {
    val feature = payments[SWIGTYPE_p_cr_payment_t.getCPtr(payment)]?.takeUnless { it.terminated }
      ?: return CrPaymentResult.CR_PAYMENT_RESULT_NOT_INITIALIZED
    if (!feature.reader.plugged) return CrPaymentResult.CR_PAYMENT_RESULT_CALL_UNEXPECTED
    feature.callbacks?.onCardPresenceChanged(cardInserted)
    return CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS
  }

  override fun cr_payment_term(payment: SWIGTYPE_p_cr_payment_t?): CrPaymentResult {
    val feature = payments[SWIGTYPE_p_cr_payment_t.getCPtr(payment)] ?: return CrPaymentResult.CR_PAYMENT_RESULT_NOT_INITIALIZED
    feature.terminated = true
    feature.callbacks = null
    return CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS
  }

  override fun cr_payment_free(payment: SWIGTYPE_p_cr_payment_t?): CrPaymentResult =
    if (payments.remove(SWIGTYPE_p_cr_payment_t.getCPtr(payment)) != null) CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS
    else CrPaymentResult.CR_PAYMENT_RESULT_NOT_INITIALIZED

  /** A secure session feature made on a reader: the challenge it sent the server and whether the server met it. */
  private class SecureSession(val reader: Reader, val callbacks: SecureSessionFeature?, val challenge: ByteArray)

  private val secureSessions = mutableMapOf<Long, SecureSession>()

  /** Whether the server met the last challenge of a plugged reader's secure session. */
  var secureSessionValid = false
    private set

  /** A plugged reader starts its session: it sends the server its serial number and a fresh challenge. */
  override fun securesession_initialize(
    cardreader: SWIGTYPE_p_cr_cardreader_t?,
    callbackHandler: Any?
  ): SWIGTYPE_p_cr_securesession_feature_t? {
    val reader = reader(cardreader)?.takeIf { it.plugged } ?: return null
    val pointer = SWIGTYPE_p_cr_securesession_feature_t(nextPointer++, false)
    val session = SecureSession(reader, callbackHandler as? SecureSessionFeature, ByteArray(16).also { SecureRandom().nextBytes(it) })
    secureSessions[SWIGTYPE_p_cr_securesession_feature_t.getCPtr(pointer)] = session
    session.callbacks?.onSendToServer(serialNumber.toByteArray() + 0.toByte() + session.challenge)
    return pointer
  }

  /** The session holds when the server's answer is the challenge signed with this reader's key. */
  override fun cr_securesession_feature_process_server_message(
    feature: SWIGTYPE_p_cr_securesession_feature_t?,
    message: ByteArray?
  ): Boolean {
    val session = secureSessions[SWIGTYPE_p_cr_securesession_feature_t.getCPtr(feature)] ?: return false
    if (!session.reader.plugged || message == null) return false
    secureSessionValid = MessageDigest.isEqual(message, sign(serialNumber, session.challenge))
    if (secureSessionValid) session.callbacks?.onSessionValid() else session.callbacks?.onSessionInvalid()
    return true
  }

  override fun cr_securesession_feature_free(feature: SWIGTYPE_p_cr_securesession_feature_t?) {
    secureSessions.remove(SWIGTYPE_p_cr_securesession_feature_t.getCPtr(feature))
    secureSessionValid = false
  }

  companion object {
    /**
     * A secure session challenge signed with the key of the reader of [serial]: each reader's key is made from its
     * serial number, as the server that provisioned it makes it again.
     */
    fun sign(serial: String, challenge: ByteArray): ByteArray {
      fun hmac(key: ByteArray, data: ByteArray) = Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key, "HmacSHA256")); doFinal(data) }
      return hmac(hmac("stand-in reader keys".toByteArray(), serial.toByteArray()), challenge)
    }

    /**
     * The server's answer to a reader's session message (its serial number, a zero byte, then its challenge): the
     * challenge signed with that reader's key; null for a message of another form.
     */
    fun answer(readerMessage: ByteArray): ByteArray? {
      val split = readerMessage.indexOf(0.toByte())
      if (split <= 0) return null
      return sign(String(readerMessage, 0, split), readerMessage.copyOfRange(split + 1, readerMessage.size))
    }

    /** PINs are 4 to 12 digits; the card allows three tries. */
    const val MIN_PIN_LENGTH = 4
    const val MAX_PIN_LENGTH = 12
    const val PIN_TRIES = 3

    /** The comms protocol versions of this host's card reader library. */
    const val HOST_TRANSPORT_VERSION = 1
    const val HOST_APP_VERSION = 5
    const val HOST_ENDPOINT_VERSION = 4
    const val HOST_ENDPOINT_VERSION_MIN = 2
  }
}
