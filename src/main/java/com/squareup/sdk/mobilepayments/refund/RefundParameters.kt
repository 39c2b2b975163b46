package com.squareup.sdk.mobilepayments.refund

import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Money

/** Represents the set of parameters that are necessary to make a refund. **/
class RefundParameters private constructor(
    @get:Suppress("MemberVisibilityCanBePrivate")
    val amountMoney: Money,
    val paymentId: String?,
    val appFeeMoney: Money?,
    val orderId: String?,
    val teamMemberId: String?,
    val reason: String?,
    val brand: Card.Brand?
) {

    /** Builder class used to create instances of [RefundParameters]. */
    class Builder internal constructor(@Suppress("MemberVisibilityCanBePrivate") val amountMoney: Money) {

        private var paymentId: String? = null
        private var appFeeMoney: Money? = null
        private var orderId: String? = null
        private var teamMemberId: String? = null
        private var reason: String? = null
        private var brand: Card.Brand? = null

        /**
         * Internal, so outside callers can set a payment id only through the companion factories,
         * which decide whether a brand goes with it.
         */
        internal fun paymentId(paymentId: String): Builder {
            this.paymentId = paymentId
            return this
        }

        fun appFeeMoney(appFeeMoney: Money): Builder {
            this.appFeeMoney = appFeeMoney
            return this
        }

        fun orderId(orderId: String?): Builder {
            this.orderId = orderId
            return this
        }

        fun teamMemberId(teamMemberId: String?): Builder {
            this.teamMemberId = teamMemberId
            return this
        }

        @Suppress("unused")
        fun reason(reason: String): Builder {
            this.reason = reason
            return this
        }

        /**
         * Internal for the same reason: only builderForCardPresentRefund pairs a brand with a
         * payment id.
         */
        internal fun brand(brand: Card.Brand): Builder {
            this.brand = brand
            return this
        }

        /**
         * No validation happens here; any field never set stays null in the result.
         */
        fun build(): RefundParameters {
            return RefundParameters(amountMoney, paymentId, appFeeMoney, orderId, teamMemberId, reason, brand)
        }
    }

    /**
     * True only for the builderForCardNotPresentRefund shape: the card-present factory always sets
     * a brand, and the unlinked factory sets neither field.
     */
    fun isCNPRefund(): Boolean = (paymentId != null && brand == null)

    /**
     * Needs both a payment id and the EBT brand, so an EBT refund is never also a CNP refund.
     */
    fun isEbtRefund(): Boolean = (brand == Card.Brand.EBT && paymentId != null)

    companion object {

        /**
         * Creates a [Builder] suitable for building [RefundParameters] representing a card present
         * refund request.
         *
         * @param amountMoney The Money to refund.
         * @param brand The [Card.Brand] of the card payment method to refund.
         * @param paymentId The id of the original customer payment to this merchant.
         */
        @JvmStatic
        fun builderForCardPresentRefund(amountMoney: Money, brand: Card.Brand, paymentId: String): Builder {
            return Builder(amountMoney).paymentId(paymentId).brand(brand)
        }

        /**
         * Creates a [Builder] suitable for building [RefundParameters] representing a card not present
         * refund request.
         *
         * @param amountMoney The Money to refund.
         * @param paymentId The id of the original customer payment to this merchant.
         */
        @JvmStatic
        fun builderForCardNotPresentRefund(amountMoney: Money, paymentId: String): Builder {
            return Builder(amountMoney).paymentId(paymentId)
        }

        /**
         * Creates a [Builder] suitable for building [RefundParameters] representing an unlinked
         * refund request.
         *
         * @param amountMoney The Money to refund.
         */
        @JvmStatic
        fun builderForUnlinkedRefund(amountMoney: Money): Builder {
            return Builder(amountMoney)
        }
    }

    /**
     * Compares all seven fields; keep this in step with hashCode and toString when a field is
     * added.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RefundParameters

        if (amountMoney != other.amountMoney) return false
        if (paymentId != other.paymentId) return false
        if (appFeeMoney != other.appFeeMoney) return false
        if (orderId != other.orderId) return false
        if (teamMemberId != other.teamMemberId) return false
        if (reason != other.reason) return false
        if (brand != other.brand) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amountMoney.hashCode()
        // Null fields contribute 0, so two instances with the same nulls hash alike.
        result = 31 * result + (paymentId?.hashCode() ?: 0)
        result = 31 * result + (appFeeMoney?.hashCode() ?: 0)
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (teamMemberId?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RefundParameters(amountMoney=$amountMoney, paymentId=$paymentId, appFeeMoney=$appFeeMoney, orderId=$orderId, teamMemberId=$teamMemberId, reason=$reason, brand=$brand)"
    }
}
