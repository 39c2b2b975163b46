/*
 * Builds the buyer-facing screens for an offline payment: a loading status while it is recorded or
 * authorized, a success screen, and a failure screen. Each method formats the amount with tips and
 * the breakdown from the PaymentEngineProperties using the injected money formatter, and passes an
 * empty list of alternate payment methods. The success and failure screens come from converting a
 * PaymentEngineRendering or FatalErrorReason through the shared toMobilePaymentsSdkScreen
 * mappings. The processing screen is built directly as a GenericStatusScreen with a loading glyph.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.protos.common.Money
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails.EntryMethod
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails.OfflineCardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment
import com.squareup.sdk.mobilepayments.payment.Payment.SourceType.CARD
import com.squareup.sdk.mobilepayments.payment.Payment.SourceType.CASH
import com.squareup.sdk.mobilepayments.payment.Payment.SourceType.EXTERNAL
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Success
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Success.ExternalSuccess
import com.squareup.sdk.mobilepayments.payment.ui.toMobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.payment.ui.brandAndLast4
import com.squareup.sdk.mobilepayments.payment.ui.getBreakdown
import com.squareup.sdk.mobilepayments.payment.ui.getFormattedAmountWithTips
import com.squareup.sdk.mobilepayments.payment.ui.localized
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.LOADING
import com.squareup.text.Formatter
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel.Companion.empty
import java.util.Locale
import javax.inject.Inject

internal class OfflineUiHelper @Inject constructor(
  private val moneyFormatter: Formatter<Money>,
  private val sellerLocale: Locale
) {

  /**
   * Chooses the status message by source type. Card payments need non-null details, or
   * checkNotNull throws IllegalStateException. EMV entry asks the buyer to remove the card, and
   * any other entry method shows the authorizing message. Any other source type throws.
   */
  fun createProcessingScreen(
    props: PaymentEngineProperties,
    sourceType: Payment.SourceType,
    cardPaymentDetails: OfflineCardPaymentDetails?
  ): MobilePaymentsSdkScreen {
    val message =
      when (sourceType) {
        CASH, EXTERNAL -> ResourceString(R.string.mpsdk_recording)
        CARD -> {
          checkNotNull(cardPaymentDetails)
          if (cardPaymentDetails.entryMethod == EntryMethod.EMV) {
            ResourceString(R.string.mpsdk_remove_card)
          } else {
            ResourceString(R.string.mpsdk_authorizing_payment)
          }
        }
        else -> error("Unsupported source type: $sourceType")
      }

    // The subtitle is the card brand and last four digits in the buyer locale when card details
    // are present. Cash and external payments fall back to empty text.
    val title = cardPaymentDetails?.card?.run { brandAndLast4(props.buyerLocale) } ?: empty
    return GenericStatusScreen(message.localized(props.buyerLocale),
      subtitle = title,
      glyph = LOADING,
      amount = props.getFormattedAmountWithTips(moneyFormatter),
      breakdown = props.getBreakdown(moneyFormatter),
      alternateMethods = emptyList()
    )
  }

  fun createSuccessScreen(
    props: PaymentEngineProperties,
    payment: OfflinePayment
  ): MobilePaymentsSdkScreen {
    // Maps the offline payment to a success rendering. The details object matching the source type
    // must be non-null for cash and card, or the !! throws. The rendering is also passed to
    // getBreakdown below, unlike on the other screens.
    val successRendering = when (payment.sourceType) {
      CASH -> Success.CashSuccess(
        payment.cashDetails!!.buyerSuppliedMoney,
        payment.cashDetails!!.changeBackMoney
      )
      EXTERNAL -> ExternalSuccess
      CARD -> Success.CardSuccess(payment.cardDetails!!.card)
      else -> error("${payment.sourceType} is not supported offline.")
    }

    return successRendering.toMobilePaymentsSdkScreen(
      moneyFormatter = moneyFormatter,
      sellerLocale = sellerLocale,
      buyerLocale = props.buyerLocale,
      amount = props.getFormattedAmountWithTips(moneyFormatter),
      breakdown = props.getBreakdown(moneyFormatter, successRendering),
      alternatePaymentMethods = emptyList(),
    )
  }

  fun createFailureScreen(
    props: PaymentEngineProperties,
    fatalErrorReason: FatalErrorReason,
    cancelHandler: () -> Unit
  ): MobilePaymentsSdkScreen {
    // The seller locale is not used on this path, and country is passed as null. firstPartyScreen
    // is true only for CreatePaymentProperties that carry non-null firstPartyParameters.
    return fatalErrorReason.toMobilePaymentsSdkScreen(
      buyerLocale = props.buyerLocale,
      amount = props.getFormattedAmountWithTips(moneyFormatter),
      breakdown = props.getBreakdown(moneyFormatter),
      cancelHandler = cancelHandler,
      country = null,
      alternatePaymentMethods = emptyList(),
      firstPartyScreen = (props is CreatePaymentProperties && props.firstPartyParameters != null)
    )
  }
}
