/*
 * Fills the dependency fields of an already built BootstrapHelper from five Dagger providers. A
 * caller gets the injector from create or the constructor and then calls injectMembers. That
 * method pulls one value from each provider and passes it to a static setter, which writes the
 * matching field. The setters can also be called alone to set a single field.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.dagger.AppScope;
import com.squareup.dagger.ForScope;
import com.squareup.logging.RemoteLogger;
import com.squareup.mortar.MortarCoroutineGlue;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.shared.ScopedManager;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

import mortar.Scoped;

public final class BootstrapHelper_MembersInjector implements MembersInjector<BootstrapHelper> {
  private final Provider<Set<Scoped>> scopedDependenciesProvider;

  private final Provider<Set<Scoped>> appScopedDebugDependenciesProvider;

  private final Provider<MortarCoroutineGlue> mortarCoroutineGlueProvider;

  private final Provider<MobilePaymentsSdkAuthenticationHolder>
      mobilePaymentsSdkAuthenticationHolderProvider;

  private final Provider<RemoteLogger> remoteLoggerProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public BootstrapHelper_MembersInjector(Provider<Set<Scoped>> scopedDependenciesProvider,
      Provider<Set<Scoped>> appScopedDebugDependenciesProvider,
      Provider<MortarCoroutineGlue> mortarCoroutineGlueProvider,
      Provider<MobilePaymentsSdkAuthenticationHolder> mobilePaymentsSdkAuthenticationHolderProvider,
      Provider<RemoteLogger> remoteLoggerProvider) {
    this.scopedDependenciesProvider = scopedDependenciesProvider;
    this.appScopedDebugDependenciesProvider = appScopedDebugDependenciesProvider;
    this.mortarCoroutineGlueProvider = mortarCoroutineGlueProvider;
    this.mobilePaymentsSdkAuthenticationHolderProvider = mobilePaymentsSdkAuthenticationHolderProvider;
    this.remoteLoggerProvider = remoteLoggerProvider;
  }

  /**
   * Works like the constructor. Keep the argument order, because the first two parameters share a
   * type and a mix-up would not be caught.
   */
  public static MembersInjector<BootstrapHelper> create(
      Provider<Set<Scoped>> scopedDependenciesProvider,
      Provider<Set<Scoped>> appScopedDebugDependenciesProvider,
      Provider<MortarCoroutineGlue> mortarCoroutineGlueProvider,
      Provider<MobilePaymentsSdkAuthenticationHolder> mobilePaymentsSdkAuthenticationHolderProvider,
      Provider<RemoteLogger> remoteLoggerProvider) {
    return new BootstrapHelper_MembersInjector(scopedDependenciesProvider, appScopedDebugDependenciesProvider, mortarCoroutineGlueProvider, mobilePaymentsSdkAuthenticationHolderProvider, remoteLoggerProvider);
  }

  /**
   * Calls get() on every provider once per call, so each provider's scoping decides whether the
   * instance gets shared or fresh objects. Values are stored as returned, with no null check, and
   * a second call overwrites all five fields.
   */
  @Override
  public void injectMembers(BootstrapHelper instance) {
    injectScopedDependencies(instance, scopedDependenciesProvider.get());
    injectAppScopedDebugDependencies(instance, appScopedDebugDependenciesProvider.get());
    injectMortarCoroutineGlue(instance, mortarCoroutineGlueProvider.get());
    injectMobilePaymentsSdkAuthenticationHolder(instance, mobilePaymentsSdkAuthenticationHolderProvider.get());
    injectRemoteLogger(instance, remoteLoggerProvider.get());
  }

  /**
   * The qualifier marks which Set<Scoped> binding belongs in scopedDependencies. The field is
   * assigned directly, so it must be reachable from this package.
   */
  @ScopedManager
  public static void injectScopedDependencies(BootstrapHelper instance, Set<Scoped> scopedDependencies) {
    instance.scopedDependencies = scopedDependencies;
  }

  /**
   * Same shape as injectScopedDependencies, but it takes the app-scope-qualified set; keep this
   * annotation paired with this field.
   */
  @ForScope(AppScope.class)
  public static void injectAppScopedDebugDependencies(BootstrapHelper instance,
      Set<Scoped> appScopedDebugDependencies) {
    instance.appScopedDebugDependencies = appScopedDebugDependencies;
  }

  public static void injectMortarCoroutineGlue(BootstrapHelper instance,
      MortarCoroutineGlue mortarCoroutineGlue) {
    instance.mortarCoroutineGlue = mortarCoroutineGlue;
  }

  public static void injectMobilePaymentsSdkAuthenticationHolder(BootstrapHelper instance,
      MobilePaymentsSdkAuthenticationHolder mobilePaymentsSdkAuthenticationHolder) {
    instance.mobilePaymentsSdkAuthenticationHolder = mobilePaymentsSdkAuthenticationHolder;
  }

  public static void injectRemoteLogger(BootstrapHelper instance, RemoteLogger remoteLogger) {
    instance.remoteLogger = remoteLogger;
  }
}
