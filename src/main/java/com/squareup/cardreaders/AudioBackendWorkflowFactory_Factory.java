/*
 * Supplies AudioBackendWorkflowFactory objects to Dagger. It holds one Provider for each
 * constructor argument. Each get() reads every provider and passes the values in order to
 * newInstance(), which calls the constructor. create() builds this factory from the eight
 * providers. newInstance() builds the workflow factory straight from values, so both paths depend
 * on the same argument order. Nothing is kept between calls except the providers.
 */
package com.squareup.cardreaders;

import com.squareup.squarewave.library.SquarewaveLibraryFactory;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.wavpool.swipe.AudioPlayer;
import com.squareup.wavpool.swipe.VolumeControl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AudioBackendWorkflowFactory_Factory implements Factory<AudioBackendWorkflowFactory> {
  private final Provider<SquarewaveLibraryFactory> squarewaveLibraryFactoryProvider;
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<CardreadersLifecycleListener> lifecycleListenerProvider;
  private final Provider<AudioPlayer> audioPlayerProvider;
  private final Provider<VolumeControl> volumeControlProvider;
  /**
   * Both sample rates are Provider<Integer>, so only their position tells them apart. Swapping the
   * input and output rates in create() or newInstance() still compiles, but each rate then goes to
   * the wrong parameter.
   */
  private final Provider<Integer> inputSampleRateProvider;
  private final Provider<Integer> outputSampleRateProvider;
  private final Provider<SerialExecutor> serialAudioExecutorProvider;

  private AudioBackendWorkflowFactory_Factory(Provider<SquarewaveLibraryFactory> squarewaveLibraryFactoryProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreadersLifecycleListener> lifecycleListenerProvider, Provider<AudioPlayer> audioPlayerProvider, Provider<VolumeControl> volumeControlProvider, Provider<Integer> inputSampleRateProvider, Provider<Integer> outputSampleRateProvider, Provider<SerialExecutor> serialAudioExecutorProvider) {
    this.squarewaveLibraryFactoryProvider = squarewaveLibraryFactoryProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.lifecycleListenerProvider = lifecycleListenerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.volumeControlProvider = volumeControlProvider;
    this.inputSampleRateProvider = inputSampleRateProvider;
    this.outputSampleRateProvider = outputSampleRateProvider;
    this.serialAudioExecutorProvider = serialAudioExecutorProvider;
  }

  @Override
  public AudioBackendWorkflowFactory get() {
    // Each call reads all eight providers again. If any one of them throws, no factory is built
    // and the exception reaches the caller.
    return newInstance(squarewaveLibraryFactoryProvider.get(), loggerFactoryProvider.get(), lifecycleListenerProvider.get(), audioPlayerProvider.get(), volumeControlProvider.get(), inputSampleRateProvider.get(), outputSampleRateProvider.get(), serialAudioExecutorProvider.get());
  }

  public static AudioBackendWorkflowFactory_Factory create(Provider<SquarewaveLibraryFactory> squarewaveLibraryFactoryProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreadersLifecycleListener> lifecycleListenerProvider, Provider<AudioPlayer> audioPlayerProvider, Provider<VolumeControl> volumeControlProvider, Provider<Integer> inputSampleRateProvider, Provider<Integer> outputSampleRateProvider, Provider<SerialExecutor> serialAudioExecutorProvider) {
    return new AudioBackendWorkflowFactory_Factory(squarewaveLibraryFactoryProvider, loggerFactoryProvider, lifecycleListenerProvider, audioPlayerProvider, volumeControlProvider, inputSampleRateProvider, outputSampleRateProvider, serialAudioExecutorProvider);
  }

  /**
   * The arguments must stay in the AudioBackendWorkflowFactory constructor's order. get() goes
   * through this method, so any reordering has to be made in both places.
   */
  public static AudioBackendWorkflowFactory newInstance(SquarewaveLibraryFactory squarewaveLibraryFactory, StateLoggerFactory loggerFactory, CardreadersLifecycleListener lifecycleListener, AudioPlayer audioPlayer, VolumeControl volumeControl, Integer inputSampleRate, Integer outputSampleRate, SerialExecutor serialAudioExecutor) {
    return new AudioBackendWorkflowFactory(squarewaveLibraryFactory, loggerFactory, lifecycleListener, audioPlayer, volumeControl, inputSampleRate, outputSampleRate, serialAudioExecutor);
  }
}
