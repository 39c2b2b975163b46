/*
 * Dagger factory for RealHieroglyphKeyProvider, holding one provider per constructor argument,
 * eight in all. get() takes a value from each provider and builds a new key holder through
 * newInstance. The key pair generator and the two algorithm specs come in as providers like the
 * rest. A binding can therefore supply the companion's RSA and OAEP values, or test doubles,
 * without this class changing. create() only wraps the providers, and newInstance() is the one
 * place the constructor is called.
 */
package com.squareup.posencryption;

import com.squareup.cryptoattestation.compatibilitycheck.KeyProvisionCompatibilityChecker;
import com.squareup.ms.MinesweeperTicket;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealHieroglyphKeyProvider_Factory implements Factory<RealHieroglyphKeyProvider> {
  private final Provider<HieroglyphService> serviceProvider;

  private final Provider<MinesweeperTicket> minesweeperTicketProvider;

  private final Provider<RealHieroglyphKeyProvider.KeyPairGeneratorTestWrapper> keyPairGeneratorProvider;

  private final Provider<RealHieroglyphKeyProvider.KeyGenAlgorithmParameterSpecTestWrapper> keyGenSpecProvider;

  private final Provider<RealHieroglyphKeyProvider.WrappedKeyAlgorithmParameterSpecTestWrapper> wrappedKeySpecProvider;

  private final Provider<RealHieroglyphKeyProvider.HieroglyphKeyExpirationCache> expirationCacheProvider;

  /**
   * The String from this provider may be null, since the Kotlin constructor takes String?; the key
   * holder then sends that null as the request's merchant token.
   */
  private final Provider<String> merchantTokenProvider;

  private final Provider<KeyProvisionCompatibilityChecker> compatibilityCheckerProvider;

  public RealHieroglyphKeyProvider_Factory(Provider<HieroglyphService> serviceProvider, Provider<MinesweeperTicket> minesweeperTicketProvider, Provider<RealHieroglyphKeyProvider.KeyPairGeneratorTestWrapper> keyPairGeneratorProvider, Provider<RealHieroglyphKeyProvider.KeyGenAlgorithmParameterSpecTestWrapper> keyGenSpecProvider, Provider<RealHieroglyphKeyProvider.WrappedKeyAlgorithmParameterSpecTestWrapper> wrappedKeySpecProvider, Provider<RealHieroglyphKeyProvider.HieroglyphKeyExpirationCache> expirationCacheProvider, Provider<String> merchantTokenProvider, Provider<KeyProvisionCompatibilityChecker> compatibilityCheckerProvider) {
    this.serviceProvider = serviceProvider;
    this.minesweeperTicketProvider = minesweeperTicketProvider;
    this.keyPairGeneratorProvider = keyPairGeneratorProvider;
    this.keyGenSpecProvider = keyGenSpecProvider;
    this.wrappedKeySpecProvider = wrappedKeySpecProvider;
    this.expirationCacheProvider = expirationCacheProvider;
    this.merchantTokenProvider = merchantTokenProvider;
    this.compatibilityCheckerProvider = compatibilityCheckerProvider;
  }

  @Override
  public RealHieroglyphKeyProvider get() {
    // All eight providers are read on every call and nothing is cached here, so each call yields a
    // separate key holder with its own empty in-memory key map; keys fetched through one holder
    // are not seen by another, because its expiry lookup first checks its own map.
    return newInstance(serviceProvider.get(), minesweeperTicketProvider.get(), keyPairGeneratorProvider.get(), keyGenSpecProvider.get(), wrappedKeySpecProvider.get(), expirationCacheProvider.get(), merchantTokenProvider.get(), compatibilityCheckerProvider.get());
  }

  public static RealHieroglyphKeyProvider_Factory create(Provider<HieroglyphService> serviceProvider, Provider<MinesweeperTicket> minesweeperTicketProvider, Provider<RealHieroglyphKeyProvider.KeyPairGeneratorTestWrapper> keyPairGeneratorProvider, Provider<RealHieroglyphKeyProvider.KeyGenAlgorithmParameterSpecTestWrapper> keyGenSpecProvider, Provider<RealHieroglyphKeyProvider.WrappedKeyAlgorithmParameterSpecTestWrapper> wrappedKeySpecProvider, Provider<RealHieroglyphKeyProvider.HieroglyphKeyExpirationCache> expirationCacheProvider, Provider<String> merchantTokenProvider, Provider<KeyProvisionCompatibilityChecker> compatibilityCheckerProvider) {
    return new RealHieroglyphKeyProvider_Factory(serviceProvider, minesweeperTicketProvider, keyPairGeneratorProvider, keyGenSpecProvider, wrappedKeySpecProvider, expirationCacheProvider, merchantTokenProvider, compatibilityCheckerProvider);
  }

  /**
   * Arguments must stay in the constructor's order; merchantToken is the only String and every
   * other parameter has a distinct type, so the types alone keep them from being swapped.
   */
  public static RealHieroglyphKeyProvider newInstance(HieroglyphService service, MinesweeperTicket minesweeperTicket, RealHieroglyphKeyProvider.KeyPairGeneratorTestWrapper keyPairGenerator, RealHieroglyphKeyProvider.KeyGenAlgorithmParameterSpecTestWrapper keyGenSpec, RealHieroglyphKeyProvider.WrappedKeyAlgorithmParameterSpecTestWrapper wrappedKeySpec, RealHieroglyphKeyProvider.HieroglyphKeyExpirationCache expirationCache, String merchantToken, KeyProvisionCompatibilityChecker compatibilityChecker) {
    return new RealHieroglyphKeyProvider(service, minesweeperTicket, keyPairGenerator, keyGenSpec, wrappedKeySpec, expirationCache, merchantToken, compatibilityChecker);
  }
}
