/*
 * Dagger Factory for MobilePaymentsSdkAppIdentifiers: get() takes the Application from its
 * provider and builds a new identifiers object, create() wraps a provider, and newInstance()
 * builds from an Application in hand.
 */
package com.squareup.identifiers.readersdk2;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MobilePaymentsSdkAppIdentifiers_Factory implements Factory<MobilePaymentsSdkAppIdentifiers> {
  private final Provider<Application> applicationProvider;

  public MobilePaymentsSdkAppIdentifiers_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MobilePaymentsSdkAppIdentifiers get() {
    return newInstance(applicationProvider.get());
  }

  public static MobilePaymentsSdkAppIdentifiers_Factory create(Provider<Application> applicationProvider) {
    return new MobilePaymentsSdkAppIdentifiers_Factory(applicationProvider);
  }

  /**
   * The Application's packageName is read once, in the constructor, and kept as enginePackageName.
   */
  public static MobilePaymentsSdkAppIdentifiers newInstance(Application application) {
    return new MobilePaymentsSdkAppIdentifiers(application);
  }
}
