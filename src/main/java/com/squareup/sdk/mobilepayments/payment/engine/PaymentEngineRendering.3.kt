package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Money

sealed class PaymentEngineRendering {
    data class EmoneyFatalError(
        val reason: EmoneyFatalErrorReason,
        val cancelHandler: () -> Unit
    ) : PaymentEngineRendering() {
        sealed class EmoneyFatalErrorReason {
            data object CardReaderRemoved : EmoneyFatalErrorReason()
            data object UnsupportedCheckBalanceState : EmoneyFatalErrorReason()
            data object UnsupportedPaymentProcessingState : EmoneyFatalErrorReason()
            data object ServerAuthError : EmoneyFatalErrorReason()
            data object UnsupportedCheckBalanceCardBrand : EmoneyFatalErrorReason()
            /**
             * Only these two reasons carry a balance amount.
             */
            data class MiryoCurrentBalanceMessage(val balance: Money) : EmoneyFatalErrorReason()
            data class NoValidReaderConnectedInMiryo(val previousBalance: Money) : EmoneyFatalErrorReason()
        }

        /**
         * A fatal error never offers another payment method, so this list is always empty.
         */
        override val alternateMethods: List<PaymentMethod> = emptyList()
    }

    data class EmoneyRetryableError(
        val reason: EmoneyRetryableErrorReason,
        val cancelHandler: (() -> Unit)?,
        val retryHandler: () -> Unit = {},
        override val alternateMethods: List<PaymentMethod>
    ) : PaymentEngineRendering() {
        sealed class EmoneyRetryableErrorReason {
            /**
             * Every retryable reason carries the card brand and whether it arose during a balance
             * check, so callers can read both without matching the subtype.
             */
            abstract val brand: Card.Brand
            abstract val isCheckBalance: Boolean

            data class EmoneyCommonError(
                override val brand: Card.Brand,
                override val isCheckBalance: Boolean
            ) : EmoneyRetryableErrorReason()

            data class EmoneyCheckBalancePollingTimeout(
                override val brand: Card.Brand,
                override val isCheckBalance: Boolean
            ) : EmoneyRetryableErrorReason()
        }
    }

}
