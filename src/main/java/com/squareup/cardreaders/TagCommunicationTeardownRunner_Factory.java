/*
 * Supplies a TagCommunicationTeardownRunner to Dagger from an injected CoroutineContext. Each get
 * reads the Provider and builds a new runner with its own set of open cards and its own coroutine
 * scope. Cards tracked by one runner are therefore closed only by that runner.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class TagCommunicationTeardownRunner_Factory implements Factory<TagCommunicationTeardownRunner> {
  private final Provider<CoroutineContext> ioContextProvider;

  public TagCommunicationTeardownRunner_Factory(Provider<CoroutineContext> ioContextProvider) {
    this.ioContextProvider = ioContextProvider;
  }

  @Override
  public TagCommunicationTeardownRunner get() {
    return newInstance(ioContextProvider.get());
  }

  public static TagCommunicationTeardownRunner_Factory create(Provider<CoroutineContext> ioContextProvider) {
    return new TagCommunicationTeardownRunner_Factory(ioContextProvider);
  }

  public static TagCommunicationTeardownRunner newInstance(CoroutineContext ioContext) {
    return new TagCommunicationTeardownRunner(ioContext);
  }
}
