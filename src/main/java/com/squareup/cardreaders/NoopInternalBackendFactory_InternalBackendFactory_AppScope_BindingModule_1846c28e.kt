/*
 * Dagger module, contributed to the app scope, that binds InternalBackendFactory to
 * NoopInternalBackendFactory, so requests for the interface get whatever Dagger builds for that
 * class.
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
  originClass = NoopInternalBackendFactory::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface NoopInternalBackendFactory_InternalBackendFactory_AppScope_BindingModule_1846c28e {
  @Binds
  public fun bindInternalBackendFactory(real: NoopInternalBackendFactory): InternalBackendFactory
}
