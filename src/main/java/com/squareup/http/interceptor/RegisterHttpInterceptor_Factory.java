/*
 * Dagger Factory for RegisterHttpInterceptor: get() pulls a RealSquareHeaders and a Telephony from
 * the held providers and builds a new interceptor from them, create() wraps two providers in a
 * factory, and newInstance() builds one from values already in hand.
 */
package com.squareup.http.interceptor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegisterHttpInterceptor_Factory implements Factory<RegisterHttpInterceptor> {
  private final Provider<RealSquareHeaders> squareHeadersProvider;

  private final Provider<Telephony> telephonyProvider;

  public RegisterHttpInterceptor_Factory(Provider<RealSquareHeaders> squareHeadersProvider, Provider<Telephony> telephonyProvider) {
    this.squareHeadersProvider = squareHeadersProvider;
    this.telephonyProvider = telephonyProvider;
  }

  @Override
  public RegisterHttpInterceptor get() {
    // Both providers are asked on every call and nothing is kept, so each get() returns a distinct
    // interceptor.
    return newInstance(squareHeadersProvider.get(), telephonyProvider.get());
  }

  public static RegisterHttpInterceptor_Factory create(Provider<RealSquareHeaders> squareHeadersProvider, Provider<Telephony> telephonyProvider) {
    return new RegisterHttpInterceptor_Factory(squareHeadersProvider, telephonyProvider);
  }

  public static RegisterHttpInterceptor newInstance(RealSquareHeaders squareHeaders, Telephony telephony) {
    return new RegisterHttpInterceptor(squareHeaders, telephony);
  }
}
