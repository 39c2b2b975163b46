/*
 * Provides the TransportSecurityNativeInterface from RealHardwareCardreadersModule.Companion to
 * Dagger, and rejects a null result.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.TransportSecurityNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_TransportSecurityNativeFactory implements Factory<TransportSecurityNativeInterface> {

  @Override
  public TransportSecurityNativeInterface get() {
    return transportSecurityNative();
  }

  public static RealHardwareCardreadersModule_Companion_TransportSecurityNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Every call goes to the companion again, because nothing is stored here.
   * checkNotNullFromProvides throws NullPointerException if the companion returns null.
   */
  public static TransportSecurityNativeInterface transportSecurityNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.transportSecurityNative());
  }

  /**
   * The holder class creates the single stateless factory lazily, on the first create() call, and
   * then reuses it.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_TransportSecurityNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_TransportSecurityNativeFactory();
  }
}
