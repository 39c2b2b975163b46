package com.squareup.sdk.mobilepayments

import android.os.Handler
import android.os.HandlerThread

import com.squareup.brandaudio.PaymentSoundSettings
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.settings.server.Features
import com.squareup.sonicbranding.RealSonicBrandingAudioPlayer
import com.squareup.sonicbranding.SonicBrandingAudioPlayer
import com.squareup.thread.AudioThread
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.Executors
import com.squareup.thread.executor.SerialExecutor

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import io.reactivex.schedulers.Schedulers

/**
 * Binds [RealSonicBrandingAudioPlayer] to [SonicBrandingAudioPlayer]
 */
@Module
abstract class MobilePaymentsSdkSonicBrandingModule {

  /**
   * Injecting SonicBrandingAudioPlayer always yields RealSonicBrandingAudioPlayer.
   */
  @Binds
  abstract fun provideSonicBrandingAudioPlayer(
    realSonicBrandingAudioPlayer: RealSonicBrandingAudioPlayer
  ): SonicBrandingAudioPlayer

  /**
   * The audio scheduler runs on its own executor thread, not on the audio HandlerThread. Only the
   * thread enforcer and the serial executor are tied to that HandlerThread.
   */
  companion object {

    /**
     * Payment sound settings backed by the given [Features].
     */
    @Provides
    fun providePaymentSoundSettings(
      features: Features
    ): PaymentSoundSettings =
      object : PaymentSoundSettings {
        // The SDK has no payment-sound setting of its own: the tones play, as the features allow.
        override val settings: StateFlow<Boolean> = MutableStateFlow(true)
      }

    /**
     * Dedicated, already started handler thread for audio.
     */
    @SingleIn(AppScope::class)
    @AudioThread
    @Provides
    fun provideAudioHandlerThread(): HandlerThread {
      // Started here because HandlerThread.getLooper() returns null until the thread is alive, and
      // the enforcer and serial executor both read the looper. Nothing here quits it.
      return HandlerThread("Audio Thread").apply { start() }
    }

    /**
     * Enforces that calls happen on the audio thread.
     */
    @SingleIn(AppScope::class)
    @AudioThread
    @Provides
    fun provideAudioThreadEnforcer(@AudioThread audioThread: HandlerThread): ThreadEnforcer =
      ThreadEnforcer.invoke(audioThread.looper.thread)

    /**
     * Scheduler backed by its own single-thread executor.
     */
    @SingleIn(AppScope::class)
    @AudioThread
    @Provides
    fun provideAudioScheduler(): Scheduler =
      Schedulers.from(Executors.newSingleThreadExecutor("Audio Scheduler"))

    /**
     * Serial executor that runs on the audio handler thread.
     */
    @SingleIn(AppScope::class)
    @AudioThread
    @Provides
    fun provideSerialAudioThreadExecutor(@AudioThread audioThread: HandlerThread): SerialExecutor =
      Executors.stoppableHandlerExecutor(Handler(audioThread.looper), true)
  }
}
