/*
 * Dagger factory that returns the NoopBugsnagFlagsObserver object through the binding module's
 * provider method. It takes no dependencies.
 */
package com.squareup.enabledflags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425_ProvideBugsnagFlagsObserverFactory implements Factory<BugsnagFlagsObserver> {
  public NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425_ProvideBugsnagFlagsObserverFactory() {
  }

  @Override
  public BugsnagFlagsObserver get() {
    // Every call returns the same object, since the binding is a Kotlin object.
    return provideBugsnagFlagsObserver();
  }

  public static NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425_ProvideBugsnagFlagsObserverFactory create() {
    return new NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425_ProvideBugsnagFlagsObserverFactory();
  }

  public static BugsnagFlagsObserver provideBugsnagFlagsObserver() {
    // INSTANCE is the binding module's single Kotlin object. The check throws if the provider
    // returned null.
    return Preconditions.checkNotNullFromProvides(NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425.INSTANCE.provideBugsnagFlagsObserver());
  }
}
