/*
 * Provides the RealPosBrandAudioVolumeAdjustment object, which puts brand sounds on the music
 * stream, as the app scope's BrandAudioVolumeAdjustment.
 */
package com.squareup.brandaudio

import com.squareup.dagger.AppScope
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealPosBrandAudioVolumeAdjustment::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public object RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830 {
  @Provides
  public fun provideBrandAudioVolumeAdjustment(): BrandAudioVolumeAdjustment = RealPosBrandAudioVolumeAdjustment
}
