/*
 * Dagger module for AppScope that binds AllAdditionalDeviceAttributes as the
 * AdditionalDeviceAttributes qualified with AllAttributes, so that qualified type yields the
 * merged, duplicate-checked attribute set.
 */
package com.squareup.featureflags.attributes

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = AllAdditionalDeviceAttributes::class,
  isMultibinding = false,
  qualifierKey = "com.squareup.featureflags.attributes.AllAttributes",
  rank = Int.MIN_VALUE,
)
public interface AllAdditionalDeviceAttributes_AdditionalDeviceAttributes_AppScope_BindingModule_d139106a {
  @AllAttributes
  @Binds
  public fun bindAdditionalDeviceAttributes(real: AllAdditionalDeviceAttributes):
      AdditionalDeviceAttributes
}
