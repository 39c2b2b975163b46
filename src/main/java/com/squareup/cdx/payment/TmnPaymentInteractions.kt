package com.squareup.cdx.payment

import com.squareup.cardreader.TmnBrandId
import com.squareup.cardreader.TmnMessage
import com.squareup.cardreader.TmnTransactionResult
import com.squareup.cardreaders.Cardreader
import io.reactivex.Observable

/** What the app asks a reader for: a transit/e-money (TMN) payment or balance check of [amountAuthorized] yen. */
data class TmnPaymentInteractionRequest(
  val requestType: RequestType,
  val brandId: TmnBrandId,
  val amountAuthorized: Long,
  /** The app's id of this transaction, sent on to the reader. */
  val clientId: String,
) {
  enum class RequestType { Payment, CheckBalance }
}

/** A running TMN payment: what the reader reports, and the app's cancel. */
interface TmnPaymentInteraction {
  val events: Observable<TmnPaymentInteractionEvent>

  /** The reader taking the payment. */
  val activeReader: Cardreader?

  fun cancel()
}

/** What a TMN payment reports. */
sealed interface TmnPaymentInteractionEvent : InteractionEventApi {
  /** The reader began writing the card: until it ends, the write's result may be unknown (Miryo). */
  data class CardWriteStarted(val connectionId: String, val transactionid: String) : TmnPaymentInteractionEvent

  sealed class Request : TmnPaymentInteractionEvent {
    /** The card's data, for the e-money center. */
    class AuthRequest(val tmnData: List<Byte>) : Request()

    /** What the reader asks the app to show: its message, the amount and the card's balance (yen, as text). */
    data class DisplayRequest(val displayMessage: TmnMessage, val amount: String, val balance: String) : Request()
  }

  sealed class Result : TmnPaymentInteractionEvent {
    sealed class TerminalResult : Result() {
      object TmnPaymentCanceled : TerminalResult() {
        override fun toString() = "TmnPaymentCanceled"
      }

      data class TmnPaymentComplete(
        val transactionResult: TmnTransactionResult,
        val balance: String?,
        val serverId: String?,
      ) : TerminalResult()

      data class NetworkError(val transactionId: String) : TerminalResult()
    }

    /** The card's write ended with its result unknown; [balanceBefore] is the balance before it. */
    sealed class MiryoResult : Result() {
      abstract val balanceBefore: Long

      data class NetworkErrorInMiryo(override val balanceBefore: Long) : MiryoResult()

      data class ReaderBecameAvailableInMiryo(override val balanceBefore: Long) : MiryoResult()

      data class ReaderBecameUnavailableInMiryo(
        override val balanceBefore: Long,
        val hasAvailableCardReader: Boolean,
      ) : MiryoResult()

      data class TmnErrorInMiryo(override val balanceBefore: Long, val amount: Long) : MiryoResult()
    }
  }
}
