/*
 * Supplies Dagger with the TransportSecurityHostNativeInterface made by
 * RealHardwareCardreadersModule.Companion, through one shared factory object.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.TransportSecurityHostNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_TransportSecurityHostNativeFactory implements Factory<TransportSecurityHostNativeInterface> {

  @Override
  public TransportSecurityHostNativeInterface get() {
    return transportSecurityHostNative();
  }

  public static RealHardwareCardreadersModule_Companion_TransportSecurityHostNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * No value is cached here, so each call runs the companion again. If the companion returns null,
   * checkNotNullFromProvides throws NullPointerException rather than handing the null to the
   * caller.
   */
  public static TransportSecurityHostNativeInterface transportSecurityHostNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.transportSecurityHostNative());
  }

  /**
   * The JVM builds INSTANCE on first access to this holder, so create() returns the same object
   * from its first call onward.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_TransportSecurityHostNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_TransportSecurityHostNativeFactory();
  }
}
