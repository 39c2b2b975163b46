/*
 * Creates a new CrashUserIdentifierRelay on each get(), since the relay takes no dependencies.
 * create() and newInstance() give the same result without providers.
 */
package com.squareup.crash;

import dagger.internal.Factory;

public final class CrashUserIdentifierRelay_Factory implements Factory<CrashUserIdentifierRelay> {
  public CrashUserIdentifierRelay_Factory() {
  }

  @Override
  public CrashUserIdentifierRelay get() {
    return newInstance();
  }

  public static CrashUserIdentifierRelay_Factory create() {
    return new CrashUserIdentifierRelay_Factory();
  }

  public static CrashUserIdentifierRelay newInstance() {
    return new CrashUserIdentifierRelay();
  }
}
