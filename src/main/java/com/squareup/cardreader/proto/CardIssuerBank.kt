/*
 * Maps card issuer banks to proto wire numbers. BANK_UNKNOWN (0) is the only bank, so fromValue
 * returns it for 0 and null for any other number. ADAPTER uses it as the proto2 default.
 */
package com.squareup.cardreader.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class CardIssuerBank(
  override val value: Int
) : WireEnum {
  BANK_UNKNOWN(0),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CardIssuerBank> = object : EnumAdapter<CardIssuerBank>(CardIssuerBank::class, Syntax.PROTO_2, BANK_UNKNOWN) {
      override fun fromValue(value: Int): CardIssuerBank? = CardIssuerBank.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): CardIssuerBank? = when (value) {
      0 -> BANK_UNKNOWN
      else -> null
    }
  }
}
