/*
 * Dagger Factory for Telephony: it holds a TelephonyManager provider, asks it once per get() call,
 * and passes the result to newInstance, which builds a new Telephony around it.
 */
package com.squareup.http.interceptor;

import android.telephony.TelephonyManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class Telephony_Factory implements Factory<Telephony> {
  private final Provider<TelephonyManager> telephonyManagerProvider;

  public Telephony_Factory(Provider<TelephonyManager> telephonyManagerProvider) {
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public Telephony get() {
    return newInstance(telephonyManagerProvider.get());
  }

  public static Telephony_Factory create(Provider<TelephonyManager> telephonyManagerProvider) {
    return new Telephony_Factory(telephonyManagerProvider);
  }

  /**
   * Builds directly from a TelephonyManager already in hand, without the provider.
   */
  public static Telephony newInstance(TelephonyManager telephonyManager) {
    return new Telephony(telephonyManager);
  }
}
