/*
 * Builds a RealSettingsWorkflowRunner from the settings workflow, a Kotlin coroutine context and
 * the settings activity controller, each obtained through a Provider. create() and the constructor
 * only capture the providers. get() resolves them and forwards the values to newInstance, the one
 * place the runner constructor is called.
 */
package com.squareup.sdk.mobilepayments.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class RealSettingsWorkflowRunner_Factory implements Factory<RealSettingsWorkflowRunner> {
  private final Provider<SettingsWorkflow> settingsWorkflowProvider;

  private final Provider<CoroutineContext> coroutineContextProvider;

  private final Provider<SettingsActivityController> activityControllerProvider;

  public RealSettingsWorkflowRunner_Factory(Provider<SettingsWorkflow> settingsWorkflowProvider,
      Provider<CoroutineContext> coroutineContextProvider,
      Provider<SettingsActivityController> activityControllerProvider) {
    this.settingsWorkflowProvider = settingsWorkflowProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.activityControllerProvider = activityControllerProvider;
  }

  @Override
  public RealSettingsWorkflowRunner get() {
    // Providers are asked in argument order: workflow, then coroutine context, then controller.
    // Each call produces a new runner, since this class keeps no reference to what it built.
    return newInstance(settingsWorkflowProvider.get(), coroutineContextProvider.get(), activityControllerProvider.get());
  }

  public static RealSettingsWorkflowRunner_Factory create(
      Provider<SettingsWorkflow> settingsWorkflowProvider,
      Provider<CoroutineContext> coroutineContextProvider,
      Provider<SettingsActivityController> activityControllerProvider) {
    return new RealSettingsWorkflowRunner_Factory(settingsWorkflowProvider, coroutineContextProvider, activityControllerProvider);
  }

  public static RealSettingsWorkflowRunner newInstance(SettingsWorkflow settingsWorkflow,
      CoroutineContext coroutineContext, SettingsActivityController activityController) {
    return new RealSettingsWorkflowRunner(settingsWorkflow, coroutineContext, activityController);
  }
}
