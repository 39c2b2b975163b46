/*
 * Builds a QueueBertCardConverter for injection, taking its public-key manager from a provider
 * typed to RealQueueBertPublicKeyManager rather than the interface the converter declares. Each
 * get() reads that provider once and wraps the result in a new converter, while create and the
 * constructor only store the provider.
 */
package com.squareup.payment;

import com.squareup.payment.offline.RealQueueBertPublicKeyManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class QueueBertCardConverter_Factory implements Factory<QueueBertCardConverter> {
  private final Provider<RealQueueBertPublicKeyManager> publicKeyManagerProvider;

  public QueueBertCardConverter_Factory(
      Provider<RealQueueBertPublicKeyManager> publicKeyManagerProvider) {
    this.publicKeyManagerProvider = publicKeyManagerProvider;
  }

  @Override
  public QueueBertCardConverter get() {
    return newInstance(publicKeyManagerProvider.get());
  }

  public static QueueBertCardConverter_Factory create(
      Provider<RealQueueBertPublicKeyManager> publicKeyManagerProvider) {
    return new QueueBertCardConverter_Factory(publicKeyManagerProvider);
  }

  public static QueueBertCardConverter newInstance(
      RealQueueBertPublicKeyManager publicKeyManager) {
    return new QueueBertCardConverter(publicKeyManager);
  }
}
