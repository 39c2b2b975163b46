/*
 * Anvil-generated Dagger module merged into the AppScope component from RealSettingsViewRegistry's
 * ContributesBinding. That class carries no scope annotation, so each request for
 * SettingsViewRegistry gets a new registry from its factory.
 */
package com.squareup.sdk.mobilepayments.settings

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealSettingsViewRegistry::class, rank = -2147483648)
@dagger.Module
public interface RealSettingsViewRegistry_SettingsViewRegistry_AppScope_BindingModule_b8b32590 {
  /** Any request for SettingsViewRegistry in AppScope gets RealSettingsViewRegistry. */
  @Binds
  public fun bindSettingsViewRegistry(real: RealSettingsViewRegistry): SettingsViewRegistry
}
