/*
 * Dagger factory for NoopFullScreenManager, which needs no dependencies; create takes no
 * providers, and every get call builds a new instance through newInstance.
 */
package com.squareup.fullscreen;

import dagger.internal.Factory;

public final class NoopFullScreenManager_Factory implements Factory<NoopFullScreenManager> {
  public NoopFullScreenManager_Factory() {
  }

  @Override
  public NoopFullScreenManager get() {
    return newInstance();
  }

  public static NoopFullScreenManager_Factory create() {
    return new NoopFullScreenManager_Factory();
  }

  public static NoopFullScreenManager newInstance() {
    return new NoopFullScreenManager();
  }
}
