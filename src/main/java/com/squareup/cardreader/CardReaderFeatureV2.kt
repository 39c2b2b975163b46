/*
 * Wraps one native card reader handle and turns each incoming message into a native call and a
 * ReaderOutput. The message can initialize the reader, attach a transport, process an ECR callback
 * or push feature flags. Most results are also sent to the PoS side through posSender. initialize
 * must succeed first, because it stores the native pointer that later calls read. Only
 * resetIfInitialized and setCryptoApi check whether that pointer is set. The object passes itself
 * as `this` to the native initialize calls, and its override callbacks convert native int codes
 * into PoS output messages.
 */
package com.squareup.cardreader

import android.os.Handler
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeCardReaderFeature
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeType
import com.squareup.cardreader.CardReaderFeatureMessage.NotifyReaderPlugged
import com.squareup.cardreader.CardReaderFeatureMessage.ProcessEcrCallback
import com.squareup.cardreader.CardReaderFeatureMessage.SetLcrFeatureFlags
import com.squareup.cardreader.CardReaderFeatureOutput.CardreaderResult.CardreaderResultCommsError
import com.squareup.cardreader.CardReaderFeatureOutput.LcrFeatureFlagsFailed
import com.squareup.cardreader.CardReaderFeatureOutput.LcrFeatureFlagsSuccess
import com.squareup.cardreader.CardReaderFeatureOutput.OnCommsVersionAcquired
import com.squareup.cardreader.CardReaderFeatureOutput.OnEcrCallbackRecvd
import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderError
import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.CardReaderFeatureOutput.OnReportError
import com.squareup.cardreader.CardReaderFeatureOutput.ReaderPluggedFailed
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.cardreader.lcr.CrCardreaderResult
import com.squareup.cardreader.lcr.CrCardreaderType
import com.squareup.cardreader.lcr.CrCommsVersionResult
import com.squareup.cardreader.lcr.CrsSecureSessionCommsApi
import com.squareup.cardreader.lcr.LogNativeInterface
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_cardreader_t
import com.squareup.cardreaders.EcrCustomTmsCache
import com.squareup.environment.EnvironmentResolver
import com.squareup.features.buyer.AvailableBuyerFeature
import com.squareup.features.buyer.SharedBuyerFeatures
import java.util.Locale
import logcat.LogPriority.DEBUG
import logcat.logcat

/**
 * The timer and backend pointers are read when initialize runs, not at construction;
 * backendProvider is used only for InitializeType.Standard.
 */
class CardReaderFeatureV2(
  private val posSender: SendsToPos<CardReaderFeatureOutput>,
  private val timerProvider: TimerPointerProvider,
  private val backendProvider: BackendPointerProvider,
  private val cardreaderNative: CardreaderNativeInterface,
  private val logNative: LogNativeInterface,
  private val installationId: String,
  private val environmentResolver: EnvironmentResolver,
  private val ecrCustomTmsCache: EcrCustomTmsCache,
  private val lcrHandler: Handler,
  private val features: SharedBuyerFeatures,
) : CardreaderPointerProvider,
  CanReset,
  CardReaderFeature,
  ReaderMessageHandler<CardReaderFeatureMessage, Unit, ReaderOutput>,
  TransportSecurityCardreaderPointerProvider {
  /**
   * Set only by a successful initialize. cardreaderPointer, notifyReaderPlugged and
   * setLcrFeatureFlags read it without checking, so calling them first throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var featurePointer: SWIGTYPE_p_cr_cardreader_t
  override fun cardreaderPointer() = featurePointer

  override fun handleMessage(
    message: CardReaderFeatureMessage,
    context: Unit?
  ): ReaderOutput {
    return when (message) {
      is InitializeCardReaderFeature -> {
        // The initialize result is a CardReaderFeatureOutput, so it can be both sent to PoS and
        // returned as the ReaderOutput.
        val deviceInitialized = initialize(message)
        posSender.sendResponseToPos(deviceInitialized)
        deviceInitialized
      }
      is NotifyReaderPlugged -> {
        // connectTransport sends failures to PoS itself; success is only returned.
        connectTransport(message)
      }
      ProcessEcrCallback -> {
        // The outcome of native processing is not inspected, so this branch always returns
        // Success.
        cardreaderNative.process_ecr_callback()
        ReaderOutput.Success(message)
      }
      is SetLcrFeatureFlags -> {
        val enumFromNative = setLcrFeatureFlags(message.featureFlags)
        // Any code other than success is converted to its PoS enum and wrapped as a failure.
        val output = when (enumFromNative) {
          CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS -> LcrFeatureFlagsSuccess
          else -> LcrFeatureFlagsFailed(LcrEnumUtilities.toPosEnum(enumFromNative))
        }
        posSender.sendResponseToPos(output)
        output
      }
    }
  }

  private fun connectRpcSocket(
    hostName: String
  ): Boolean {
    val split = hostName.split(":")
    val currentServerName = split[0]
    val currentServerPort = split[1]
    // There are up to 5 attempts, and a 300 ms sleep follows every failed one, including the last.
    // This blocks the calling thread for at least 1500 ms of sleep when all attempts fail.
    for (i in 0 until RPC_SOCKET_CONNECTION_RETRY_COUNT) {
      val connected = cardreaderNative.cardreader_connect_rpc_socket(
        currentServerName, currentServerPort.toInt()
      )
      if (connected) {
        return true
      }
      // wait before the next attempt
      Thread.sleep(RPC_SOCKET_CONNECTION_SLEEP_MS)
    }
    return false
  }

  /**
   * Ecr and Standard attach through the native plugged notice on featurePointer. Rpc uses a TCP
   * socket when a host name is given and IPC otherwise.
   */
  private fun connectTransport(message: NotifyReaderPlugged) =
    when (message.initializeType) {
      is InitializeType.Ecr,
      InitializeType.Standard -> {
        notifyReaderPlugged(message)
      }
      is InitializeType.Rpc -> {
        if (message.initializeType.tcpHostName != null) {
          connectTcpReader(message)
        } else {
          connectRpcReader(message)
        }
      }
    }

  private fun notifyReaderPlugged(
    message: NotifyReaderPlugged
  ): ReaderOutput {
    // On success the original message is echoed back. Any other code is converted, sent to PoS,
    // then returned.
    val result = cardreaderNative.cr_cardreader_notify_reader_plugged(featurePointer)

    return if (result == CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS) {
      ReaderOutput.Success(message)
    } else {
      ReaderPluggedFailed(LcrEnumUtilities.toPosEnum(result!!)).also {
        posSender.sendResponseToPos(it)
      }
    }
  }

  private fun connectTcpReader(
    message: NotifyReaderPlugged
  ): ReaderOutput {
    // The cast and non-null assertion hold because connectTransport calls this only for Rpc with a
    // non-null tcpHostName.
    val tcpHostName = (message.initializeType as InitializeType.Rpc).tcpHostName!!

    return if (connectRpcSocket(tcpHostName)) {
      ReaderOutput.Success(message)
    } else {
      // A socket failure carries no native result code, so it is reported as a generic comms
      // error.
      ReaderPluggedFailed(CardreaderResultCommsError).also {
        posSender.sendResponseToPos(it)
      }
    }
  }

  private fun connectRpcReader(
    message: NotifyReaderPlugged,
  ): ReaderOutput {
    // The IPC connect returns only a boolean, so failure maps to the same comms error as the TCP
    // path.
    return if (cardreaderNative.cardreader_connect_rpc_ipc()) {
      ReaderOutput.Success(message)
    } else {
      ReaderPluggedFailed(CardreaderResultCommsError).also {
        posSender.sendResponseToPos(it)
      }
    }
  }

  private fun initialize(message: InitializeCardReaderFeature): CardReaderFeatureOutput {
    // set_logging_enabled runs before any native initialize call. Its return value is ignored, and
    // let only sequences it ahead of the when.
    val nativeCardreaderPtr: SWIGTYPE_p_cr_cardreader_t? = logNative.set_logging_enabled(message.lcrLogging).let {
      when (val initializeType = message.initializeType) {
        is InitializeType.Rpc -> cardreaderNative.cardreader_initialize_rpc(
          timerProvider.timerPointer(),
          this
        )
        is InitializeType.Ecr -> {
          // Remove dashes, keep the first 14 characters, and make sure formatting is uppercase
          val trimmedName: String =
            "EC" + installationId.replace("-", "").take(14).uppercase(Locale.US)

          // A cached custom TMS takes precedence, and no country code is needed then. The reader
          // name is "EC" plus at most 14 characters: an id such as "ab12-cd34-ef56-7890" becomes
          // "ab12cd34ef567890", is cut to "ab12cd34ef5678", and ends as "ECAB12CD34EF5678".
          if (ecrCustomTmsCache.ecrCustomTms != null) {
            logcat(DEBUG) { "Initializing ecr with custom tms: %s".format(Locale.US, ecrCustomTmsCache.ecrCustomTms) }
            cardreaderNative.cardreader_initialize_ecr_with_tms(
              timerProvider.timerPointer(),
              this,
              trimmedName,
              ecrCustomTmsCache.ecrCustomTms!!.tmsName,
              ecrCustomTmsCache.ecrCustomTms!!.tmsData
            )
          } else {
            logcat(DEBUG) { "Initializing ecr" }
            // This return leaves initialize itself, through the inline let, so featurePointer is
            // not touched when the country code is missing.
            val accountCountryCode = initializeType.accountCountryCode
              ?: return CardReaderFeatureOutput.OnCardReaderFeatureFailed(
                CardReaderFeatureOutput.CardreaderResult.CardreaderResultNotInitialized
              )
            cardreaderNative.cardreader_initialize_ecr(
              timerProvider.timerPointer(),
              this,
              accountCountryCode,
              trimmedName,
              environmentResolver.isProduction,
              features.isEnabled(AvailableBuyerFeature.ECR_ENABLE_INTERAC)
            )
          }
        }
        // Standard is the only type that passes the backend pointer to native init.
        InitializeType.Standard -> {
          cardreaderNative.cardreader_initialize(
            backendProvider.backendPointer(), timerProvider.timerPointer(),
            this
          )
        }
      }
    }

    // A null pointer from native init means failure, and featurePointer keeps whatever it held
    // before.
    if (nativeCardreaderPtr == null) {
      return CardReaderFeatureOutput.OnCardReaderFeatureFailed(
        CardReaderFeatureOutput.CardreaderResult.CardreaderResultNotInitialized
      )
    }
    featurePointer = nativeCardreaderPtr

    return CardReaderFeatureOutput.OnCardReaderFeatureInitialized
  }

  /**
   * This does nothing if initialize never succeeded. Order matters: the unplug notice and term
   * still use the handle, JNI resources are released next, and free comes last because it releases
   * the handle itself.
   */
  override fun resetIfInitialized() {
    if (::featurePointer.isInitialized) {
      cardreaderNative.cr_cardreader_notify_reader_unplugged(featurePointer)

      cardreaderNative.cr_cardreader_term(featurePointer)
      cardreaderNative.cleanup_jni_resources_cardreader(featurePointer)
      cardreaderNative.cr_cardreader_free(featurePointer)
    }
  }

  /**
   * The crypto API is silently dropped when no handle exists yet.
   */
  override fun setCryptoApi(secureSessionCommsApi: CrsSecureSessionCommsApi) {
    if (::featurePointer.isInitialized) {
      cardreaderNative.cr_cardreader_set_crypto_api(
        featurePointer, secureSessionCommsApi
      )
    }
  }

  /**
   * The native int is mapped to the SWIG enum first, then to the PoS reader type.
   */
  override fun onReaderReady(readerType: Int) {
    posSender.sendResponseToPos(
      OnReaderReady(LcrEnumUtilities.toPosEnum(CrCardreaderType.swigToEnum(readerType)))
    )
  }

  override fun onReaderError() {
    posSender.sendResponseToPos(OnReaderError)
  }

  override fun onCommsVersionAcquired(
    commsVersionResultInt: Int,
    transportVersion: Int,
    appVersion: Int,
    endpointVersion: Int
  ) {
    // Only the result code is enum-mapped; the three version numbers pass through unchanged.
    posSender.sendResponseToPos(
      OnCommsVersionAcquired(
        LcrEnumUtilities.toPosEnum(CrCommsVersionResult.swigToEnum(commsVersionResultInt)),
        transportVersion, appVersion, endpointVersion
      )
    )
  }

  override fun reportError(
    endPoint: Int,
    message: String
  ) {
    posSender.sendResponseToPos(OnReportError(endPoint, message))
  }

  override fun onRpcCallbackRecvd() {
    // Posting moves RPC callback processing onto lcrHandler's thread instead of the thread that
    // delivered the callback.
    lcrHandler.post {
      cardreaderNative.process_rpc_callback()
    }
  }

  override fun onEcrCallbackRecvd() {
    // Nothing is processed here; in this class, processing happens only when a ProcessEcrCallback
    // message reaches handleMessage.
    posSender.sendResponseToPos(OnEcrCallbackRecvd)
  }

  /**
   * Flows the feature flags from PoS to LCR, one key at a time.
   *
   * On the first failure we stop and return the error code back to PoS.
   */
  private fun setLcrFeatureFlags(
    featureFlags: Map<String, Boolean>
  ): CrCardreaderResult {
    // An empty map makes no native calls and returns success. Flags set before a failing one stay
    // applied; for {a=true, b=false} with b failing, a is sent as 1 and b's error code is
    // returned.
    var resultCode: CrCardreaderResult
    featureFlags.entries.forEach {
      resultCode = cardreaderNative.system_set_lcr_feature_flag(
        featurePointer, it.key, when (it.value) {
          true -> ENABLED
          false -> DISABLED
        }
      )

      if (resultCode != CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS) {
        // This is a non-local return out of the inline forEach, so it ends setLcrFeatureFlags and
        // skips any remaining entries.
        return resultCode
      }
    }
    return CrCardreaderResult.CR_CARDREADER_RESULT_SUCCESS
  }

  private companion object {
    /**
     * LCR interface functions expect this form of bool.
     */
    @Deprecated(
      message = "This is the workaround for the Java interop to interact with the native LCR.",
    )
    /**
     * Each Boolean flag is sent as this Short, 1 for true and 0 for false.
     */
    const val ENABLED: Short = 1
    @Deprecated(
      message = "This is the workaround for the Java interop to interact with the native LCR.",
    )
    const val DISABLED: Short = 0
    /**
     * Together with the sleep below, this bounds connectRpcSocket to 5 attempts with 300 ms waits.
     */
    @Deprecated(message = "Temporarily put back to avoid exception.")
    const val RPC_SOCKET_CONNECTION_RETRY_COUNT: Short = 5
    @Deprecated(message = "Temporarily put back to avoid exception.")
    const val RPC_SOCKET_CONNECTION_SLEEP_MS: Long = 300
  }
}
