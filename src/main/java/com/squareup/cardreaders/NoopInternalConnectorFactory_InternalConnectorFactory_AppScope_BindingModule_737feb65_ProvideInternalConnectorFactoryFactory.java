/*
 * Dagger factory for the connector factory binding: get() and the static provider both end in the
 * module object's provides method, whose result is checked for null before it is returned.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65_ProvideInternalConnectorFactoryFactory implements Factory<InternalConnectorFactory> {
  @Override
  public InternalConnectorFactory get() {
    return provideInternalConnectorFactory();
  }

  public static NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65_ProvideInternalConnectorFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module would raise a NullPointerException here rather than reach the caller.
   */
  public static InternalConnectorFactory provideInternalConnectorFactory() {
    return Preconditions.checkNotNullFromProvides(NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65.INSTANCE.provideInternalConnectorFactory());
  }

  /**
   * Lazy holder: the single factory instance is built the first time create() runs and reused
   * after.
   */
  private static final class InstanceHolder {
    static final NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65_ProvideInternalConnectorFactoryFactory INSTANCE = new NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65_ProvideInternalConnectorFactoryFactory();
  }
}
