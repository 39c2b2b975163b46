/*
 * Dagger serves SettingsWorkflow in the app scope's component with RealSettingsWorkflow. Because
 * the @Binds method has no body, Dagger constructs the real class and returns it typed as the
 * interface.
 */
package com.squareup.sdk.mobilepayments.settings

import com.squareup.dagger.AppScope
import dagger.Binds
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * isMultibinding = false makes this a plain single binding, not a set or map entry.
 */
@ContributesTo(AppScope::class)
@InternalBindingMarker(isMultibinding = false, originClass = RealSettingsWorkflow::class, rank = -2147483648)
@dagger.Module
public interface RealSettingsWorkflow_SettingsWorkflow_AppScope_BindingModule_f45dbb51 {
  /** Any request for SettingsWorkflow in AppScope gets RealSettingsWorkflow. */
  @Binds
  public fun bindSettingsWorkflow(real: RealSettingsWorkflow): SettingsWorkflow
}
