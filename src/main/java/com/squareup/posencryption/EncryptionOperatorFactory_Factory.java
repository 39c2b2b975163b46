/*
 * Supplies EncryptionOperatorFactory to Dagger. It has no inputs, so create shares one factory,
 * while get() still builds a new operator on each call.
 */
package com.squareup.posencryption;

import dagger.internal.Factory;

public final class EncryptionOperatorFactory_Factory implements Factory<EncryptionOperatorFactory> {
  @Override
  public EncryptionOperatorFactory get() {
    return newInstance();
  }

  public static EncryptionOperatorFactory_Factory create() {
    // The holder class makes that shared factory on first use.
    return InstanceHolder.INSTANCE;
  }

  public static EncryptionOperatorFactory newInstance() {
    return new EncryptionOperatorFactory();
  }

  private static final class InstanceHolder {
    static final EncryptionOperatorFactory_Factory INSTANCE = new EncryptionOperatorFactory_Factory();
  }
}
