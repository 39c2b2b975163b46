/*
 * Dagger factory for RealSdkViewEnvironmentBuilder, a class annotated @SingleIn(AppScope). The
 * factory itself caches nothing. Each get() reads the settings view registry, device and
 * dialog-helper providers and builds a new builder, so any app-scope sharing happens outside this
 * class.
 */
package com.squareup.sdk.mobilepayments.marketui;

import com.squareup.container.inversion.PosDialogHelpers;
import com.squareup.sdk.mobilepayments.settings.SettingsViewRegistry;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies a RealSdkViewEnvironmentBuilder from the settings view registry, device and dialog helpers. */
public final class RealSdkViewEnvironmentBuilder_Factory implements Factory<RealSdkViewEnvironmentBuilder> {
  private final Provider<SettingsViewRegistry> settingsViewRegistryProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<PosDialogHelpers> posDialogHelpersProvider;

  /**
   * Stores the providers only; nothing is resolved until get() is called.
   */
  public RealSdkViewEnvironmentBuilder_Factory(
      Provider<SettingsViewRegistry> settingsViewRegistryProvider, Provider<Device> deviceProvider,
      Provider<PosDialogHelpers> posDialogHelpersProvider) {
    this.settingsViewRegistryProvider = settingsViewRegistryProvider;
    this.deviceProvider = deviceProvider;
    this.posDialogHelpersProvider = posDialogHelpersProvider;
  }

  @Override
  public RealSdkViewEnvironmentBuilder get() {
    // The argument order matches the builder's constructor: registry, device, dialog helpers.
    return newInstance(settingsViewRegistryProvider.get(), deviceProvider.get(), posDialogHelpersProvider.get());
  }

  public static RealSdkViewEnvironmentBuilder_Factory create(
      Provider<SettingsViewRegistry> settingsViewRegistryProvider, Provider<Device> deviceProvider,
      Provider<PosDialogHelpers> posDialogHelpersProvider) {
    return new RealSdkViewEnvironmentBuilder_Factory(settingsViewRegistryProvider, deviceProvider, posDialogHelpersProvider);
  }

  /**
   * Lets a caller that already holds the three values build the builder directly, without going
   * through providers.
   */
  public static RealSdkViewEnvironmentBuilder newInstance(SettingsViewRegistry settingsViewRegistry,
      Device device, PosDialogHelpers posDialogHelpers) {
    return new RealSdkViewEnvironmentBuilder(settingsViewRegistry, device, posDialogHelpers);
  }
}
