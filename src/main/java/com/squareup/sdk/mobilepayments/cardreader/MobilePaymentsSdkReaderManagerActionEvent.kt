/*
 * Models analytics action events for card reader management as a sealed hierarchy. Each subtype
 * fixes one ReaderManagerActionEventValue and passes it to BaseMobilePaymentsSdkActionEvent, while
 * its own properties carry the details of that occurrence. Because the hierarchy is sealed, a when
 * over these events can be exhaustive. The nested enum maps each event kind to a fixed string
 * returned by value().
 */
package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

/**
 * Subtypes with no payload are data objects, so each exists as a single instance. Subtypes that
 * carry details are data classes, so two instances compare equal when all their property values
 * match.
 */
sealed class MobilePaymentsSdkReaderManagerActionEvent(
  eventValue: EventValue
) : BaseMobilePaymentsSdkActionEvent(eventValue) {

  data object StartPairingEvent :
    MobilePaymentsSdkReaderManagerActionEvent(
      eventValue = ReaderManagerActionEventValue.READERS_START_PAIRING
    )

  data object PairingSuccessEvent :
    MobilePaymentsSdkReaderManagerActionEvent(
      eventValue = ReaderManagerActionEventValue.READERS_PAIRING_SUCCESS
    )

  data class PairingFailedEvent(
    val error: String
  ) : MobilePaymentsSdkReaderManagerActionEvent(
    eventValue = ReaderManagerActionEventValue.READERS_PAIRING_FAILURE
  )

  data class StopPairingEvent(
    val pairing: Boolean
  ) : MobilePaymentsSdkReaderManagerActionEvent(
    eventValue = ReaderManagerActionEventValue.READERS_STOP_PAIRING
  )

  /**
   * count and names are separate fields, so nothing here forces count to equal names.size; a
   * caller must keep them consistent if that matters downstream.
   */
  data class GetReadersEvent(
    val count: Int,
    val names: List<String>
  ) : MobilePaymentsSdkReaderManagerActionEvent(
    eventValue = ReaderManagerActionEventValue.READERS_GET_ALL_RESULT
  )

  data class GetMobilePaymentsEvent(
    val id: String,
    val name: String?
  ) : MobilePaymentsSdkReaderManagerActionEvent(
    eventValue = ReaderManagerActionEventValue.READERS_GET_ONE_RESULT
  )

  data class ForgetMobilePaymentsEvent(
    val name: String,

    val found: Boolean
  ) : MobilePaymentsSdkReaderManagerActionEvent(
    eventValue = ReaderManagerActionEventValue.READERS_FORGET
  )

  data class MobilePaymentsBlinked(
    val readerInfo: String
  ) : MobilePaymentsSdkReaderManagerActionEvent(
    eventValue = ReaderManagerActionEventValue.READERS_BLINK
  )

  data class RetryConnectionEvent(
    val reader_info: String
  ) : MobilePaymentsSdkReaderManagerActionEvent(
    eventValue = ReaderManagerActionEventValue.READERS_RETRY_CONNECTION
  )

  data class FailedToConnectEvent(
    val reader_info: String
  ) : MobilePaymentsSdkReaderManagerActionEvent(
    eventValue = ReaderManagerActionEventValue.READERS_FAILED_TO_CONNECT
  )

  /**
   * The before and after fields describe one change. Only reader_info_before and
   * reader_serial_number may be null, so every other field must be supplied when the event is
   * built.
   */
  data class ChangeCallbacks(
    val count: Int,

    val change: String,

    val reader_info_before: String?,

    val reader_info_after: String,

    val reader_state_before: String,

    val reader_state_after: String,

    val reader_serial_number: String?
  ) : MobilePaymentsSdkReaderManagerActionEvent(
    eventValue = ReaderManagerActionEventValue.READERS_CHANGE
  )

  /**
   * Implements EventValue by returning the constructor string from value(). Each constant has its
   * own string, so no two event kinds report the same value.
   */
  enum class ReaderManagerActionEventValue constructor(val value: String) : com.squareup.sdk.mobilepayments.shared.analytics.EventValue {
    READERS_START_PAIRING(value = "ReaderManager.pairReader Called"),
    READERS_PAIRING_SUCCESS(value = "ReaderManager Pairing Succeeded"),
    READERS_PAIRING_FAILURE(value = "ReaderManager Pairing Failed"),
    READERS_STOP_PAIRING(value = "PairingHandle.stop Called"),
    READERS_GET_ALL_RESULT(value = "ReaderManager.getReaders Called"),
    READERS_GET_ONE_RESULT(value = "ReaderManager.getReader Called"),
    READERS_FORGET(value = "ReaderManager Forget Reader"),
    READERS_BLINK(value = "ReaderManager Reader Blinked"),
    READERS_RETRY_CONNECTION(value = "ReaderManager Retrying connection to reader"),
    READERS_FAILED_TO_CONNECT(value = "ReaderManager Reader failed to connect"),
    READERS_CHANGE(value = "ReaderManager Changed Callback");

    override fun value(): String {
      return value
    }

  }
}
