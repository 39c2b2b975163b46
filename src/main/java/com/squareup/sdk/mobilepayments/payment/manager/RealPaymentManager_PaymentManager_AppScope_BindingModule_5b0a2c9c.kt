package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds RealPaymentManager as PaymentManager in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface RealPaymentManager_PaymentManager_AppScope_BindingModule_5b0a2c9c
