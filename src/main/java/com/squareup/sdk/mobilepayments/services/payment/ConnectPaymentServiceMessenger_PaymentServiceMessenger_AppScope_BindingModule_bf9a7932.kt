/*
 * Contributed to the app scope, so the component merging that scope serves PaymentServiceMessenger
 * with ConnectPaymentServiceMessenger.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [ConnectPaymentServiceMessenger] as [PaymentServiceMessenger] in the app scope. */
@Module
@ContributesTo(AppScope::class)
internal interface ConnectPaymentServiceMessenger_PaymentServiceMessenger_AppScope_BindingModule_bf9a7932 {
  @Binds fun bindPaymentServiceMessenger(real: ConnectPaymentServiceMessenger): PaymentServiceMessenger
}
