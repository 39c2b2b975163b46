package com.squareup.wavpool.swipe

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealVolumeControl::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface RealVolumeControl_VolumeControl_AppScope_BindingModule_2672cdd8 {
  @Binds
  public fun bindVolumeControl(real: RealVolumeControl): VolumeControl
}
