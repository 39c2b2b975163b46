/*
 * Supplies HieroglyphKeyEncryptor to Dagger. HieroglyphKeyEncryptorModule is a class, not an
 * object, so this factory keeps a module instance and calls its method on it. It passes along the
 * key provider, the AES-GCM operator factory and the Minesweeper ticket, each read from its own
 * provider.
 */
package com.squareup.posencryption;

import com.squareup.ms.MinesweeperTicket;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HieroglyphKeyEncryptorModule_HieroglyphKeyEncryptorFactory implements Factory<HieroglyphKeyEncryptor> {
  /**
   * The module instance that the provide method runs on, passed in by the caller of create.
   */
  private final HieroglyphKeyEncryptorModule module;

  private final Provider<HieroglyphKeyProvider> keyProviderProvider;

  private final Provider<EncryptionOperatorFactory> encryptionOperatorFactoryProvider;

  private final Provider<MinesweeperTicket> minesweeperTicketProvider;

  /**
   * Each argument is only stored here; no provider is read until get().
   */
  public HieroglyphKeyEncryptorModule_HieroglyphKeyEncryptorFactory(HieroglyphKeyEncryptorModule module, Provider<HieroglyphKeyProvider> keyProviderProvider, Provider<EncryptionOperatorFactory> encryptionOperatorFactoryProvider, Provider<MinesweeperTicket> minesweeperTicketProvider) {
    this.module = module;
    this.keyProviderProvider = keyProviderProvider;
    this.encryptionOperatorFactoryProvider = encryptionOperatorFactoryProvider;
    this.minesweeperTicketProvider = minesweeperTicketProvider;
  }

  @Override
  public HieroglyphKeyEncryptor get() {
    // Each get() reads all three providers and builds a new encryptor lambda around them. The PIN
    // key and ticket are looked up later, each time a PIN block is encrypted.
    return hieroglyphKeyEncryptor(module, keyProviderProvider.get(), encryptionOperatorFactoryProvider.get(), minesweeperTicketProvider.get());
  }

  public static HieroglyphKeyEncryptorModule_HieroglyphKeyEncryptorFactory create(HieroglyphKeyEncryptorModule module, Provider<HieroglyphKeyProvider> keyProviderProvider, Provider<EncryptionOperatorFactory> encryptionOperatorFactoryProvider, Provider<MinesweeperTicket> minesweeperTicketProvider) {
    return new HieroglyphKeyEncryptorModule_HieroglyphKeyEncryptorFactory(module, keyProviderProvider, encryptionOperatorFactoryProvider, minesweeperTicketProvider);
  }

  public static HieroglyphKeyEncryptor hieroglyphKeyEncryptor(HieroglyphKeyEncryptorModule module, HieroglyphKeyProvider keyProvider, EncryptionOperatorFactory encryptionOperatorFactory, MinesweeperTicket minesweeperTicket) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.hieroglyphKeyEncryptor(keyProvider, encryptionOperatorFactory, minesweeperTicket));
  }
}
