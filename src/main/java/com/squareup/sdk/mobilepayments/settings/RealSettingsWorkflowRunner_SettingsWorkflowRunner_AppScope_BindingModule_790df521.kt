/*
 * Dagger serves SettingsWorkflowRunner in the app scope's component with
 * RealSettingsWorkflowRunner. The @Binds method has no body, so Dagger builds the real class
 * itself and hands that object out as the interface.
 */
package com.squareup.sdk.mobilepayments.settings

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * isMultibinding = false makes this a single binding, not an entry in a set or map.
 */
@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealSettingsWorkflowRunner::class, rank = -2147483648)
@dagger.Module
public interface RealSettingsWorkflowRunner_SettingsWorkflowRunner_AppScope_BindingModule_790df521 {
  /** Any request for SettingsWorkflowRunner in AppScope gets RealSettingsWorkflowRunner. */
  @Binds
  public fun bindSettingsWorkflowRunner(real: RealSettingsWorkflowRunner): SettingsWorkflowRunner
}
