/*
 * Adapts MobilePaymentsSdkAuthorizationModule.provideStoreAndForwardUserCredential to Dagger's
 * Factory: get() resolves the authentication holder and returns the credential that the module
 * object's INSTANCE reads from it.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder;
import com.squareup.settings.QueuebertStoreAndForwardUserCredential;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the store-and-forward credential of the account status, null before it is loaded.
 */
public final class MobilePaymentsSdkAuthorizationModule_ProvideStoreAndForwardUserCredentialFactory implements Factory<QueuebertStoreAndForwardUserCredential> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  public MobilePaymentsSdkAuthorizationModule_ProvideStoreAndForwardUserCredentialFactory(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public QueuebertStoreAndForwardUserCredential get() {
    // The holder is resolved on each get(), and the module is asked each time, so no earlier
    // credential is kept here.
    return provideStoreAndForwardUserCredential(authHolderProvider.get());
  }

  public static MobilePaymentsSdkAuthorizationModule_ProvideStoreAndForwardUserCredentialFactory create(Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider) {
    // create() keeps the provider and resolves nothing until get().
    return new MobilePaymentsSdkAuthorizationModule_ProvideStoreAndForwardUserCredentialFactory(authHolderProvider);
  }

  public static QueuebertStoreAndForwardUserCredential provideStoreAndForwardUserCredential(MobilePaymentsSdkAuthenticationHolder authHolder) {
    // Without checkNotNullFromProvides, a null credential passes straight through to callers, who
    // must check for it.
    return MobilePaymentsSdkAuthorizationModule.INSTANCE.provideStoreAndForwardUserCredential(authHolder);
  }
}
