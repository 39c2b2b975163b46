/*
 * Supplies SecureSessionRetryRequests, which takes no dependencies, to Dagger. create returns one
 * shared factory that InstanceHolder holds lazily, while each get builds a new
 * SecureSessionRetryRequests through newInstance.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;

public final class SecureSessionRetryRequests_Factory implements Factory<SecureSessionRetryRequests> {
  @Override
  public SecureSessionRetryRequests get() {
    return newInstance();
  }

  public static SecureSessionRetryRequests_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecureSessionRetryRequests newInstance() {
    return new SecureSessionRetryRequests();
  }

  private static final class InstanceHolder {
    static final SecureSessionRetryRequests_Factory INSTANCE = new SecureSessionRetryRequests_Factory();
  }
}
