/*
 * This Anvil-contributed module makes RealBrandAudioVolume the app-scope BrandAudioVolume, which
 * reports the brand stream's volume as a percent of its maximum.
 */
package com.squareup.brandaudio

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealBrandAudioVolume::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface RealBrandAudioVolume_BrandAudioVolume_AppScope_BindingModule_780204b6 {
  /**
   * This Binds method is abstract; Dagger passes the argument through as the return type.
   */
  @Binds
  public fun bindBrandAudioVolume(real: RealBrandAudioVolume): BrandAudioVolume
}
