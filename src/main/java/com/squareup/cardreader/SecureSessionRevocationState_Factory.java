/*
 * Dagger factory for SecureSessionRevocationState, which takes no dependencies. The static create
 * always returns the one factory held in InstanceHolder, while get and newInstance each build a
 * new state object.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

public final class SecureSessionRevocationState_Factory implements Factory<SecureSessionRevocationState> {
  @Override
  public SecureSessionRevocationState get() {
    return newInstance();
  }

  public static SecureSessionRevocationState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecureSessionRevocationState newInstance() {
    return new SecureSessionRevocationState();
  }

  /**
   * This nested holder class is loaded on its first use, so the shared factory is only created
   * when create is first called.
   */
  private static final class InstanceHolder {
    static final SecureSessionRevocationState_Factory INSTANCE = new SecureSessionRevocationState_Factory();
  }
}
