/*
 * Starts a refund from an amount and a payment id without the usual caller-built parameters. It
 * wraps them in internal refund parameters with a fresh idempotency key, logs a start event keyed
 * by that id, and hands the parameters to the refund workflow runner.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import android.content.Context
import com.squareup.dagger.Components
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.RfTester
import com.squareup.sdk.mobilepayments.refund.engine.InternalRefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.RefundAppEvents
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.util.Unique
import java.util.Locale
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(scope = LoggedInScope::class)
@SingleIn(LoggedInScope::class)
internal class RealRefundTester @Inject constructor(
  private val locator: AppDelegate.AppDelegateLocator,
  private val unique: Unique,
  private val analytics: MobilePaymentsSdkAnalytics
) : RfTester {

  /**
   * The runner is fetched from the logged-in component only on the first doR call, and this scoped
   * instance keeps it after that.
   */
  private val refundWorkflowRunner: Lazy<RefundWorkflowRunner> = lazy {
    Components.component(
      locator.appDelegate.loggedInScope,
      RefundLoggedInComponent::class.java
    ).refundWorkflowRunner()
  }

  override fun doR(context: Context, amount: Money, paymentId: String, isSnpr: Boolean) {
    // When isSnpr is true, a card-present refund is built with brand EBT and the EBT_FOOD program.
    // When it is false, a card-not-present refund is built with no EBT program. Both branches get
    // a new idempotency key and the device's default locale.
    val internalRefundParameters = if (isSnpr) {
      val refundParameters =
        RefundParameters.builderForCardPresentRefund(
          amount, Card.Brand.EBT, paymentId
        ).build()
      InternalRefundParameters(
        refundParameters, null, ebtProgram = CreatePaymentParameters.EbtAccountType.EBT_FOOD,
        idempotencyKey = unique.generate(),
        buyerLocale = Locale.getDefault()
      )
    } else {
      val refundParameters =
        RefundParameters.builderForCardNotPresentRefund(amount, paymentId).build()
      InternalRefundParameters(
        refundParameters, null, null,
        idempotencyKey = unique.generate(),
        buyerLocale = Locale.getDefault()
      )
    }
    // The analytics tracking id and the start event reuse the refund's idempotency key, so logged
    // events for this refund share one id.
    analytics.payment_tracking_id = internalRefundParameters.idempotencyKey
    analytics.logEvent(
      RefundAppEvents.RefundStartEvent(
        internalRefundParameters.idempotencyKey,
        internalRefundParameters
      )
    )
    // The outcome callback is empty, so the refund result is not passed back to the caller.
    refundWorkflowRunner.value.startRefund(context, internalRefundParameters) { outcome -> }
  }
}
