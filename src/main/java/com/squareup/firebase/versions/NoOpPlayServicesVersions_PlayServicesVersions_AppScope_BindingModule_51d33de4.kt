/*
 * Anvil adds this module to the app scope, so injecting PlayServicesVersions yields
 * NoOpPlayServicesVersions, whose client and installed versions are both "unknown".
 */
package com.squareup.firebase.versions

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [NoOpPlayServicesVersions] as [PlayServicesVersions] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface NoOpPlayServicesVersions_PlayServicesVersions_AppScope_BindingModule_51d33de4 {
  /**
   * Aliases the binding; Dagger adds no wrapper.
   */
  @Binds fun bindPlayServicesVersions(real: NoOpPlayServicesVersions): PlayServicesVersions
}
