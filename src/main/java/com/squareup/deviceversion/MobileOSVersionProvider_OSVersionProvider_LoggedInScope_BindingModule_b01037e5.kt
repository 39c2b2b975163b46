/*
 * Dagger module contributed to the logged-in scope that binds OSVersionProvider to
 * MobileOSVersionProvider, with a marker recording the origin class, a single (non-multi) binding
 * and a rank of Int.MIN_VALUE.
 */
package com.squareup.deviceversion

import com.squareup.dagger.LoggedInScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(LoggedInScope::class)
@InternalBindingMarker(
    isMultibinding = false,
    originClass = MobileOSVersionProvider::class,
    rank = Int.MIN_VALUE,
)
interface MobileOSVersionProvider_OSVersionProvider_LoggedInScope_BindingModule_b01037e5 {
  /**
   * Binds lets Dagger hand out the injected MobileOSVersionProvider directly, with no method body.
   */
  @Binds
  fun bindOSVersionProvider(real: MobileOSVersionProvider): OSVersionProvider
}
