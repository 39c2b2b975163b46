/*
 * Adds RealPaymentManager to the app scope's set of Scoped objects qualified with ScopedManager, a
 * set that Dagger builds from every IntoSet binding with that qualifier.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.shared.ScopedManager
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import mortar.Scoped
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * Anvil merges this module into the app-scope component, so no component has to list it.
 */
@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(isMultibinding = true, originClass = RealPaymentManager::class)
public interface RealPaymentManager_Scoped_AppScope_MultiBindingModule_d7854e3f {
  /** Adds the payment manager to the managers the bootstrap registers in the app scope. */
  @IntoSet
  @ScopedManager
  @Binds
  public fun bindScoped(real: RealPaymentManager): Scoped
}
