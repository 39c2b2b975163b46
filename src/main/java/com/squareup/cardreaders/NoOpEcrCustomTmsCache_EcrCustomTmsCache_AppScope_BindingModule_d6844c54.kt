/*
 * Dagger module, contributed to the app scope, that provides the NoOpEcrCustomTmsCache object
 * wherever an EcrCustomTmsCache is asked for.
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
  originClass = NoOpEcrCustomTmsCache::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public object NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54 {
  /**
   * Returns the one object instance each time, so every caller shares it.
   */
  @Provides
  public fun provideEcrCustomTmsCache(): EcrCustomTmsCache = NoOpEcrCustomTmsCache
}
