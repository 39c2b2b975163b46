/*
 * This Anvil-contributed module serves SinglePlayBrandAudioPlayer from
 * RealSinglePlayBrandAudioPlayer in the app scope.
 */
package com.squareup.brandaudio

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

/**
 * The marker names the origin class and its lowest-possible rank; isMultibinding false makes this
 * the single binding of the interface, not a set entry.
 */
@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealSinglePlayBrandAudioPlayer::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
internal interface RealSinglePlayBrandAudioPlayer_SinglePlayBrandAudioPlayer_AppScope_BindingModule_872c9d67 {
  @Binds
  fun bindSinglePlayBrandAudioPlayer(real: RealSinglePlayBrandAudioPlayer): SinglePlayBrandAudioPlayer
}
