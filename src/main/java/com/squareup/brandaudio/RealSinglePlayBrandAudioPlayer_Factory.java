/*
 * Dagger factory for RealSinglePlayBrandAudioPlayer. It is built from the Application as context,
 * the serial audio executor, the MediaPlayerFactory and the stream choice. Unlike
 * RealBrandAudioPlayer_Factory, it passes no thread enforcer and no BrandAudioSettingsController,
 * so the players it builds get the stream type but not the controller that raises and restores the
 * volume. Each get() builds a new player.
 */
package com.squareup.brandaudio;

import android.app.Application;
import com.squareup.thread.executor.SerialExecutor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealSinglePlayBrandAudioPlayer_Factory implements Factory<RealSinglePlayBrandAudioPlayer> {
  private final Provider<Application> contextProvider;
  private final Provider<SerialExecutor> audioExecutorProvider;
  private final Provider<MediaPlayerFactory> mediaPlayerFactoryProvider;
  /**
   * In the app scope this resolves to RealPosBrandAudioVolumeAdjustment, the music stream.
   */
  private final Provider<BrandAudioVolumeAdjustment> brandAudioVolumeAdjustmentProvider;

  private RealSinglePlayBrandAudioPlayer_Factory(Provider<Application> contextProvider, Provider<SerialExecutor> audioExecutorProvider, Provider<MediaPlayerFactory> mediaPlayerFactoryProvider, Provider<BrandAudioVolumeAdjustment> brandAudioVolumeAdjustmentProvider) {
    this.contextProvider = contextProvider;
    this.audioExecutorProvider = audioExecutorProvider;
    this.mediaPlayerFactoryProvider = mediaPlayerFactoryProvider;
    this.brandAudioVolumeAdjustmentProvider = brandAudioVolumeAdjustmentProvider;
  }

  @Override
  public RealSinglePlayBrandAudioPlayer get() {
    // The argument order must match RealSinglePlayBrandAudioPlayer's constructor: context,
    // executor, player factory, stream choice.
    return newInstance(contextProvider.get(), audioExecutorProvider.get(), mediaPlayerFactoryProvider.get(), brandAudioVolumeAdjustmentProvider.get());
  }

  public static RealSinglePlayBrandAudioPlayer_Factory create(Provider<Application> contextProvider, Provider<SerialExecutor> audioExecutorProvider, Provider<MediaPlayerFactory> mediaPlayerFactoryProvider, Provider<BrandAudioVolumeAdjustment> brandAudioVolumeAdjustmentProvider) {
    return new RealSinglePlayBrandAudioPlayer_Factory(contextProvider, audioExecutorProvider, mediaPlayerFactoryProvider, brandAudioVolumeAdjustmentProvider);
  }

  /**
   * Builds a player straight from ready values, without going through the providers.
   */
  public static RealSinglePlayBrandAudioPlayer newInstance(Application context, SerialExecutor audioExecutor, MediaPlayerFactory mediaPlayerFactory, BrandAudioVolumeAdjustment brandAudioVolumeAdjustment) {
    return new RealSinglePlayBrandAudioPlayer(context, audioExecutor, mediaPlayerFactory, brandAudioVolumeAdjustment);
  }
}
