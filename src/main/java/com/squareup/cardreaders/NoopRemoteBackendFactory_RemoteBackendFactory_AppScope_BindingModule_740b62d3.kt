/*
 * Dagger module, contributed to the app scope, that binds RemoteBackendFactory to
 * NoopRemoteBackendFactory, which Dagger builds through NoopRemoteBackendFactory_Factory.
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
  originClass = NoopRemoteBackendFactory::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface NoopRemoteBackendFactory_RemoteBackendFactory_AppScope_BindingModule_740b62d3 {
  @Binds
  public fun bindRemoteBackendFactory(real: NoopRemoteBackendFactory): RemoteBackendFactory
}
