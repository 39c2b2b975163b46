/*
 * Supplies the app-scoped PaymentStatusViewRegistry binding through Anvil and implements
 * ViewRegistry by delegating every lookup to one registry built from six payment screen factories
 * and layout runners.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.marketui.composable.payments.EmoneyPaymentStatusMarketScreenFactory
import com.squareup.sdk.mobilepayments.marketui.composable.payments.GenericPaymentStatusMarketScreenFactory
import com.squareup.sdk.mobilepayments.marketui.composable.payments.PaymentPromptMarketScreenFactory
import com.squareup.sdk.mobilepayments.marketui.composable.payments.SelectionMarketScreenFactory
import com.squareup.sdk.mobilepayments.shared.ui.PaymentPinEntryLayoutRunner
import com.squareup.workflow1.ui.ViewRegistry
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Only the listed factories are known to the delegate, so a new payment screen type needs its
 * factory added to this list.
 */
@ContributesBinding(AppScope::class, PaymentStatusViewRegistry::class)
class RealPaymentStatusViewRegistry @Inject constructor() :
  PaymentStatusViewRegistry, ViewRegistry by ViewRegistry(
    GenericPaymentStatusMarketScreenFactory,
    EmoneyPaymentStatusMarketScreenFactory,
    PaymentPromptMarketScreenFactory,
    SelectionMarketScreenFactory,
    PaymentPinEntryLayoutRunner,
    ScanQrScreenLayoutRunner
  )
