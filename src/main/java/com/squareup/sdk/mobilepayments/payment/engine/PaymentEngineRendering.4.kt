package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.TmnMessage
import com.squareup.cardreader.TmnTransactionResult
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Money

sealed class PaymentEngineRendering {
  class EmoneyRetryableError : PaymentEngineRendering() {
    /**
     * Sealed, so a `when` over reasons can be exhaustive. Adding a subclass forces every such
     * `when` to handle it.
     */
    sealed class EmoneyRetryableErrorReason {
      /**
       * Every reason carries brand and isCheckBalance, so callers can read them without matching
       * the subtype.
       */
      abstract val brand: Card.Brand
      abstract val isCheckBalance: Boolean

      data class EmoneyDifferentCard(override val brand: Card.Brand, override val isCheckBalance: Boolean) :
          EmoneyRetryableErrorReason()

      data class EmoneyExpiredCard(override val brand: Card.Brand, override val isCheckBalance: Boolean) :
          EmoneyRetryableErrorReason()

      /**
       * The only reason that carries a balance amount.
       */
      data class EmoneyInsufficientBalance(
          override val brand: Card.Brand,
          override val isCheckBalance: Boolean,
          val balance: Money
      ) : EmoneyRetryableErrorReason()

      data class EmoneyInvalidCard(override val brand: Card.Brand, override val isCheckBalance: Boolean) :
          EmoneyRetryableErrorReason()

      data class EmoneyExceededLimitAmount(override val brand: Card.Brand, override val isCheckBalance: Boolean) :
          EmoneyRetryableErrorReason()

      data class EmoneyLockedMobileService(override val brand: Card.Brand, override val isCheckBalance: Boolean) :
          EmoneyRetryableErrorReason()

      data class EmoneyNetworkError(
          override val brand: Card.Brand,
          override val isCheckBalance: Boolean
      ) : EmoneyRetryableErrorReason()

      data class EmoneyMalformedBalance(
          override val brand: Card.Brand,
          override val isCheckBalance: Boolean
      ) : EmoneyRetryableErrorReason()

      /**
       * Catch-all reason. Both message and transactionResult are nullable, so renderers must
       * handle either or both being absent.
       */
      data class EmoneyOtherMessage(
          override val brand: Card.Brand,
          override val isCheckBalance: Boolean,
          val message: TmnMessage?,
          val transactionResult: TmnTransactionResult?
      ) : EmoneyRetryableErrorReason()
    }
  }
}
