/*
 * Anvil-generated Dagger module merged into the AppScope component. Because RealSettingsManager is
 * @SingleIn(AppScope), the SettingsManager obtained through this binding is the same instance that
 * sits in the scoped-manager set.
 */
package com.squareup.sdk.mobilepayments.settings

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealSettingsManager::class, rank = -2147483648)
@dagger.Module
public interface RealSettingsManager_SettingsManager_AppScope_BindingModule_8c284b0b {
  /** Any request for SettingsManager in AppScope gets RealSettingsManager. */
  @Binds
  public fun bindSettingsManager(real: RealSettingsManager): SettingsManager
}
