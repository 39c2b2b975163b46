/*
 * Binds RealCardreaderAnalyticsLogger as CardreaderAnalyticsLogger in the app scope, so injecting
 * the interface yields an instance of that class; Anvil contributes the module to AppScope.
 */
package com.squareup.cdx.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealCardreaderAnalyticsLogger::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface RealCardreaderAnalyticsLogger_CardreaderAnalyticsLogger_AppScope_BindingModule_9076cbdc {
  @Binds
  public fun bindCardreaderAnalyticsLogger(real: RealCardreaderAnalyticsLogger): CardreaderAnalyticsLogger
}
