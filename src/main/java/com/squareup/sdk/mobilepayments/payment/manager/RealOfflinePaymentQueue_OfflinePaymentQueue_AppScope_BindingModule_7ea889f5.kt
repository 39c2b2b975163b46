/*
 * Code in the app scope that injects OfflinePaymentQueue receives RealOfflinePaymentQueue, which
 * is itself kept single in that scope.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.payment.OfflinePaymentQueue
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealOfflinePaymentQueue] as [OfflinePaymentQueue] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealOfflinePaymentQueue_OfflinePaymentQueue_AppScope_BindingModule_7ea889f5 {
  /**
   * An abstract binding: no instance is made here, and Dagger supplies the injected one.
   */
  @Binds fun bindOfflinePaymentQueue(real: RealOfflinePaymentQueue): OfflinePaymentQueue
}
