/*
 * Runs the transport security feature for one card reader, driven by two messages from the point
 * of sale. An initialize message builds a native host context, attaches crypto and comms APIs to
 * it, and creates the native feature, then keeps both native pointers in pointers. An
 * establish-session message works only on those stored pointers, so it must come after
 * initialization and before any reset. resetIfInitialized terminates and frees the native objects.
 * Session-validity events arrive through onStsFeatureEvent and are forwarded to the point of sale.
 */
package com.squareup.cardreader

import com.squareup.cardreader.StsFeatureResult.ALREADY_INITIALIZED
import com.squareup.cardreader.StsFeatureResult.ALREADY_TERMINATED
import com.squareup.cardreader.StsFeatureResult.AUTH_ERROR
import com.squareup.cardreader.StsFeatureResult.CALL_UNEXPECTED
import com.squareup.cardreader.StsFeatureResult.GENERIC_ERROR
import com.squareup.cardreader.StsFeatureResult.INVALID_PARAMETER
import com.squareup.cardreader.StsFeatureResult.NOT_INITIALIZED
import com.squareup.cardreader.StsFeatureResult.NOT_TERMINATED
import com.squareup.cardreader.StsFeatureResult.NO_READER
import com.squareup.cardreader.StsFeatureResult.PROTOCOL_ERROR
import com.squareup.cardreader.StsFeatureResult.SESSION_ERROR
import com.squareup.cardreader.StsFeatureResult.SESSION_EXPIRED
import com.squareup.cardreader.StsFeatureResult.SUCCESS
import com.squareup.cardreader.TransportSecurityFeatureMessage.EstablishSession
import com.squareup.cardreader.TransportSecurityFeatureMessage.InitializeTransportSecurityFeature
import com.squareup.cardreader.TransportSecurityFeatureOutput.TransportSecurityResult
import com.squareup.cardreader.lcr.CrStsFeatureEventType.CR_STS_FEATURE_EVENT_TYPE_SESSION_INVALID
import com.squareup.cardreader.lcr.CrStsFeatureEventType.CR_STS_FEATURE_EVENT_TYPE_SESSION_VALID
import com.squareup.cardreader.lcr.CrStsFeatureEventType.swigToEnum
import com.squareup.cardreader.lcr.CrStsFeatureResult
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_ALREADY_INITIALIZED
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_ALREADY_TERMINATED
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_AUTH_ERROR
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_CALL_UNEXPECTED
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_GENERIC_ERROR
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_INVALID_PARAMETER
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_NOT_INITIALIZED
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_NOT_TERMINATED
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_NO_READER
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_PROTOCOL_ERROR
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_SESSION_ERROR
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_SESSION_EXPIRED
import com.squareup.cardreader.lcr.CrStsFeatureResult.CR_STS_FEATURE_RESULT_SUCCESS
import com.squareup.cardreader.lcr.CrStsFeatureUsage
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_sts_feature_t
import com.squareup.cardreader.lcr.SWIGTYPE_p_sts_host_context_t
import com.squareup.cardreader.lcr.StsHostType
import com.squareup.cardreader.lcr.TransportSecurityHostNativeInterface
import com.squareup.cardreader.lcr.TransportSecurityNativeInterface
import com.squareup.deviceid.DeviceSerialProvider
import kotlin.text.Charsets.UTF_8

/**
 * @see [TransportSecurityFeature]
 */
internal class RealTransportSecurityFeature(
  private val posSender: SendsToPos<TransportSecurityFeatureOutput>,
  private val cardreaderProvider: TransportSecurityCardreaderPointerProvider,
  private val transportSecurityFeatureNativeInterface: TransportSecurityNativeInterface,
  private val transportSecurityHostFeatureNativeInterface: TransportSecurityHostNativeInterface,
  private val transportSecurityAllocator: TransportSecurityAllocator,
  private val deviceSerialProvider: DeviceSerialProvider
) : CanReset, TransportSecurityFeature,
  ReaderMessageHandler<TransportSecurityFeatureMessage, Unit, ReaderMessage.ReaderOutput> {

  /**
   * Null before initialize and again after resetIfInitialized. When non-null, this object owns a
   * live native feature and host context that must be freed through PointerHolder.freeMemory.
   */
  private var pointers: PointerHolder? = null

  /**
   * Each handled message returns a TransportSecurityResult that pairs the result with the original
   * message, and sends it to the point of sale before returning. The context argument is ignored.
   */
  override fun handleMessage(
    message: TransportSecurityFeatureMessage,
    context: Unit?
  ): ReaderMessage.ReaderOutput {
    // Because the when is used as an expression with no else branch, it must cover every message
    // kind, so a new message type needs its own branch here.
    val result = when (message) {
      InitializeTransportSecurityFeature -> initialize()
      EstablishSession -> establishSession()
    }
    return TransportSecurityResult(result, message).also { posSender.sendResponseToPos(it) }
  }

  private fun initialize(): StsFeatureResult {
    // A missing device serial becomes null through the safe call and is passed to sts_host_create
    // as null instead of failing here.
    val deviceSerial = deviceSerialProvider.deviceSerial?.toByteArray(UTF_8)
    val hostContext = transportSecurityHostFeatureNativeInterface.sts_host_create(
        StsHostType.STS_HOST_TYPE_SQUID,
        deviceSerial, 0L)

    // The same crypto API object goes both to the host context and to sts_feature_init below. The
    // comms API goes to the host context and is also handed to cardreaderProvider.
    val cryptoApi = transportSecurityAllocator.createCryptoApi()
    transportSecurityHostFeatureNativeInterface.sts_host_setup_crypto_api(hostContext,
        cryptoApi)

    val commsApi = transportSecurityAllocator.createSessionCommsApi()
    transportSecurityHostFeatureNativeInterface.sts_host_setup_comms_api(hostContext,
        commsApi)
    cardreaderProvider.setCryptoApi(commsApi)

    // This object is passed to sts_feature_init together with the basic usage mode, the crypto API
    // and the reader pointer, so the native feature holds a reference to this object.
    val featurePointer = transportSecurityFeatureNativeInterface.sts_feature_init(this,
        CrStsFeatureUsage.CR_STS_FEATURE_USAGE_BASIC, cryptoApi,
        cardreaderProvider.cardreaderPointer())
    // If either native call returned null, the !! throws NullPointerException before pointers is
    // assigned, and no result is sent to the point of sale.
    pointers = PointerHolder(featurePointer!!, hostContext!!)
    return SUCCESS
  }

  private fun establishSession(): StsFeatureResult {
    // If this is called before initialize or after a reset, the IllegalStateException escapes
    // handleMessage, so no TransportSecurityResult is sent for that message. Otherwise the native
    // result is mapped with toPosEnum.
    return pointers?.let {
      transportSecurityFeatureNativeInterface
          .cr_sts_feature_establish_session(it.featurePointer).toPosEnum()
    } ?: throw IllegalStateException("Feature not initialized!")
  }

  /**
   * Terminating comes before freeing so that cr_sts_feature_term never gets a freed pointer.
   * Clearing pointers afterwards makes a second call do nothing.
   */
  override fun resetIfInitialized() {
    pointers?.let {
      transportSecurityFeatureNativeInterface.cr_sts_feature_term(it.featurePointer)
      it.freeMemory()
    }
    pointers = null
  }

  /**
   * The raw event integer is turned into its enum with swigToEnum. Each session state is sent as
   * its own output, not wrapped in a TransportSecurityResult.
   */
  override fun onStsFeatureEvent(stsFeatureEvent: Int) {
    val message = when (swigToEnum(stsFeatureEvent)) {
      CR_STS_FEATURE_EVENT_TYPE_SESSION_VALID -> TransportSecurityFeatureOutput.OnSessionValid
      CR_STS_FEATURE_EVENT_TYPE_SESSION_INVALID -> TransportSecurityFeatureOutput.OnSessionInvalid
    }
    posSender.sendResponseToPos(message)
  }

  override fun onAuthRequest() {
  }

  override fun onAuthComplete() {
  }

  override fun onGetSessionCache(
    sessionId: Long,
    protocolVersion: Int,
    featureUsage: Int
  ) {
  }

  /**
   * This is an inner class so that freeMemory can reach the outer object's native interfaces
   * without holding its own references to them.
   */
  private inner class PointerHolder(
    val featurePointer: SWIGTYPE_p_cr_sts_feature_t,
    val hostFeaturePointer: SWIGTYPE_p_sts_host_context_t
  ) {
    /**
     * The feature's JNI resources are cleaned up before the feature itself is freed, and the host
     * context is freed last.
     */
    fun freeMemory() {
      transportSecurityFeatureNativeInterface.cleanup_jni_resources_sts_feature(featurePointer)
      transportSecurityFeatureNativeInterface.cr_sts_feature_free(featurePointer)

      transportSecurityHostFeatureNativeInterface.sts_host_free(hostFeaturePointer)
    }
  }

  @Suppress("ComplexMethod")
  private fun CrStsFeatureResult.toPosEnum(): StsFeatureResult {
    return when (this) {
      CR_STS_FEATURE_RESULT_SUCCESS -> SUCCESS
      CR_STS_FEATURE_RESULT_INVALID_PARAMETER -> INVALID_PARAMETER
      CR_STS_FEATURE_RESULT_NOT_INITIALIZED -> NOT_INITIALIZED
      CR_STS_FEATURE_RESULT_ALREADY_INITIALIZED -> ALREADY_INITIALIZED
      CR_STS_FEATURE_RESULT_NOT_TERMINATED -> NOT_TERMINATED
      CR_STS_FEATURE_RESULT_ALREADY_TERMINATED -> ALREADY_TERMINATED
      CR_STS_FEATURE_RESULT_SESSION_ERROR -> SESSION_ERROR
      CR_STS_FEATURE_RESULT_CALL_UNEXPECTED -> CALL_UNEXPECTED
      CR_STS_FEATURE_RESULT_AUTH_ERROR -> AUTH_ERROR
      CR_STS_FEATURE_RESULT_PROTOCOL_ERROR -> PROTOCOL_ERROR
      CR_STS_FEATURE_RESULT_GENERIC_ERROR -> GENERIC_ERROR
      CR_STS_FEATURE_RESULT_NO_READER -> NO_READER
      CR_STS_FEATURE_RESULT_SESSION_EXPIRED -> SESSION_EXPIRED
    }
  }
}
