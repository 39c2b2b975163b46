/*
 * Builds ActivityTouchEventsInterceptor objects for Dagger. The constructor and create only store
 * the Application provider, so nothing is resolved yet. get() reads the provider on each call and
 * hands the result to newInstance, so every call yields a new interceptor.
 */
package com.squareup.log.touch;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityTouchEventsInterceptor_Factory implements Factory<ActivityTouchEventsInterceptor> {
  private final Provider<Application> applicationProvider;

  public ActivityTouchEventsInterceptor_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActivityTouchEventsInterceptor get() {
    return newInstance(applicationProvider.get());
  }

  public static ActivityTouchEventsInterceptor_Factory create(Provider<Application> applicationProvider) {
    return new ActivityTouchEventsInterceptor_Factory(applicationProvider);
  }

  public static ActivityTouchEventsInterceptor newInstance(Application application) {
    return new ActivityTouchEventsInterceptor(application);
  }
}
