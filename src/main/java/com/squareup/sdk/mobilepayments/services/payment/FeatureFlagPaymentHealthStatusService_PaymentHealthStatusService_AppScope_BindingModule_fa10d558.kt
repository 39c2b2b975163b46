/*
 * Anvil merges this Dagger module into the AppScope component. The @Binds method has no body,
 * because Dagger itself supplies FeatureFlagPaymentHealthStatusService wherever
 * PaymentHealthStatusService is requested.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [FeatureFlagPaymentHealthStatusService] as [PaymentHealthStatusService] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface FeatureFlagPaymentHealthStatusService_PaymentHealthStatusService_AppScope_BindingModule_fa10d558 {
  @Binds fun bindPaymentHealthStatusService(real: FeatureFlagPaymentHealthStatusService): PaymentHealthStatusService
}
