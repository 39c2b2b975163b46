/*
 * Dagger module, contributed to the app scope, that provides the NoopInternalConnectorFactory
 * object wherever an InternalConnectorFactory is requested; being an object, the same instance
 * goes to every caller.
 */
package com.squareup.cardreaders

import com.squareup.dagger.AppScope
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = NoopInternalConnectorFactory::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public object NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65 {
  @Provides
  public fun provideInternalConnectorFactory(): InternalConnectorFactory = NoopInternalConnectorFactory
}
