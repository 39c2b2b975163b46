/*
 * Dagger factory for GzipRequestInterceptor, which has no dependencies; create needs no providers
 * and each get builds a new interceptor via newInstance.
 */
package com.squareup.http.interceptor;

import dagger.internal.Factory;

public final class GzipRequestInterceptor_Factory implements Factory<GzipRequestInterceptor> {
  public GzipRequestInterceptor_Factory() {
  }

  @Override
  public GzipRequestInterceptor get() {
    return newInstance();
  }

  public static GzipRequestInterceptor_Factory create() {
    return new GzipRequestInterceptor_Factory();
  }

  public static GzipRequestInterceptor newInstance() {
    return new GzipRequestInterceptor();
  }
}
