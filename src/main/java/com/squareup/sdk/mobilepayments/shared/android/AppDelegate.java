package com.squareup.sdk.mobilepayments.shared.android;

import com.squareup.mortar.AppContextWrapper;

import mortar.MortarScope;

/**
 * The SDK's scopes: the app scope and, while a seller is logged in, the logged-in scope. The
 * bootstrap implements it and serves itself under {@link AppDelegateLocator#SERVICE_NAME} from the
 * app's context, where {@link #Locator} finds it.
 */
public interface AppDelegate {
  MortarScope getAppScope();

  MortarScope getLoggedInScope();

  AppDelegateLocator Locator = new AppDelegateLocator();

  /** Finds the {@link AppDelegate} among the services of the app's context. */
  final class AppDelegateLocator {
    public static final String SERVICE_NAME = AppDelegate.class.getName();

    public AppDelegate getAppDelegate() {
      return (AppDelegate) AppContextWrapper.appContext().getSystemService(SERVICE_NAME);
    }

    public boolean isAppDelegateService(String name) {
      return SERVICE_NAME.equals(name);
    }
  }
}
