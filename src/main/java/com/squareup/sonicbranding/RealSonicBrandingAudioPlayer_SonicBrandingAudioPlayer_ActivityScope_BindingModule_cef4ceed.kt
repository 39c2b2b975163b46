/*
 * Dagger module contributed by Anvil to ActivityScope that binds SonicBrandingAudioPlayer to
 * RealSonicBrandingAudioPlayer, so code that injects the interface receives the real player.
 */
package com.squareup.sonicbranding

import com.squareup.dagger.ActivityScope

import dagger.Binds
import dagger.Module

import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@InternalBindingMarker(
  isMultibinding = false,
  rank = -2147483648,
  originClass = RealSonicBrandingAudioPlayer::class,
)
@Module
@ContributesTo(ActivityScope::class)
public interface RealSonicBrandingAudioPlayer_SonicBrandingAudioPlayer_ActivityScope_BindingModule_cef4ceed {
  /**
   * Declares the mapping only; the instance comes from the real player's injectable constructor.
   */
  @Binds
  public fun bindSonicBrandingAudioPlayer(real: RealSonicBrandingAudioPlayer):
      SonicBrandingAudioPlayer
}
