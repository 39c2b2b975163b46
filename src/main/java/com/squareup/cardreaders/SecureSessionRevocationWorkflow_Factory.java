/*
 * Assembles a SecureSessionRevocationWorkflow from a reader's messenger and StateLogger, both
 * given at call time, plus a SecureSessionKeystoreFactory read from the injected Provider on each
 * get. newInstance only calls the constructor. SecureSessionRevocationWorkflow_Factory_Impl
 * exposes get through SecureSessionRevocationWorkflow.Factory.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.SingleCardreaderMessenger;
import javax.inject.Provider;

public final class SecureSessionRevocationWorkflow_Factory {
  private final Provider<SecureSessionKeystoreFactory> keystoreFactoryProvider;

  public SecureSessionRevocationWorkflow_Factory(Provider<SecureSessionKeystoreFactory> keystoreFactoryProvider) {
    this.keystoreFactoryProvider = keystoreFactoryProvider;
  }

  public SecureSessionRevocationWorkflow get(SingleCardreaderMessenger messenger, StateLogger logger) {
    return newInstance(messenger, logger, keystoreFactoryProvider.get());
  }

  public static SecureSessionRevocationWorkflow_Factory create(Provider<SecureSessionKeystoreFactory> keystoreFactoryProvider) {
    return new SecureSessionRevocationWorkflow_Factory(keystoreFactoryProvider);
  }

  /**
   * Parameters follow the constructor's order: messenger, then logger, then keystore factory.
   */
  public static SecureSessionRevocationWorkflow newInstance(SingleCardreaderMessenger messenger, StateLogger logger, SecureSessionKeystoreFactory keystoreFactory) {
    return new SecureSessionRevocationWorkflow(messenger, logger, keystoreFactory);
  }
}
