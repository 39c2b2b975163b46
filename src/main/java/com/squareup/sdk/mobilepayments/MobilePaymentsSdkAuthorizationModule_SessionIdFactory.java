/*
 * Adapts MobilePaymentsSdkAuthorizationModule.sessionId to Dagger's Factory: each get() resolves
 * the authenticator and the authentication holder and lets the module object's INSTANCE choose the
 * session id from them. It has the same shape as the OAuth token factory, so both values come from
 * the same two objects.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.authorization.RealMobilePaymentsSdkAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the session id: the kept login's, else the one of the authorization in progress.
 */
public final class MobilePaymentsSdkAuthorizationModule_SessionIdFactory implements Factory<String> {
  private final Provider<RealMobilePaymentsSdkAuthenticator> authenticatorProvider;

  private final Provider<MobilePaymentsSdkAuthenticationHolder> authenticationHolderProvider;

  public MobilePaymentsSdkAuthorizationModule_SessionIdFactory(Provider<RealMobilePaymentsSdkAuthenticator> authenticatorProvider, Provider<MobilePaymentsSdkAuthenticationHolder> authenticationHolderProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.authenticationHolderProvider = authenticationHolderProvider;
  }

  @Override
  public String get() {
    // Both dependencies are resolved on every get() and the module is called again, so this class
    // never hands out a remembered id.
    return sessionId(authenticatorProvider.get(), authenticationHolderProvider.get());
  }

  public static MobilePaymentsSdkAuthorizationModule_SessionIdFactory create(Provider<RealMobilePaymentsSdkAuthenticator> authenticatorProvider, Provider<MobilePaymentsSdkAuthenticationHolder> authenticationHolderProvider) {
    return new MobilePaymentsSdkAuthorizationModule_SessionIdFactory(authenticatorProvider, authenticationHolderProvider);
  }

  public static String sessionId(RealMobilePaymentsSdkAuthenticator authenticator, MobilePaymentsSdkAuthenticationHolder authenticationHolder) {
    // A null id throws NullPointerException here, so String injectees never see null.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAuthorizationModule.INSTANCE.sessionId(authenticator, authenticationHolder));
  }
}
