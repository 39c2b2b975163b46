/*
 * This Anvil-contributed Dagger module serves BrandAudioPlayer from RealBrandAudioPlayer in the
 * app scope.
 */
package com.squareup.brandaudio

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * The marker records the origin class, that this is not a set entry, and a rank of Int.MIN_VALUE,
 * the lowest an Int allows.
 */
@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealBrandAudioPlayer::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
internal interface RealBrandAudioPlayer_BrandAudioPlayer_AppScope_BindingModule_b4e922b3 {
  @Binds
  fun bindBrandAudioPlayer(real: RealBrandAudioPlayer): BrandAudioPlayer
}
