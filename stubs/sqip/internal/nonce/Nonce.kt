// Stands in for sqip's nonce package (Square's In-App Payments SDK, not served): the factory of a
// card entry's controller, the nonce request handler a controller holds, and the card entry result
// as an intent extra.
package sqip.internal.nonce

import android.os.Parcel
import android.os.Parcelable
import sqip.internal.BaseCardEntryActivity
import sqip.internal.CardEntryActivityController
import sqip.internal.CardEntryResult
import sqip.internal.CardEntryResult.CardAndNonceResult
import sqip.internal.CardEntryResult.RawResult.RawCreditCardResult
import sqip.internal.CardEntryResult.RawResult.RawGiftCardResult

abstract class CardEntryActivityControllerFactory {
  protected abstract fun makeController(activity: BaseCardEntryActivity): CardEntryActivityController

  fun create(activity: BaseCardEntryActivity): CardEntryActivityController =
    makeController(activity).attach(activity)
}

/** Exchanges a card for a nonce with Square's servers; a raw card entry asks for none. */
interface CreateCardNonceRequestHandler

class CardEntryResultParcelable(val result: CardEntryResult) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    when (result) {
      is CardAndNonceResult -> {
        dest.writeInt(0)
        dest.writeString(result.nonce)
      }
      is RawCreditCardResult -> {
        dest.writeInt(1)
        dest.writeString(result.cardNumber)
        dest.writeString(result.cvv)
        dest.writeInt(result.expirationMonth)
        dest.writeInt(result.expirationYear)
        dest.writeString(result.postCode)
      }
      is RawGiftCardResult -> {
        dest.writeInt(2)
        dest.writeString(result.cardNumber)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<CardEntryResultParcelable> {
    override fun createFromParcel(source: Parcel): CardEntryResultParcelable =
      CardEntryResultParcelable(
        when (source.readInt()) {
          0 -> CardAndNonceResult(source.readString()!!)
          1 -> RawCreditCardResult(
            source.readString()!!, source.readString()!!, source.readInt(), source.readInt(),
            source.readString()
          )
          else -> RawGiftCardResult(source.readString()!!)
        }
      )

    override fun newArray(size: Int): Array<CardEntryResultParcelable?> = arrayOfNulls(size)
  }
}
