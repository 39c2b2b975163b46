/*
 * Dagger factory that builds a MobilePaymentsSdkAdditionalCrashLogger from four dependencies: the
 * AuthorizationManager, a ForegroundActivityProvider, a client id string and a list of activity
 * names. The constructor and create() only store the providers. get() resolves all four at call
 * time and passes them to newInstance, which calls the logger's constructor with the arguments in
 * the same order.
 */
package com.squareup.sdk.mobilepayments.logging;

import com.squareup.sdk.mobilepayments.authorization.AuthorizationManager;
import com.squareup.util.ForegroundActivityProvider;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class MobilePaymentsSdkAdditionalCrashLogger_Factory implements Factory<MobilePaymentsSdkAdditionalCrashLogger> {
  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<ForegroundActivityProvider> activityProvider;

  /**
   * The String and List<String> types carry no qualifier here. The component that creates this
   * factory decides which bindings feed these two providers.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<List<String>> mobilePaymentsSdkActivityNamesProvider;

  public MobilePaymentsSdkAdditionalCrashLogger_Factory(
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ForegroundActivityProvider> activityProvider, Provider<String> clientIdProvider,
      Provider<List<String>> mobilePaymentsSdkActivityNamesProvider) {
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.activityProvider = activityProvider;
    this.clientIdProvider = clientIdProvider;
    this.mobilePaymentsSdkActivityNamesProvider = mobilePaymentsSdkActivityNamesProvider;
  }

  @Override
  public MobilePaymentsSdkAdditionalCrashLogger get() {
    // The providers are read in constructor order on every get(), so each call builds a new logger
    // with a freshly fetched client id and activity list.
    return newInstance(authorizationManagerProvider.get(), activityProvider.get(), clientIdProvider.get(), mobilePaymentsSdkActivityNamesProvider.get());
  }

  public static MobilePaymentsSdkAdditionalCrashLogger_Factory create(
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ForegroundActivityProvider> activityProvider, Provider<String> clientIdProvider,
      Provider<List<String>> mobilePaymentsSdkActivityNamesProvider) {
    return new MobilePaymentsSdkAdditionalCrashLogger_Factory(authorizationManagerProvider, activityProvider, clientIdProvider, mobilePaymentsSdkActivityNamesProvider);
  }

  public static MobilePaymentsSdkAdditionalCrashLogger newInstance(
      AuthorizationManager authorizationManager, ForegroundActivityProvider activityProvider,
      String clientId, List<String> mobilePaymentsSdkActivityNames) {
    return new MobilePaymentsSdkAdditionalCrashLogger(authorizationManager, activityProvider, clientId, mobilePaymentsSdkActivityNames);
  }
}
