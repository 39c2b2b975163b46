/*
 * Gathers the types a reader's native library setup is built from: the steps it waits through, why
 * it can fail, what it ends with, a hook that records the reader type, and an adapter that turns a
 * server response into an Rx Single. The adapter runs its suspending await inside rxSingle, once
 * per subscription. The steps that hold data carry forward what earlier steps learned. They gain
 * fields in the order declared: the comms version, then the reader type, serial number, firmware
 * version and tamper status, and finally the tamper report worker.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.CardReaderFeatureOutput.OnCommsVersionAcquired
import com.squareup.cardreader.CardreaderType
import com.squareup.cdx.analytics.DebugMessage
import com.squareup.protos.client.bills.CardData
import com.squareup.receiving.SuccessOrFailure
import com.squareup.server.StandardResponse
import com.squareup.workflow1.Worker
import io.reactivex.Single
import javax.inject.Qualifier
import kotlinx.coroutines.rx2.rxSingle

/** Whether the native card reader library logs. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NativeLoggingEnabled

/** Keeps the type of the reader last set up, for the card data of payments. */
interface LcrReaderTypeProvider {
  fun setType(type: CardData.ReaderType)
}

/** The steps of setting up a reader's native library (see [LcrInitializationWorkflow]). */
sealed class LcrInitState : DebugMessage {
  /**
   * The first three steps are objects with no data, so each compares equal only to itself.
   */
  object WaitingForReaderInitialization : LcrInitState()
  object WaitingForLcrFeatureFlags : LcrInitState()
  object WaitingForCommsVersion : LcrInitState()
  data class WaitingForReaderReady(val commsVersion: OnCommsVersionAcquired) : LcrInitState()
  data class WaitingForFeatureFlags(val commsVersion: OnCommsVersionAcquired, val readerType: CardreaderType) : LcrInitState()
  data class WaitingForSerialNumber(val commsVersion: OnCommsVersionAcquired, val readerType: CardreaderType) : LcrInitState()
  data class WaitingForFirmwareVersion(
    val commsVersion: OnCommsVersionAcquired,
    val readerType: CardreaderType,
    val serialNumber: String,
  ) : LcrInitState()
  data class WaitingForTamperStatus(
    val commsVersion: OnCommsVersionAcquired,
    val readerType: CardreaderType,
    val serialNumber: String,
    val firmwareVersion: String,
  ) : LcrInitState()
  data class WaitingForTamperData(
    val commsVersion: OnCommsVersionAcquired,
    val readerType: CardreaderType,
    val tamperStatus: com.squareup.cardreader.TamperFeatureOutput.TamperStatus,
    val serialNumber: String,
    val firmwareVersion: String,
  ) : LcrInitState()
  /**
   * Holds the worker that reports the tamper result to the server, so the workflow rendering this
   * step can run it and read its success or failure.
   */
  data class WaitingForTamperServer(
    val commsVersion: OnCommsVersionAcquired,
    val readerType: CardreaderType,
    val tamperWorker: Worker<SuccessOrFailure<com.squareup.protos.client.tarkin.ReportDamagedReaderResponse>>,
    val tamperStatus: com.squareup.cardreader.TamperFeatureOutput.TamperStatus,
    val serialNumber: String,
    val firmwareVersion: String,
  ) : LcrInitState()
  /**
   * Failed and Ready carry no data; the reason for a failure is carried by LcrInitOutput.Failed.
   */
  object Failed : LcrInitState()
  object Ready : LcrInitState()
}

enum class LcrFailure {
  CardReaderFeatureFailed,
  FeatureFlagsFailed,
  CardreaderUpdateRequired,
  R6NotAllowed,
}

/**
 * Only a smart reader's result carries the comms version and reader properties; a magstripe
 * reader's result carries just its type.
 */
sealed class LcrInitOutput {
  data class SmartReady(
    val readerType: CardreaderType,
    val commsVersion: OnCommsVersionAcquired,
    val readerProperties: ReaderProperties,
  ) : LcrInitOutput()

  data class MagstripeReady(val readerType: CardreaderType) : LcrInitOutput()

  data class Failed(val reason: LcrFailure) : LcrInitOutput()
}

/** The server's answer as a single that completes once it came. */
internal fun <T : Any> StandardResponse<T>.successOrFailure(): Single<SuccessOrFailure<T>> =
  rxSingle { awaitSuccessOrFailure() }
