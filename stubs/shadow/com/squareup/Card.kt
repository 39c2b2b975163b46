// Stands in for Square's card model library (com.squareup.Card, relocated under shadow.), which no
// registry serves: a card as read by a reader (how it was read, its track data, number, holder,
// brand, expiry and issuer) or keyed in (with its verification code and postal code), made through
// its Builder, which refuses a card without number or input type.
package shadow.com.squareup

import com.squareup.Pan

class Card private constructor(
  val inputType: InputType,
  val trackData: String?,
  val pan: Pan,
  val name: String?,
  val brand: Brand,
  val expirationYear: String?,
  val expirationMonth: String?,
  val issuerIdNumber: String?,
  val issuerBank: String?,
  val verification: String?,
  val postalCode: String?,
) {
  enum class InputType { MANUAL, R4_ENCRYPTED_TRACK, R6_ENCRYPTED_TRACK, X2_ENCRYPTED_TRACK, T2_ENCRYPTED_TRACK }

  /** A card's brand, with the name people are shown. */
  enum class Brand(val humanName: String) {
    VISA("Visa"), MASTER_CARD("MasterCard"), AMERICAN_EXPRESS("American Express"), DISCOVER("Discover"),
    DISCOVER_DINERS("Diners Club"), JCB("JCB"), UNION_PAY("UnionPay"), INTERAC("Interac"), EFTPOS("eftpos"),
    FELICA("FeliCa"), SQUARE_GIFT_CARD("Square Gift Card"), SQUARE_GIFT_CARD_V2("Square Gift Card"), UNKNOWN("Card")
  }

  class Builder {
    private var inputType: InputType? = null
    private var trackData: String? = null
    private var pan: Pan? = null
    private var name: String? = null
    private var brand: Brand = Brand.UNKNOWN
    private var expirationYear: String? = null
    private var expirationMonth: String? = null
    private var issuerIdNumber: String? = null
    private var issuerBank: String? = null
    private var verification: String? = null
    private var postalCode: String? = null

    fun inputType(inputType: InputType) = apply { this.inputType = inputType }
    fun trackData(trackData: String?) = apply { this.trackData = trackData }
    fun pan(pan: Pan?) = apply { this.pan = pan }
    fun name(name: String?) = apply { this.name = name }
    fun brand(brand: Brand) = apply { this.brand = brand }
    fun expirationYear(expirationYear: String?) = apply { this.expirationYear = expirationYear }
    fun expirationMonth(expirationMonth: String?) = apply { this.expirationMonth = expirationMonth }
    fun issuerIdNumber(issuerIdNumber: String?) = apply { this.issuerIdNumber = issuerIdNumber }
    fun issuerBank(issuerBank: String?) = apply { this.issuerBank = issuerBank }
    fun verification(verification: String?) = apply { this.verification = verification }
    fun postalCode(postalCode: String?) = apply { this.postalCode = postalCode }

    /** The card, or null when its number or input type is missing. */
    fun build(): Card? {
      val type = inputType ?: return null
      val number = pan ?: return null
      return Card(type, trackData, number, name, brand, expirationYear, expirationMonth, issuerIdNumber, issuerBank, verification, postalCode)
    }
  }
}
