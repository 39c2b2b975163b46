/*
 * Dagger module, contributed to the app scope, that answers each request for a
 * LocalFirmwareUpdateBuilder with the NoopLocalFirmwareUpdateBuilder object, so one instance
 * serves them all.
 */
package com.squareup.cardreaders

import com.squareup.dagger.AppScope
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = NoopLocalFirmwareUpdateBuilder::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public object NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3 {
  @Provides
  public fun provideLocalFirmwareUpdateBuilder(): LocalFirmwareUpdateBuilder = NoopLocalFirmwareUpdateBuilder
}
