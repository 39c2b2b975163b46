/*
 * Dagger module for AppScope that binds CoreDeviceFeatureFlagsAttributes as the
 * AdditionalDeviceAttributes qualified with CoreDeviceAttributes, the core input
 * AllAdditionalDeviceAttributes injects.
 */
package com.squareup.featureflags.attributes

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * isMultibinding is false, so this is a single binding rather than an entry in the contributed
 * set.
 */
@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = CoreDeviceFeatureFlagsAttributes::class,
  isMultibinding = false,
  qualifierKey = "com.squareup.featureflags.attributes.CoreDeviceAttributes",
  rank = Int.MIN_VALUE,
)
public interface CoreDeviceFeatureFlagsAttributes_AdditionalDeviceAttributes_AppScope_BindingModule_a05e3dbb {
  @CoreDeviceAttributes
  @Binds
  public fun bindAdditionalDeviceAttributes(real: CoreDeviceFeatureFlagsAttributes):
      AdditionalDeviceAttributes
}
