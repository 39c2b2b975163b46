/*
 * Dagger factory for the argument-free MediaPlayerFactory; create() returns one shared factory.
 */
package com.squareup.brandaudio;

import dagger.internal.Factory;

public final class MediaPlayerFactory_Factory implements Factory<MediaPlayerFactory> {
  @Override
  public MediaPlayerFactory get() {
    return newInstance();
  }

  public static MediaPlayerFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaPlayerFactory newInstance() {
    return new MediaPlayerFactory();
  }

  /**
   * The JVM loads this holder, and builds INSTANCE, only when create() first uses it.
   */
  private static final class InstanceHolder {
    static final MediaPlayerFactory_Factory INSTANCE = new MediaPlayerFactory_Factory();
  }
}
