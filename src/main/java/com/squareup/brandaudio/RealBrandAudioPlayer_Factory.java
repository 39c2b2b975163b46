/*
 * Dagger factory that builds RealBrandAudioPlayer from five providers. They give the Application
 * as context, the serial audio executor, a thread enforcer, the settings controller that raises
 * the stream volume and puts it back, and the MediaPlayerFactory that makes each AudioPlayer. Each
 * get() resolves all five again and builds a new player.
 */
package com.squareup.brandaudio;

import android.app.Application;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.SerialExecutor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealBrandAudioPlayer_Factory implements Factory<RealBrandAudioPlayer> {
  private final Provider<Application> contextProvider;
  private final Provider<SerialExecutor> audioExecutorProvider;
  private final Provider<ThreadEnforcer> threadEnforcerProvider;
  private final Provider<BrandAudioSettingsController> brandAudioSettingsControllerProvider;
  private final Provider<MediaPlayerFactory> mediaPlayerFactoryProvider;

  /**
   * The constructor is private, so callers reach the factory only through create() with all five
   * providers supplied.
   */
  private RealBrandAudioPlayer_Factory(Provider<Application> contextProvider, Provider<SerialExecutor> audioExecutorProvider, Provider<ThreadEnforcer> threadEnforcerProvider, Provider<BrandAudioSettingsController> brandAudioSettingsControllerProvider, Provider<MediaPlayerFactory> mediaPlayerFactoryProvider) {
    this.contextProvider = contextProvider;
    this.audioExecutorProvider = audioExecutorProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.brandAudioSettingsControllerProvider = brandAudioSettingsControllerProvider;
    this.mediaPlayerFactoryProvider = mediaPlayerFactoryProvider;
  }

  @Override
  public RealBrandAudioPlayer get() {
    // The argument order must match RealBrandAudioPlayer's constructor: context, executor,
    // enforcer, settings controller, player factory. Reordering two parameters of the same type
    // would compile but wire them wrongly.
    return newInstance(contextProvider.get(), audioExecutorProvider.get(), threadEnforcerProvider.get(), brandAudioSettingsControllerProvider.get(), mediaPlayerFactoryProvider.get());
  }

  public static RealBrandAudioPlayer_Factory create(Provider<Application> contextProvider, Provider<SerialExecutor> audioExecutorProvider, Provider<ThreadEnforcer> threadEnforcerProvider, Provider<BrandAudioSettingsController> brandAudioSettingsControllerProvider, Provider<MediaPlayerFactory> mediaPlayerFactoryProvider) {
    return new RealBrandAudioPlayer_Factory(contextProvider, audioExecutorProvider, threadEnforcerProvider, brandAudioSettingsControllerProvider, mediaPlayerFactoryProvider);
  }

  /**
   * Builds a player straight from ready values, for callers that already hold all five and need no
   * providers.
   */
  public static RealBrandAudioPlayer newInstance(Application context, SerialExecutor audioExecutor, ThreadEnforcer threadEnforcer, BrandAudioSettingsController brandAudioSettingsController, MediaPlayerFactory mediaPlayerFactory) {
    return new RealBrandAudioPlayer(context, audioExecutor, threadEnforcer, brandAudioSettingsController, mediaPlayerFactory);
  }
}
