/*
 * Models each screen state the payment engine can hand to a UI as one sealed hierarchy of
 * immutable values, so a renderer can branch over them with an exhaustive when. Each state carries
 * the data to display and lambda handlers the UI calls to send buyer actions such as cancel,
 * retry, selection or digit entry back into the engine: control leaves as a rendering and returns
 * as a handler call. Every state exposes alternateMethods. Most fix it to an empty list, while
 * Starting, ManualEntryInProgress, RetryableError and EmoneyRetryableError take it from whoever
 * builds them. PaymentMethod pairs a tag and an offline flag with a trigger callback for each
 * alternate tender.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import android.graphics.Bitmap
import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardInfo
import com.squareup.cardreader.TmnMessage
import com.squareup.cardreader.TmnTransactionResult
import com.squareup.qrpushpayments.DigitalWallet
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ManualEntryAuthorizationMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ManualEntryMethodTag.ManualCreditCardTag
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import kotlinx.coroutines.flow.Flow

/**
 * The abstract property makes each subclass decide whether alternate tenders are offered, so a UI
 * can read it without matching on the concrete state.
 */
sealed class PaymentEngineRendering {
  abstract val alternateMethods: List<PaymentMethod>

  /**
   * State after the payment is canceled. As a data object it has a single instance, so identity
   * and equality checks agree.
   */
  data object Canceled : PaymentEngineRendering() {
    override val alternateMethods = emptyList<PaymentMethod>()
  }

  /**
   * The UI shows options and reports the choice by position, so selectionHandler's index refers
   * into options. For example, picking the second of two entries calls selectionHandler(1).
   */
  data class ApplicationSelectionInProgress(
    val options: List<String>,
    val cancelHandler: () -> Unit,
    val selectionHandler: (index: Int) -> Unit
  ) : PaymentEngineRendering() {
    override val alternateMethods = emptyList<PaymentMethod>()
  }

  /**
   * Same index-based contract as ApplicationSelectionInProgress, but options holds typed
   * AccountType values instead of display strings.
   */
  data class AccountSelectionInProgress(
    val options: List<AccountType>,
    val cancelHandler: () -> Unit,
    val selectionHandler: (index: Int) -> Unit
  ) : PaymentEngineRendering() {
    /**
     * Closed set of account kinds that options can hold; an exhaustive when over it must change
     * whenever a constant is added.
     */
    enum class AccountType { DEFAULT, SAVINGS, DEBIT, CREDIT }

    override val alternateMethods = emptyList<PaymentMethod>()
  }

  /**
   * selectionHandler's index refers to a position in ebtAccountType. The handlers come before the
   * list here, unlike the other selection states, so positional construction must follow this
   * order.
   */
  data class EbtAccountTypeEntryInProgress(
      val cancelHandler: () -> Unit,
      val selectionHandler: (index: Int) -> Unit,
      val ebtAccountType: List<CreatePaymentParameters.EbtAccountType>
  ) : PaymentEngineRendering() {
    override val alternateMethods = emptyList<PaymentMethod>()
  }

  /**
   * Groups the e-money tap, retap and cancel states so a renderer can handle them in one branch;
   * subclasses inherit the empty alternateMethods rather than overriding it.
   */
  sealed class Emoney : PaymentEngineRendering() {
    // E-money flows never offer alternate payment methods.
    override val alternateMethods: List<PaymentMethod> = emptyList()

    /**
     * Shown before the tap prompt. It carries only the card brand and no cancel handler.
     */
    data class StartingEmoney(val brand: Card.Brand) : Emoney()

    /**
     * Waits for the buyer's tap to pay; cancelHandler lets the UI abort at this point.
     */
    data class PaymentReadyForTap(
      val brand: Card.Brand,
      val cancelHandler: () -> Unit
    ) : Emoney()

    /**
     * Asks for another tap after a recoverable failure. errorReason reuses EmoneyRetryableError's
     * reason type, so brand and isCheckBalance are available here too.
     */
    data class PaymentRetap(
      val brand: Card.Brand,
      val errorReason: EmoneyRetryableError.EmoneyRetryableErrorReason
    ) : Emoney()

    /**
     * A tap prompt that carries only the brand, with no cancel handler, unlike PaymentReadyForTap.
     */
    data class MiryoReadyForTap(
      val brand: Card.Brand,
    ) : Emoney()

    /**
     * Tap prompt for a balance inquiry rather than a payment; cancel stays available.
     */
    data class CheckBalanceReadyForTap(
      val brand: Card.Brand,
      val cancelHandler: () -> Unit
    ) : Emoney()

    /**
     * Balance-inquiry counterpart of PaymentRetap, which also carries a cancelHandler.
     */
    data class CheckBalanceRetap(
      val brand: Card.Brand,
      val errorReason: EmoneyRetryableError.EmoneyRetryableErrorReason,
      val cancelHandler: () -> Unit
    ) : Emoney()

    /**
     * Single-instance state while an e-money cancellation is under way.
     */
    data object Canceling : Emoney()
  }

    /**
     * Unrecoverable e-money failure. Only cancel is offered, with no retry handler and no
     * alternate methods, in contrast to EmoneyRetryableError.
     */
    data class EmoneyFatalError(
        val reason: EmoneyFatalErrorReason,
        val cancelHandler: () -> Unit
    ) : PaymentEngineRendering() {
        /**
         * Sealed so a when over reasons is exhaustive. The object cases carry no data, while the
         * two data classes each carry a Money amount to show.
         */
        sealed class EmoneyFatalErrorReason {
            data object CardReaderRemoved : EmoneyFatalErrorReason()
            data object UnsupportedCheckBalanceState : EmoneyFatalErrorReason()
            data object UnsupportedPaymentProcessingState : EmoneyFatalErrorReason()
            data object ServerAuthError : EmoneyFatalErrorReason()
            data object UnsupportedCheckBalanceCardBrand : EmoneyFatalErrorReason()
            data object NetworkError : EmoneyFatalErrorReason()
            data object Miryo : EmoneyFatalErrorReason()
            /**
             * Carries a balance amount to present together with this reason.
             */
            data class MiryoCurrentBalanceMessage(val balance: Money) : EmoneyFatalErrorReason()
            data class NoValidReaderConnectedInMiryo(val previousBalance: Money) : EmoneyFatalErrorReason()
        }

        override val alternateMethods: List<PaymentMethod> = emptyList()
    }

    /**
     * cancelHandler is nullable, so a renderer must handle a state where cancel is not offered.
     * retryHandler defaults to a no-op, and alternateMethods is supplied by the creator.
     */
    data class EmoneyRetryableError(
        val reason: EmoneyRetryableErrorReason,
        val cancelHandler: (() -> Unit)?,
        val retryHandler: () -> Unit = {},
        override val alternateMethods: List<PaymentMethod>
    ) : PaymentEngineRendering() {
        // Every reason exposes brand and isCheckBalance through these abstract properties. A UI
        // can therefore word the message for a payment or a balance check without matching the
        // subtype. Subtypes add fields only where extra data is needed, such as a balance or TMN
        // details.
        sealed class EmoneyRetryableErrorReason {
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

            data class EmoneyDifferentCard(override val brand: Card.Brand, override val isCheckBalance: Boolean) :
                EmoneyRetryableErrorReason()

            data class EmoneyExpiredCard(override val brand: Card.Brand, override val isCheckBalance: Boolean) :
                EmoneyRetryableErrorReason()

            /**
             * Adds a balance amount to show alongside the insufficient-balance error.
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
             * message and transactionResult may each be null, so a renderer needs fallback text
             * for the case where both are null.
             */
            data class EmoneyOtherMessage(
                override val brand: Card.Brand,
                override val isCheckBalance: Boolean,
                val message: TmnMessage?,
                val transactionResult: TmnTransactionResult?
            ) : EmoneyRetryableErrorReason()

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

        // Equality looks only at reason. Two renderings with the same reason compare equal even
        // when their handlers or alternateMethods differ, replacing the data-class equals that
        // would compare every property.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is EmoneyRetryableError) return false

            // Reason subtypes are data classes, so this compares brand, isCheckBalance and any
            // extra fields by value.
            if (reason != other.reason) return false

            return true
        }

        // Hashes only reason to match equals, so equal instances share a hash code, for example as
        // set members or map keys.
        override fun hashCode(): Int {
            return reason.hashCode()
        }
    }

  /**
   * Terminal failure outside the e-money flow; only cancel is offered.
   */
  data class FatalError(
    val reason: FatalErrorReason,
    val cancelHandler: () -> Unit
  ) : PaymentEngineRendering() {
    override val alternateMethods: List<PaymentMethod> = emptyList()
  }

  /**
   * The UI forwards each key through digitHandler, clearHandler or submitHandler, and the entered
   * PIN itself is not stored in this state. finalPinAttempt lets the UI mark the last try.
   * cardInfo may be null, so the screen must work without card details.
   */
  data class PinEntryInProgress(
    val cardInfo: CardInfo?,
    val cancelHandler: () -> Unit,
    val clearHandler: () -> Unit,
    val digitHandler: (Int) -> Unit,
    val submitHandler: () -> Unit,
    val finalPinAttempt: Boolean
  ) : PaymentEngineRendering() {
    override val alternateMethods: List<PaymentMethod> = emptyList()
  }

  /**
   * resultHandler takes a nullable card from the shadow package plus a Boolean flag.
   * alternateMethods comes from the creator, so other tenders can still be offered during manual
   * entry.
   */
  data class ManualEntryInProgress(
    val cancelHandler: () -> Unit,
    val resultHandler: (shadow.com.squareup.Card?, Boolean) -> Unit,
    override val alternateMethods: List<PaymentMethod>
  ) : PaymentEngineRendering()

  /**
   * The private constructor means only the nested subclasses can extend PaymentMethod, and each
   * fixes its tag and availableOffline. Only RecordCashPayment and RecordExternalTender are marked
   * as available offline. These are plain classes, not data classes, so two instances compare by
   * identity.
   */
  sealed class PaymentMethod private constructor (
    val tag: InternalPaymentMethodTag,
    val availableOffline: Boolean
  ) {
    /**
     * trigger receives the cash amount entered in the UI.
     */
    class RecordCashPayment(
      val trigger: (Money) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.CashEntryMethodTag,
      availableOffline = true
    )

    class RecordExternalTender(
      val trigger: (ExternalPaymentDetails) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.ExternalEntryMethodTag,
      availableOffline = true
    )

    /**
     * trigger takes both ids as String, so swapping customerId and cardId still compiles; the
     * parameter names are the only guide to the order.
     */
    class RecordCardOnFilePayment(
      val trigger: (customerId: String, cardId: String) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.CardOnFileEntryMethodTag,
      availableOffline = false
    )

    /**
     * Same (customerId, cardId) shape as RecordCardOnFilePayment, differing only in its tag.
     */
    class RecordHouseAccountPayment(
      val trigger: (customerId: String, cardId: String) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.HouseAccountEntryMethodTag,
      availableOffline = false
    )

    /**
     * Unlike the fixed-tag cases, the caller picks the tag, but its type restricts it to a
     * ManualCreditCardTag. trigger takes no arguments.
     */
    class ManualEntry(
      tag: ManualCreditCardTag,
      val trigger: () -> Unit
    ) : PaymentMethod(
      tag,
      availableOffline = false
    )

    /**
     * The caller supplies the tag, typed as ManualEntryAuthorizationMethodTag. trigger receives a
     * Card together with a ByteArray.
     */
    class ManualEntryAuthorization(
      tag: ManualEntryAuthorizationMethodTag,
      val trigger: (Card, ByteArray) -> Unit
    ) : PaymentMethod(
      tag,
      availableOffline = false
    )

    /**
     * trigger receives an AdditionalPaymentMethod.Type. This class and PayPayQrScan differ only in
     * their tag.
     */
    class CashAppQrScan(
      val trigger: (AdditionalPaymentMethod.Type) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.QrScanMethodTag.CashAppQrTag,
      availableOffline = false
    )

    class PayPayQrScan(
      val trigger: (AdditionalPaymentMethod.Type) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.QrScanMethodTag.PayPayQrTag,
      availableOffline = false
    )

    /**
     * trigger is handed the PushPaymentBuyer for the QR payment.
     */
    class QrCodeAuthorization(
      val trigger: (PushPaymentBuyer) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.QrScanAuthorizationMethodTag,
      availableOffline = false
    )
  }

  /**
   * Some payment processing is happening such as communicating with a card reader or
   * authorizing a card.
   */
  data class Processing(
    val reason: ProcessingReason,
    val cancelHandler: (() -> Unit)? = null
  ) : PaymentEngineRendering() {
    /**
     * Processing never offers alternate tenders, even when a cancelHandler is present.
     */
    override val alternateMethods: List<PaymentMethod> = emptyList()

    /**
     * Sealed so the UI can choose a message for each reason exhaustively. ProcessingEmoney nests
     * the e-money cases so they can also be matched as one group.
     */
    sealed class ProcessingReason {
      /**
       * Authorizing a card. Provides the reader's displayable [card] if available, and the
       * card [inputMethod].
       */
      data class Authorizing(
        val card: CardDescription?,
        val inputMethod: InputMethod,
        val cardPresenceRequired: Boolean
      ) : ProcessingReason()

      /**
       * Fetching an EBT key.
       */
      data object FetchingEbtKey : ProcessingReason()

      /**
       * Loading a QR code for the given [pushPaymentType].
       */
      data class LoadingQrCode(val pushPaymentType: PushPaymentType) : ProcessingReason()

      /**
       * Processing a card.
       */
      data class ProcessingCard(val card: Card) : ProcessingReason()

      // Grouping these lets a renderer match any e-money processing step with a single is-check.
      sealed class ProcessingEmoney : ProcessingReason() {
        /**
         * Authorizing an e-money payment.
         */
        data object AuthorizingEmoneyProcessing : ProcessingEmoney()

        /**
         * Checking an e-money balance.
         */
        data object CheckingBalanceEmoneyProcessing : ProcessingEmoney()

        /**
         * Processing an e-money payment of the given [brand].
         */
        data class GenericEmoneyProcessing(val brand: Card.Brand) : ProcessingEmoney()

        /**
         * Processing an online e-money payment.
         */
        data object OnlineEmoneyProcessing : ProcessingEmoney()
      }

      /**
       * Processing a payment.
       */
      data object ProcessingPayment : ProcessingReason()

      /**
       * Processing a QR code payment.
       */
      data class ProcessingQrCodePayment(val qrPaymentDetails: QrPaymentDetails) : ProcessingReason()

      /**
       * Reading a card.
       */
      data object ReadingCard : ProcessingReason()
    }
  }


  /**
   * Displays a QR code [image] for the given [pushPaymentType], expiring at [expiresAt].
   * [cancelHandler] is invoked to cancel while the QR code is displayed.
   */
  data class QrDisplay(
    val image: Bitmap,
    val pushPaymentType: PushPaymentType,
    val expiresAt: Long,
    val cancelHandler: () -> Unit
  ) : PaymentEngineRendering() {
    override val alternateMethods: List<PaymentMethod> = emptyList()
  }

  /**
   * Generic recoverable failure. Unlike EmoneyRetryableError, it keeps the generated data-class
   * equals, so handlers and alternateMethods take part in equality, and its cancelHandler is not
   * nullable. retryHandler defaults to a no-op.
   */
  data class RetryableError(
    val reason: RetryableErrorReason,
    val cancelHandler: () -> Unit,
    val retryHandler: () -> Unit = {},
    override val alternateMethods: List<PaymentMethod>
  ) : PaymentEngineRendering()

  /**
   * Describes which wallet a QR payment used. Unknown is a case of its own, so a when over these
   * values stays exhaustive without needing null.
   */
  sealed interface QrPaymentDetails {
    data class CashApp(val cashTag: String) : QrPaymentDetails
    data class MultiQrCode(val wallet: DigitalWallet) : QrPaymentDetails
    data object Unknown : QrPaymentDetails
  }

  /**
   * cardEntryMethods is a Flow, so the set of entry methods can change while this state is shown.
   * The UI should collect it rather than read it once. restartNfcHandler is the UI's hook to have
   * the engine restart NFC.
   */
  data class Starting(
    val cancelHandler: () -> Unit,
    val restartNfcHandler: () -> Unit,
    val cardEntryMethods: Flow<Set<CardEntryMethod>>,
    override val alternateMethods: List<PaymentMethod>
  ) : PaymentEngineRendering()

  /** The payment went through; what the buyer is shown depends on how it was paid. */
  sealed class Success : PaymentEngineRendering() {
    /**
     * Every success variant inherits this empty list.
     */
    override val alternateMethods: List<PaymentMethod> = emptyList()

    data class CardSuccess(val card: Card) : Success()

    /** Cash was recorded: what the buyer handed over and the change due. */
    data class CashSuccess(val amountTendered: Money, val changeDue: Money) : Success() {
      // These alias getters return the constructor values, so reading either name yields the same
      // Money.
      val buyerSuppliedMoney: Money get() = amountTendered
      val changeBackMoney: Money get() = changeDue
    }

    data object ExternalSuccess : Success()

    data object CardOnFileSuccess : Success()

    data object HouseAccountSuccess : Success()

    data class WalletSuccess(val qrPaymentDetails: QrPaymentDetails) : Success()

    /** An e-money payment went through; [remainingBalance] is what the card holds now, if known. */
    data class EmoneyPaymentProcessingSuccess(val brand: Card.Brand, val remainingBalance: Money?) : Success() {
      /**
       * Alias for remainingBalance; it is null whenever remainingBalance is.
       */
      val balance: Money? get() = remainingBalance
    }

    /** An e-money payment was recovered after an unknown outcome (miryo); [amount] is the card's balance. */
    data class EmoneyMiryoPaymentProcessingSuccess(val brand: Card.Brand, val amount: Money?) : Success() {
      /**
       * Alias for amount, exposed under the same name as EmoneyPaymentProcessingSuccess.balance so
       * both e-money successes can be read alike.
       */
      val balance: Money? get() = amount
    }

    /**
     * Unlike the other successes, its balance is non-null, and completeHandler is provided for the
     * UI to call once the balance has been shown.
     */
    data class EmoneyCheckBalanceSuccess(val balance: Money, val completeHandler: () -> Unit) : Success()
  }

  /** The tap-to-pay animation plays; the payment goes on when it completes. */
  data class TapToPayAnimating(
    val onAnimationComplete: () -> Unit,
    val onCancel: () -> Unit
  ) : PaymentEngineRendering() {
    override val alternateMethods: List<PaymentMethod> = emptyList()

    /**
     * These getters alias the constructor lambdas, so calling either name runs the same handler.
     */
    val animationCompleteHandler: () -> Unit get() = onAnimationComplete
    val cancelHandler: () -> Unit get() = onCancel
  }
}
