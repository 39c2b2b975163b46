/*
 * Adapts MobilePaymentsSdkAuthorizationModule.oAuthToken to Dagger's Factory: each get() resolves
 * the authenticator and the authentication holder, and the module object's INSTANCE picks the
 * token from them. Nothing is cached in this class, so each get() asks the module anew and can
 * return a different token than an earlier call.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.sdk.mobilepayments.authorization.RealMobilePaymentsSdkAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the OAuth token: the kept login's, else the one of the authorization in progress.
 */
public final class MobilePaymentsSdkAuthorizationModule_OAuthTokenFactory implements Factory<String> {
  private final Provider<RealMobilePaymentsSdkAuthenticator> authenticatorProvider;

  private final Provider<MobilePaymentsSdkAuthenticationHolder> authenticationHolderProvider;

  public MobilePaymentsSdkAuthorizationModule_OAuthTokenFactory(Provider<RealMobilePaymentsSdkAuthenticator> authenticatorProvider, Provider<MobilePaymentsSdkAuthenticationHolder> authenticationHolderProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.authenticationHolderProvider = authenticationHolderProvider;
  }

  @Override
  public String get() {
    // The authenticator is resolved first, then the holder; both must be buildable even if the
    // module ends up reading only one of them.
    return oAuthToken(authenticatorProvider.get(), authenticationHolderProvider.get());
  }

  public static MobilePaymentsSdkAuthorizationModule_OAuthTokenFactory create(Provider<RealMobilePaymentsSdkAuthenticator> authenticatorProvider, Provider<MobilePaymentsSdkAuthenticationHolder> authenticationHolderProvider) {
    return new MobilePaymentsSdkAuthorizationModule_OAuthTokenFactory(authenticatorProvider, authenticationHolderProvider);
  }

  public static String oAuthToken(RealMobilePaymentsSdkAuthenticator authenticator, MobilePaymentsSdkAuthenticationHolder authenticationHolder) {
    // A null token throws NullPointerException here, so String injectees never receive null.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAuthorizationModule.INSTANCE.oAuthToken(authenticator, authenticationHolder));
  }
}
