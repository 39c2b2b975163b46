/*
 * Hands out the AudioThread SerialExecutor from one shared, stateless factory.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.thread.executor.SerialExecutor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardreadersModule_Companion_ProvideSerialAudioThreadExecutorFactory implements Factory<SerialExecutor> {

  @Override
  public SerialExecutor get() {
    return provideSerialAudioThreadExecutor();
  }

  public static CardreadersModule_Companion_ProvideSerialAudioThreadExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call starts a new "Sq-audio" HandlerThread and wraps it in a new executor; nothing here
   * reuses an earlier one.
   */
  public static SerialExecutor provideSerialAudioThreadExecutor() {
    return Preconditions.checkNotNullFromProvides(CardreadersModule.Companion.provideSerialAudioThreadExecutor());
  }

  private static final class InstanceHolder {
    static final CardreadersModule_Companion_ProvideSerialAudioThreadExecutorFactory INSTANCE = new CardreadersModule_Companion_ProvideSerialAudioThreadExecutorFactory();
  }
}
