/*
 * Dagger factory that builds a FileThreadHolder with its no-argument constructor. Each get() makes
 * a new holder, so any sharing comes from the component's scoping.
 */
package com.squareup.thread;

import dagger.internal.Factory;

public final class FileThreadHolder_Factory implements Factory<FileThreadHolder> {
  public FileThreadHolder_Factory() {
  }

  @Override
  public FileThreadHolder get() {
    return newInstance();
  }

  public static FileThreadHolder_Factory create() {
    return new FileThreadHolder_Factory();
  }

  public static FileThreadHolder newInstance() {
    return new FileThreadHolder();
  }
}
