/*
 * Builds a RealQueuebertPaymentEncrypter for injection from a provider of
 * RealQueueBertPublicKeyManager, though the encrypter's constructor declares only the manager
 * interface. Every get() reads the provider once and makes a new encrypter, while create just
 * stores the provider.
 */
package com.squareup.payment.offline;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealQueuebertPaymentEncrypter_Factory implements Factory<RealQueuebertPaymentEncrypter> {
  private final Provider<RealQueueBertPublicKeyManager> publicKeyManagerProvider;

  public RealQueuebertPaymentEncrypter_Factory(
      Provider<RealQueueBertPublicKeyManager> publicKeyManagerProvider) {
    this.publicKeyManagerProvider = publicKeyManagerProvider;
  }

  @Override
  public RealQueuebertPaymentEncrypter get() {
    return newInstance(publicKeyManagerProvider.get());
  }

  public static RealQueuebertPaymentEncrypter_Factory create(
      Provider<RealQueueBertPublicKeyManager> publicKeyManagerProvider) {
    return new RealQueuebertPaymentEncrypter_Factory(publicKeyManagerProvider);
  }

  public static RealQueuebertPaymentEncrypter newInstance(
      RealQueueBertPublicKeyManager publicKeyManager) {
    return new RealQueuebertPaymentEncrypter(publicKeyManager);
  }
}
