/*
 * Anvil adds this module to AppScope. Its bodiless @Binds method makes Dagger supply
 * RealFirmwareUpdateWorkflowFactory, as built by RealFirmwareUpdateWorkflowFactory_Factory,
 * wherever FirmwareUpdateWorkflowFactory is requested.
 */
package com.squareup.cardreaders

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealFirmwareUpdateWorkflowFactory::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface RealFirmwareUpdateWorkflowFactory_FirmwareUpdateWorkflowFactory_AppScope_BindingModule_129ca79e {
  @Binds
  public fun bindFirmwareUpdateWorkflowFactory(real: RealFirmwareUpdateWorkflowFactory): FirmwareUpdateWorkflowFactory
}
