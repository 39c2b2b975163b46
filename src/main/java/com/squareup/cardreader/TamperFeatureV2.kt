/*
 * Runs the reader's tamper feature through the native library. handleMessage initializes the
 * native feature, or asks it for the status, the data or a reset of the flagged tag, and turns the
 * call's result into Success or Failure. The status and data arrive later through onTamperStatus
 * and onTamperData, which convert them and send them to the POS side. Inputs fail until
 * InitializeTamperFeature has set the pointer, and resetIfInitialized releases it.
 */
package com.squareup.cardreader

import com.squareup.cardreader.TamperFeatureMessage.ClearFlaggedStatus
import com.squareup.cardreader.TamperFeatureMessage.InitializeTamperFeature
import com.squareup.cardreader.TamperFeatureMessage.RequestTamperData
import com.squareup.cardreader.TamperFeatureMessage.RequestTamperStatus
import com.squareup.cardreader.TamperFeatureOutput.TamperStatus
import com.squareup.cardreader.lcr.CrTamperResult
import com.squareup.cardreader.lcr.CrTamperStatus
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_tamper_t
import com.squareup.cardreader.lcr.TamperFeatureNativeInterface

/** The reader's tamper feature: asks the native feature for the status and data, which come back by callback. */
internal class TamperFeatureV2(
  private val posSender: SendsToPos<TamperFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider,
  private val nativeFeature: TamperFeatureNativeInterface,
) : CanReset, TamperFeature, ReaderMessageHandler<TamperFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  private var featurePointer: SWIGTYPE_p_cr_tamper_t? = null

  override fun handleMessage(message: TamperFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput {
    if (message == InitializeTamperFeature) {
      featurePointer = nativeFeature.tamper_initialize(cardreaderProvider.cardreaderPointer(), this)
      return if (featurePointer != null) {
        ReaderMessage.ReaderOutput.Success(message)
      } else {
        ReaderMessage.ReaderOutput.Failure(message)
      }
    }
    // Without a pointer, no native call is made and the input fails.
    val pointer = featurePointer ?: return ReaderMessage.ReaderOutput.Failure(message)
    val result = when (message) {
      RequestTamperStatus -> nativeFeature.cr_tamper_get_tamper_status(pointer)
      RequestTamperData -> nativeFeature.cr_tamper_get_tamper_data(pointer)
      ClearFlaggedStatus -> nativeFeature.cr_tamper_reset_tag(pointer)
      // This branch cannot be reached after the early return above; it exists so the when covers
      // every input.
      InitializeTamperFeature -> CrTamperResult.CR_TAMPER_RESULT_SUCCESS
    }
    // Success reports only the result of the request itself; the status or data comes back through
    // the callbacks below.
    return if (result == CrTamperResult.CR_TAMPER_RESULT_SUCCESS) {
      ReaderMessage.ReaderOutput.Success(message)
    } else {
      ReaderMessage.ReaderOutput.Failure(message)
    }
  }

  override fun onTamperStatus(status: Int) {
    // The raw int from the native side becomes the library enum, which then maps one for one onto
    // the four POS statuses.
    val tamperStatus = when (CrTamperStatus.swigToEnum(status)) {
      CrTamperStatus.CR_TAMPER_STATUS_NORMAL -> TamperStatus.TamperStatusNormal
      CrTamperStatus.CR_TAMPER_STATUS_TAMPERED -> TamperStatus.TamperStatusTampered
      CrTamperStatus.CR_TAMPER_STATUS_FLAGGED -> TamperStatus.TamperStatusFlagged
      CrTamperStatus.CR_TAMPER_STATUS_UNKNOWN -> TamperStatus.TamperStatusUnknown
    }
    posSender.sendResponseToPos(TamperFeatureOutput.OnTamperStatus(tamperStatus))
  }

  override fun onTamperData(data: ByteArray) {
    // toList copies the bytes into the List<Byte> that OnTamperData holds.
    posSender.sendResponseToPos(TamperFeatureOutput.OnTamperData(data.toList()))
  }

  /**
   * The native tamper feature is terminated, its JNI resources are cleaned up, and only then is it
   * freed. Clearing the pointer afterwards makes a second call do nothing.
   */
  override fun resetIfInitialized() {
    featurePointer?.let {
      nativeFeature.cr_tamper_term(it)
      nativeFeature.cleanup_jni_resources_tamper(it)
      nativeFeature.cr_tamper_free(it)
    }
    featurePointer = null
  }
}

/** The native tamper feature's calls back into the host. */
interface TamperFeature {
  fun onTamperStatus(status: Int)

  fun onTamperData(data: ByteArray)
}
