/*
 * Adds RealOfflinePaymentQueue to the AppScope-qualified Set<Scoped> multibinding, and Anvil
 * merges this module into the app component.
 */
package anvil.register.scoped.com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.payment.manager.RealOfflinePaymentQueue

import dagger.Binds
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Registers any [RealOfflinePaymentQueue]s as [AppScope]ped [Scoped]s.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface RealOfflinePaymentQueueScopedModule {
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  @SingleIn(AppScope::class) fun bindsRealOfflinePaymentQueue(realOfflinePaymentQueue: RealOfflinePaymentQueue): Scoped
}
