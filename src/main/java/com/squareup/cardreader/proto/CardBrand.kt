/*
 * Maps the card brands that reader messages carry to their proto wire numbers, 0 to 12. ADAPTER
 * reads and writes them with Wire as proto2 enums whose default is UNKNOWN_BRAND, and decodes
 * through fromValue, which returns null for a number with no brand, such as 13.
 */
package com.squareup.cardreader.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class CardBrand(
  override val value: Int
) : WireEnum {
  UNKNOWN_BRAND(0),
  VISA(1),
  MASTERCARD(2),
  AMERICAN_EXPRESS(3),
  DISCOVER(4),
  DISCOVER_DINERS(5),
  JCB(6),
  UNION_PAY(7),
  INTERAC(8),
  EFTPOS(9),
  FELICA(10),
  SQUARE_GIFT_CARD(11),
  EBT(12),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CardBrand> = object : EnumAdapter<CardBrand>(CardBrand::class, Syntax.PROTO_2, UNKNOWN_BRAND) {
      override fun fromValue(value: Int): CardBrand? = CardBrand.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): CardBrand? = when (value) {
      0 -> UNKNOWN_BRAND
      1 -> VISA
      2 -> MASTERCARD
      3 -> AMERICAN_EXPRESS
      4 -> DISCOVER
      5 -> DISCOVER_DINERS
      6 -> JCB
      7 -> UNION_PAY
      8 -> INTERAC
      9 -> EFTPOS
      10 -> FELICA
      11 -> SQUARE_GIFT_CARD
      12 -> EBT
      else -> null
    }
  }
}
