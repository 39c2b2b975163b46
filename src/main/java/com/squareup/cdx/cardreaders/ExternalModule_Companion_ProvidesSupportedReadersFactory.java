/*
 * Hands out the supported-reader set from one shared, stateless factory; each get() builds a new
 * SupportedCardreaders with audio, ble and usb true and ecr, internalSpe and remoteSpe false, so
 * callers never share one instance.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreaders.SupportedCardreaders;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExternalModule_Companion_ProvidesSupportedReadersFactory implements Factory<SupportedCardreaders> {

  @Override
  public SupportedCardreaders get() {
    return providesSupportedReaders();
  }

  public static ExternalModule_Companion_ProvidesSupportedReadersFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportedCardreaders providesSupportedReaders() {
    return Preconditions.checkNotNullFromProvides(ExternalModule.Companion.providesSupportedReaders());
  }

  private static final class InstanceHolder {
    static final ExternalModule_Companion_ProvidesSupportedReadersFactory INSTANCE = new ExternalModule_Companion_ProvidesSupportedReadersFactory();
  }
}
