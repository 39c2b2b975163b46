/*
 * Supplies the view factories for refund screens: PIN entry, generic payment status and payment
 * prompt.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.marketui.composable.payments.GenericPaymentStatusMarketScreenFactory
import com.squareup.sdk.mobilepayments.marketui.composable.payments.PaymentPromptMarketScreenFactory
import com.squareup.sdk.mobilepayments.refund.RefundStatusViewRegistry
import com.squareup.sdk.mobilepayments.shared.ui.PaymentPinEntryLayoutRunner
import com.squareup.workflow1.ui.ViewRegistry
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Bound app-wide as RefundStatusViewRegistry, with every ViewRegistry call delegated to one
 * registry built from these three factories. A rendering type outside this set has no factory
 * here.
 */
@ContributesBinding(scope = AppScope::class, boundType = RefundStatusViewRegistry::class)
internal class RealRefundStatusViewRegistry @Inject constructor(): RefundStatusViewRegistry,
  ViewRegistry by ViewRegistry(
    PaymentPinEntryLayoutRunner,
    GenericPaymentStatusMarketScreenFactory,
    PaymentPromptMarketScreenFactory
  )
