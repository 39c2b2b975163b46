package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Money

internal sealed class PaymentEngineRendering {
    /** Holds all the possible retryable error rendering for emoney.  */
    class EmoneyRetryableError(val reason: EmoneyRetryableErrorReason) : PaymentEngineRendering() {
        /**
         * Sealed, so a when over reasons must cover every case; adding a reason breaks exhaustive
         * matches at compile time.
         */
        sealed class EmoneyRetryableErrorReason {
            /**
             * Every reason carries the brand and the balance-check flag, so callers can read them
             * without matching the subtype.
             */
            abstract val brand: Card.Brand
            abstract val isCheckBalance: Boolean

            /***
             * Brand agnostic error - wrong card scanned
             */
            data class EmoneyWrongCardError(override val brand: Card.Brand, override val isCheckBalance: Boolean) : EmoneyRetryableErrorReason()

            /***
             * Transaction has failed due to a payment polling timeout
             */
            data class EmoneyPaymentPollingTimeout(override val brand: Card.Brand, override val isCheckBalance: Boolean) : EmoneyRetryableErrorReason()

            /***
             * A read error has occurred
             */
            data class EmoneyReadError(override val brand: Card.Brand, override val isCheckBalance: Boolean) : EmoneyRetryableErrorReason()

            /***
             * Emoney write error has occurred
             */
            data class EmoneyWriteError(override val brand: Card.Brand, override val isCheckBalance: Boolean) : EmoneyRetryableErrorReason()

            /***
             * Re-tap waiting state
             */
            data class EmoneyRetapWaiting(override val brand: Card.Brand, override val isCheckBalance: Boolean) : EmoneyRetryableErrorReason()

            /***
             * Transaction has failed, the operation may have been completed
             */
            data class HasAttemptedMiryo(override val brand: Card.Brand, override val isCheckBalance: Boolean, val previousBalance: Money) : EmoneyRetryableErrorReason()

            /***
             * Transaction failed and no miryo operation has happened
             */
            data class HasNotAttemptedMiryo(override val brand: Card.Brand, override val isCheckBalance: Boolean, val previousBalance: Money) : EmoneyRetryableErrorReason()

            /***
             * Triggered when there is more than one Suica card scanned over the reader
             */
            data class EmoneySeveralSuicaCard(override val brand: Card.Brand, override val isCheckBalance: Boolean) : EmoneyRetryableErrorReason()
        }

        /**
         * Two renderings are equal when their reasons are equal. Every reason is a data class, so
         * this compares brand, isCheckBalance and, for the miryo cases, previousBalance; a
         * re-created error with the same fields equals the earlier one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is EmoneyRetryableError) return false

            if (reason != other.reason) return false

            return true
        }

        /**
         * Hashes only the reason, so renderings that are equal by equals also hash alike.
         */
        override fun hashCode(): Int {
            return reason.hashCode()
        }
    }
}
