/*
 * Dagger factory for the BrandAudioVolumeAdjustment that the module object provides. It needs no
 * inputs, so create() hands back one shared factory, and get() calls the module's provide method.
 */
package com.squareup.brandaudio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory implements Factory<BrandAudioVolumeAdjustment> {
  @Override
  public BrandAudioVolumeAdjustment get() {
    return provideBrandAudioVolumeAdjustment();
  }

  public static RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BrandAudioVolumeAdjustment provideBrandAudioVolumeAdjustment() {
    // Because the module is a Kotlin object, its method is reached through INSTANCE.
    // checkNotNullFromProvides throws if the method returns null; here it returns the
    // RealPosBrandAudioVolumeAdjustment object.
    return Preconditions.checkNotNullFromProvides(RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830.INSTANCE.provideBrandAudioVolumeAdjustment());
  }

  private static final class InstanceHolder {
    static final RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory INSTANCE = new RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830_ProvideBrandAudioVolumeAdjustmentFactory();
  }
}
