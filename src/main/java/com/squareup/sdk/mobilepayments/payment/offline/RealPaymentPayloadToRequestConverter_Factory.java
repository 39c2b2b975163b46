/*
 * Builds RealPaymentPayloadToRequestConverter instances for Dagger. get() resolves the headers
 * once per instance but passes the token and credential providers through unresolved. The
 * converter therefore reads both on each convert call rather than at construction. Every get()
 * builds a new converter.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.http.SquareHeaders;
import com.squareup.settings.QueuebertStoreAndForwardUserCredential;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPaymentPayloadToRequestConverter_Factory implements Factory<RealPaymentPayloadToRequestConverter> {
  private final Provider<String> oAuthTokenProvider;

  private final Provider<QueuebertStoreAndForwardUserCredential> userCredentialProvider;

  /**
   * The wildcard accepts a provider of any SquareHeaders subtype; its value is read only in get().
   */
  private final Provider<? extends SquareHeaders> squareHeadersProvider;

  public RealPaymentPayloadToRequestConverter_Factory(Provider<String> oAuthTokenProvider,
      Provider<QueuebertStoreAndForwardUserCredential> userCredentialProvider,
      Provider<? extends SquareHeaders> squareHeadersProvider) {
    this.oAuthTokenProvider = oAuthTokenProvider;
    this.userCredentialProvider = userCredentialProvider;
    this.squareHeadersProvider = squareHeadersProvider;
  }

  @Override
  public RealPaymentPayloadToRequestConverter get() {
    // Resolving squareHeadersProvider here ties each converter to the headers instance current
    // when it was built.
    return newInstance(oAuthTokenProvider, userCredentialProvider, squareHeadersProvider.get());
  }

  public static RealPaymentPayloadToRequestConverter_Factory create(
      Provider<String> oAuthTokenProvider,
      Provider<QueuebertStoreAndForwardUserCredential> userCredentialProvider,
      Provider<? extends SquareHeaders> squareHeadersProvider) {
    return new RealPaymentPayloadToRequestConverter_Factory(oAuthTokenProvider, userCredentialProvider, squareHeadersProvider);
  }

  public static RealPaymentPayloadToRequestConverter newInstance(Provider<String> oAuthToken,
      Provider<QueuebertStoreAndForwardUserCredential> userCredential, SquareHeaders squareHeaders) {
    return new RealPaymentPayloadToRequestConverter(oAuthToken, userCredential, squareHeaders);
  }
}
