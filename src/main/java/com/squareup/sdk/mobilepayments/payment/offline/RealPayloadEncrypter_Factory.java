/*
 * Builds RealPayloadEncrypter instances for Dagger from four providers held since construction.
 * Each get() resolves the converter, merchant auth code manager and payment encrypter providers at
 * that moment. It passes them, with the encryption key provider, to newInstance, which calls the
 * constructor. Nothing is cached, so every get() yields a new encrypter. create and newInstance
 * are static entry points for building the factory, or the encrypter directly without providers
 * for its first three dependencies.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.payment.offline.RealQueuebertPaymentEncrypter;
import com.squareup.sdk.mobilepayments.authorization.RealMerchantAuthCodeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPayloadEncrypter_Factory implements Factory<RealPayloadEncrypter> {
  private final Provider<RealPaymentPayloadToRequestConverter> converterProvider;

  private final Provider<RealMerchantAuthCodeManager> merchantAuthCodeManagerProvider;

  private final Provider<RealQueuebertPaymentEncrypter> queuebertPaymentEncrypterProvider;

  /**
   * Kept as a Provider and passed on unresolved, so this factory never reads the key string;
   * whoever holds the provider reads it when it calls get().
   */
  private final Provider<String> manualEntryEncryptionKeyProvider;

  public RealPayloadEncrypter_Factory(Provider<RealPaymentPayloadToRequestConverter> converterProvider,
      Provider<RealMerchantAuthCodeManager> merchantAuthCodeManagerProvider,
      Provider<RealQueuebertPaymentEncrypter> queuebertPaymentEncrypterProvider,
      Provider<String> manualEntryEncryptionKeyProvider) {
    this.converterProvider = converterProvider;
    this.merchantAuthCodeManagerProvider = merchantAuthCodeManagerProvider;
    this.queuebertPaymentEncrypterProvider = queuebertPaymentEncrypterProvider;
    this.manualEntryEncryptionKeyProvider = manualEntryEncryptionKeyProvider;
  }

  @Override
  public RealPayloadEncrypter get() {
    // Three dependencies are fixed at this call while the key stays behind its provider. Two get()
    // calls give two encrypters, which may hold different dependency instances if those providers
    // do not cache.
    return newInstance(converterProvider.get(), merchantAuthCodeManagerProvider.get(), queuebertPaymentEncrypterProvider.get(), manualEntryEncryptionKeyProvider);
  }

  public static RealPayloadEncrypter_Factory create(
      Provider<RealPaymentPayloadToRequestConverter> converterProvider,
      Provider<RealMerchantAuthCodeManager> merchantAuthCodeManagerProvider,
      Provider<RealQueuebertPaymentEncrypter> queuebertPaymentEncrypterProvider,
      Provider<String> manualEntryEncryptionKeyProvider) {
    return new RealPayloadEncrypter_Factory(converterProvider, merchantAuthCodeManagerProvider, queuebertPaymentEncrypterProvider, manualEntryEncryptionKeyProvider);
  }

  public static RealPayloadEncrypter newInstance(RealPaymentPayloadToRequestConverter converter,
      RealMerchantAuthCodeManager merchantAuthCodeManager,
      RealQueuebertPaymentEncrypter queuebertPaymentEncrypter,
      Provider<String> manualEntryEncryptionKey) {
    return new RealPayloadEncrypter(converter, merchantAuthCodeManager, queuebertPaymentEncrypter, manualEntryEncryptionKey);
  }
}
