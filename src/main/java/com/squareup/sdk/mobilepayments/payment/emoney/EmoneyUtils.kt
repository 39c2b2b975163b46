/*
 * Helpers for the e-money payment path. One parses a balance string into Money. Another turns a
 * reader TmnMessage into a retryable error reason that carries the card brand and whether the
 * operation was a balance check. The last forces autocomplete on in payment properties when the
 * card brand is an IC transportation brand, using the brand check defined alongside it.
 */
package com.squareup.sdk.mobilepayments.payment.emoney

import com.squareup.cardreader.TmnMessage
import com.squareup.cardreader.TmnMessage.TMN_MSG_COMMON_ERROR
import com.squareup.cardreader.TmnMessage.TMN_MSG_DIFFERENT_CARD
import com.squareup.cardreader.TmnMessage.TMN_MSG_EXCEEDED_LIMIT_AMOUNT
import com.squareup.cardreader.TmnMessage.TMN_MSG_EXPIRED_CARD
import com.squareup.cardreader.TmnMessage.TMN_MSG_INSUFFICIENT_BALANCE
import com.squareup.cardreader.TmnMessage.TMN_MSG_INVALID_CARD
import com.squareup.cardreader.TmnMessage.TMN_MSG_LOCKED_MOBILE_SERVICE
import com.squareup.cardreader.TmnMessage.TMN_MSG_POLLING_TIMEOUT
import com.squareup.cardreader.TmnMessage.TMN_MSG_READ_ERROR
import com.squareup.cardreader.TmnMessage.TMN_MSG_SEVERAL_SUICA_CARD
import com.squareup.cardreader.TmnMessage.TMN_MSG_WRITE_ERROR
import com.squareup.cardreader.TmnMessage.TMN_MSG_WRONG_CARD_ERROR
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Card.Brand.ALIPAY
import com.squareup.sdk.mobilepayments.payment.Card.Brand.AMERICAN_EXPRESS
import com.squareup.sdk.mobilepayments.payment.Card.Brand.CASH_APP
import com.squareup.sdk.mobilepayments.payment.Card.Brand.CHINA_UNIONPAY
import com.squareup.sdk.mobilepayments.payment.Card.Brand.DISCOVER
import com.squareup.sdk.mobilepayments.payment.Card.Brand.DISCOVER_DINERS
import com.squareup.sdk.mobilepayments.payment.Card.Brand.EBT
import com.squareup.sdk.mobilepayments.payment.Card.Brand.EFTPOS
import com.squareup.sdk.mobilepayments.payment.Card.Brand.FELICA
import com.squareup.sdk.mobilepayments.payment.Card.Brand.ID
import com.squareup.sdk.mobilepayments.payment.Card.Brand.INTERAC
import com.squareup.sdk.mobilepayments.payment.Card.Brand.JCB
import com.squareup.sdk.mobilepayments.payment.Card.Brand.MASTERCARD
import com.squareup.sdk.mobilepayments.payment.Card.Brand.OTHER_BRAND
import com.squareup.sdk.mobilepayments.payment.Card.Brand.QUICPAY
import com.squareup.sdk.mobilepayments.payment.Card.Brand.SQUARE_CAPITAL_CARD
import com.squareup.sdk.mobilepayments.payment.Card.Brand.SQUARE_GIFT_CARD
import com.squareup.sdk.mobilepayments.payment.Card.Brand.SUICA
import com.squareup.sdk.mobilepayments.payment.Card.Brand.VISA
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason
import com.squareup.util.Strings

/**
 * Returns null instead of throwing when nothing parsable is left after non-digit characters are
 * stripped, including an empty result or digits too large for a Long; otherwise wraps the whole
 * number in Money with the given currency.
 */
internal fun String.toMoney(currencyCode: CurrencyCode): Money? {
  val balance = Strings.removeNonDigits(this).toLongOrNull()
  return balance?.run { Money(this, currencyCode) }
}

/**
 * Each listed message maps to its own reason subclass, with brand and isCheckBalance passed
 * through unchanged; only the insufficient-balance case also uses the balance argument.
 */
internal fun TmnMessage.toRetryableErrorReason(
  brand: Card.Brand,
  isCheckBalance: Boolean,
  balance: Money?
): EmoneyRetryableErrorReason =
  when (this) {

    TMN_MSG_INSUFFICIENT_BALANCE -> {
      // The balance is force-unwrapped here, so callers must supply a non-null balance whenever
      // the message is TMN_MSG_INSUFFICIENT_BALANCE or a NullPointerException is thrown; for every
      // other message a null balance is fine.
      EmoneyRetryableErrorReason.EmoneyInsufficientBalance(
        brand = brand,
        isCheckBalance = isCheckBalance,
        balance = balance!!
      )
    }

    TMN_MSG_SEVERAL_SUICA_CARD -> {
      EmoneyRetryableErrorReason.EmoneySeveralSuicaCard(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    TMN_MSG_READ_ERROR -> {
      EmoneyRetryableErrorReason.EmoneyReadError(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    TMN_MSG_WRITE_ERROR -> {
      EmoneyRetryableErrorReason.EmoneyWriteError(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    TMN_MSG_INVALID_CARD -> {
      EmoneyRetryableErrorReason.EmoneyInvalidCard(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    TMN_MSG_DIFFERENT_CARD -> {
      EmoneyRetryableErrorReason.EmoneyDifferentCard(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    TMN_MSG_WRONG_CARD_ERROR -> {
      EmoneyRetryableErrorReason.EmoneyWrongCardError(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    TMN_MSG_COMMON_ERROR -> {
      EmoneyRetryableErrorReason.EmoneyCommonError(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    TMN_MSG_EXCEEDED_LIMIT_AMOUNT -> {
      EmoneyRetryableErrorReason.EmoneyExceededLimitAmount(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    TMN_MSG_EXPIRED_CARD -> {
      EmoneyRetryableErrorReason.EmoneyExpiredCard(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    TMN_MSG_LOCKED_MOBILE_SERVICE -> {
      EmoneyRetryableErrorReason.EmoneyLockedMobileService(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    // A polling timeout from the reader is reported as a payment polling timeout reason, still
    // marked retryable like the other cases.
    TMN_MSG_POLLING_TIMEOUT -> {
      EmoneyRetryableErrorReason.EmoneyPaymentPollingTimeout(
        brand = brand,
        isCheckBalance = isCheckBalance
      )
    }

    else -> // every other message is reported as-is
      EmoneyRetryableErrorReason.EmoneyOtherMessage(
        brand = brand,
        isCheckBalance = isCheckBalance,
        message = this, transactionResult = null
      )
  }

/**
 * Only FELICA counts as an IC transportation brand; SUICA, QUICPAY and every other brand return
 * false. The when is used as an expression with no else branch, so adding a new Card.Brand
 * constant stops compilation until it is placed in one of the two groups.
 */
internal fun Card.Brand.isICTransportationBrand(): Boolean {
  return when (this) {
    FELICA,
    -> {
      true
    }
    VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, DISCOVER_DINERS, EBT, JCB, CHINA_UNIONPAY,
    SQUARE_GIFT_CARD, ALIPAY, CASH_APP, EFTPOS, INTERAC, SQUARE_CAPITAL_CARD,
    SUICA, ID, QUICPAY,
    OTHER_BRAND, -> {
      false
    }
  }
}

/**
 * Autocomplete can only be turned on here, never off: the new flag is the brand check OR the
 * existing value. For example, FELICA with autocomplete false becomes true, while VISA with false
 * stays false and VISA with true stays true. The result is built with copy, replacing only
 * apiParameters.
 */
internal fun CreatePaymentProperties.ensureAutoCompleteBehaviorForICBrands(
  brand: Card.Brand
): CreatePaymentProperties {
  val updatedApiParams = with(apiParameters) {
    this.buildUpon()
      .autocomplete(brand.isICTransportationBrand() || this.autocomplete)
      .build()
  }
  return this.copy(apiParameters = updatedApiParams)
}
