package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.payment.Card

sealed class PaymentEngineRendering {

  sealed class Emoney : PaymentEngineRendering() {
    // E-money flows never offer alternate payment methods.
    override val alternateMethods: List<PaymentMethod> = emptyList()

    data class StartingEmoney(val brand: Card.Brand) : Emoney()

    /**
     * Equality includes cancelHandler, which lambdas compare by reference, so a fresh handler
     * instance makes an otherwise identical rendering unequal.
     */
    data class PaymentReadyForTap(
      val brand: Card.Brand,
      val cancelHandler: () -> Unit
    ) : Emoney()

    data class PaymentRetap(
      val brand: Card.Brand,
      val errorReason: EmoneyRetryableError.EmoneyRetryableErrorReason
    ) : Emoney()

    /**
     * Unlike the other ready-for-tap states, this one carries no cancel handler.
     */
    data class MiryoReadyForTap(
      val brand: Card.Brand,
    ) : Emoney()

    data class CheckBalanceReadyForTap(
      val brand: Card.Brand,
      val cancelHandler: () -> Unit
    ) : Emoney()

    data class CheckBalanceRetap(
      val brand: Card.Brand,
      val errorReason: EmoneyRetryableError.EmoneyRetryableErrorReason,
      val cancelHandler: () -> Unit
    ) : Emoney()

    data object Canceling : Emoney()
  }
}
