/*
 * Adapts RealAccountStatusInfoService's constructor to Dagger's Factory interface. Each get()
 * resolves the Retrofit instance and builds a new service around it.
 */
package com.squareup.sdk.mobilepayments.account.status;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/** Supplies a RealAccountStatusInfoService on the API server's OAuth-authenticated Retrofit. */
public final class RealAccountStatusInfoService_Factory implements Factory<RealAccountStatusInfoService> {
  /**
   * This is whichever Retrofit the component binds, since this factory adds no qualifier of its
   * own.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RealAccountStatusInfoService_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RealAccountStatusInfoService get() {
    return newInstance(retrofitProvider.get());
  }

  public static RealAccountStatusInfoService_Factory create(Provider<Retrofit> retrofitProvider) {
    return new RealAccountStatusInfoService_Factory(retrofitProvider);
  }

  /**
   * Always constructs a new instance. Any single-instance behaviour has to come from the
   * component's scoping.
   */
  public static RealAccountStatusInfoService newInstance(Retrofit retrofit) {
    return new RealAccountStatusInfoService(retrofit);
  }
}
