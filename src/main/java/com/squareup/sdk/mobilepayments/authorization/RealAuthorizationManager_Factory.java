/*
 * Builds a RealAuthorizationManager for Dagger's Factory contract from an authenticator, a
 * MessagePoster and an analytics sink. create() and the constructor only keep the three providers.
 * get() resolves them and passes the results through newInstance to the manager's constructor.
 */
package com.squareup.sdk.mobilepayments.authorization;

import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealAuthorizationManager_Factory implements Factory<RealAuthorizationManager> {
  private final Provider<MobilePaymentsSdkAuthenticator> authenticatorProvider;

  /**
   * Provider for the MessagePoster that the manager's constructor receives under the parameter
   * name uiHandler.
   */
  private final Provider<MessagePoster> uiHandlerProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  public RealAuthorizationManager_Factory(
      Provider<MobilePaymentsSdkAuthenticator> authenticatorProvider,
      Provider<MessagePoster> uiHandlerProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.uiHandlerProvider = uiHandlerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealAuthorizationManager get() {
    // Arguments go in the constructor's order: authenticator, poster, analytics. Java evaluates
    // them left to right, so the authenticator provider runs first, and a new manager is made on
    // every call.
    return newInstance(authenticatorProvider.get(), uiHandlerProvider.get(), analyticsProvider.get());
  }

  public static RealAuthorizationManager_Factory create(
      Provider<MobilePaymentsSdkAuthenticator> authenticatorProvider,
      Provider<MessagePoster> uiHandlerProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new RealAuthorizationManager_Factory(authenticatorProvider, uiHandlerProvider, analyticsProvider);
  }

  public static RealAuthorizationManager newInstance(MobilePaymentsSdkAuthenticator authenticator,
      MessagePoster uiHandler, MobilePaymentsSdkAnalytics analytics) {
    return new RealAuthorizationManager(authenticator, uiHandler, analytics);
  }
}
