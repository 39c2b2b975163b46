/*
 * Builds PosDialogHelpers from three Dagger providers. get() asks each provider for a value on
 * every call and passes the three values, in constructor order, to newInstance. create() wraps the
 * providers in a new factory. newInstance() builds directly from values.
 */
package com.squareup.container.inversion;

import com.squareup.accessibility.RealAccessibilityScrubberSetup;
import com.squareup.development.drawer.DialogContentViewInitializer;
import com.squareup.fullscreen.FullScreenManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PosDialogHelpers_Factory implements Factory<PosDialogHelpers> {
  /**
   * Providers are kept instead of values, so the dependencies are resolved anew on each get().
   */
  private final Provider<DialogContentViewInitializer> dialogContentViewInitializerProvider;

  private final Provider<FullScreenManager> fullScreenManagerProvider;

  private final Provider<RealAccessibilityScrubberSetup> accessibilityScrubberSetupProvider;

  public PosDialogHelpers_Factory(Provider<DialogContentViewInitializer> dialogContentViewInitializerProvider, Provider<FullScreenManager> fullScreenManagerProvider, Provider<RealAccessibilityScrubberSetup> accessibilityScrubberSetupProvider) {
    this.dialogContentViewInitializerProvider = dialogContentViewInitializerProvider;
    this.fullScreenManagerProvider = fullScreenManagerProvider;
    this.accessibilityScrubberSetupProvider = accessibilityScrubberSetupProvider;
  }

  /**
   * Each call constructs a new PosDialogHelpers. Whether its three helpers are shared between
   * calls depends on what the providers return.
   */
  @Override
  public PosDialogHelpers get() {
    return newInstance(dialogContentViewInitializerProvider.get(), fullScreenManagerProvider.get(), accessibilityScrubberSetupProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static PosDialogHelpers_Factory create(Provider<DialogContentViewInitializer> dialogContentViewInitializerProvider, Provider<FullScreenManager> fullScreenManagerProvider, Provider<RealAccessibilityScrubberSetup> accessibilityScrubberSetupProvider) {
    return new PosDialogHelpers_Factory(dialogContentViewInitializerProvider, fullScreenManagerProvider, accessibilityScrubberSetupProvider);
  }

  /**
   * Builds without providers. The arguments go straight to the constructor in the same order.
   */
  public static PosDialogHelpers newInstance(DialogContentViewInitializer dialogContentViewInitializer, FullScreenManager fullScreenManager, RealAccessibilityScrubberSetup accessibilityScrubberSetup) {
    return new PosDialogHelpers(dialogContentViewInitializer, fullScreenManager, accessibilityScrubberSetup);
  }
}
