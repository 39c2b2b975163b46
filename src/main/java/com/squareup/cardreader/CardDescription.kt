package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Proto field numbers fix the wire layout, so renumbering a field breaks reading data already
 * serialized.
 */
@Serializable
data class CardDescription(
    @ProtoNumber(1) val cardBrand: CardBrand,
    @ProtoNumber(2) val last4: String,
    /**
     * This field can be `null`.
     */
    @ProtoNumber(3) val name: String?,
    /**
     * This object represents a bank institution.
     */
    @ProtoNumber(4) val cardIssuerBank: CardIssuerBank,
    /**
     * The issuer identification digits of the card's account number.
     *
     * This field can be `null`.
     */
    @ProtoNumber(5) val issuerIdNumber: String?,
    /**
     * The card's expiration month in format MM (e.g. "04" for April).
     *
     * This field will be `null` if the card doesn't have an expiration month.
     */
    @ProtoNumber(6) val expirationMonth: String?,
    /**
     * The card's expiration year in format YY (e.g. "23" for 2023).
     *
     * This field will be `null` if the card doesn't have an expiration year.
     */
    @ProtoNumber(7) val expirationYear: String?,
) {
    /**
     * Combines every constructor field, the same ones the generated equals compares, so equal
     * instances hash equal. A null field adds 0 before the next multiply by 37.
     */
    override fun hashCode(): Int {
        var result = cardBrand.hashCode()
        result = result * 37 + last4.hashCode()
        result = result * 37 + (name?.hashCode() ?: 0)
        result = result * 37 + cardIssuerBank.hashCode()
        result = result * 37 + (issuerIdNumber?.hashCode() ?: 0)
        result = result * 37 + (expirationMonth?.hashCode() ?: 0)
        result = result * 37 + (expirationYear?.hashCode() ?: 0)
        return result
    }

    // Card details are kept out of the string form.
    override fun toString(): String = "CardDescription"
}
