/*
 * Dagger factory for the local firmware update builder: get() calls the static provider, which
 * asks the module object for the builder and rejects a null result with Dagger's precondition
 * check.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3_ProvideLocalFirmwareUpdateBuilderFactory implements Factory<LocalFirmwareUpdateBuilder> {
  @Override
  public LocalFirmwareUpdateBuilder get() {
    return provideLocalFirmwareUpdateBuilder();
  }

  /**
   * With no dependencies to hold, one shared factory, built on first use by the holder class,
   * serves every create() call.
   */
  public static NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3_ProvideLocalFirmwareUpdateBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalFirmwareUpdateBuilder provideLocalFirmwareUpdateBuilder() {
    return Preconditions.checkNotNullFromProvides(NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3.INSTANCE.provideLocalFirmwareUpdateBuilder());
  }

  private static final class InstanceHolder {
    static final NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3_ProvideLocalFirmwareUpdateBuilderFactory INSTANCE = new NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3_ProvideLocalFirmwareUpdateBuilderFactory();
  }
}
