package com.squareup.cdx.payment

import com.squareup.cardreader.NdefApplicationType
import io.reactivex.Observable

/** What the app asks a reader for: to read or write an NFC record ([message]). */
data class RecordInteractionRequest(
  val message: com.squareup.cardreader.RecordInteraction,
  /** Whether the card leaving the reader ends the interaction. */
  val isCancelable: Boolean,
)

/** A running NFC record interaction and what the reader reports. */
interface RecordInteraction {
  val events: Observable<InteractionEventApi>

  sealed interface Event : InteractionEventApi {
    object BarcodeDetected : Event
    object CardRemoved : Event
    object CardSeated : Event
    data class BarcodeData(val data: String) : Event

    sealed interface Result : Event {
      data class RecordComplete(
        val data: String,
        val recordType: NdefApplicationType,
        val publicKeyFingerprint: String,
        val keySignature: String,
      ) : Result

      object RecordWriteComplete : Result
    }
  }
}
