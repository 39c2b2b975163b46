/*
 * Builds RealTcpConnectorFactory for Dagger from a TcpBackendWorkflowFactory provider. get()
 * fetches it and returns a new RealTcpConnectorFactory on each call. The constructor is private,
 * so create() is the way in, and a null provider fails only at get().
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealTcpConnectorFactory_Factory implements Factory<RealTcpConnectorFactory> {
  private final Provider<TcpBackendWorkflowFactory> tcpBackendWorkflowFactoryProvider;

  private RealTcpConnectorFactory_Factory(Provider<TcpBackendWorkflowFactory> tcpBackendWorkflowFactoryProvider) {
    this.tcpBackendWorkflowFactoryProvider = tcpBackendWorkflowFactoryProvider;
  }

  @Override
  public RealTcpConnectorFactory get() {
    return newInstance(tcpBackendWorkflowFactoryProvider.get());
  }

  public static RealTcpConnectorFactory_Factory create(Provider<TcpBackendWorkflowFactory> tcpBackendWorkflowFactoryProvider) {
    return new RealTcpConnectorFactory_Factory(tcpBackendWorkflowFactoryProvider);
  }

  public static RealTcpConnectorFactory newInstance(TcpBackendWorkflowFactory tcpBackendWorkflowFactory) {
    return new RealTcpConnectorFactory(tcpBackendWorkflowFactory);
  }
}
