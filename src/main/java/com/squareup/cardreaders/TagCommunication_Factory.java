/*
 * Builds a TagCommunication for a scanned Tag passed at call time, adding a
 * TagCommunicationTeardownRunner read from the injected Provider on each get. It implements no
 * Dagger Factory itself; TagCommunication_Factory_Impl exposes it as TagCommunication.Factory.
 */
package com.squareup.cardreaders;

import android.nfc.Tag;
import javax.inject.Provider;

public final class TagCommunication_Factory {
  private final Provider<TagCommunicationTeardownRunner> teardownRunnerProvider;

  public TagCommunication_Factory(Provider<TagCommunicationTeardownRunner> teardownRunnerProvider) {
    this.teardownRunnerProvider = teardownRunnerProvider;
  }

  public TagCommunication get(Tag tag) {
    return newInstance(tag, teardownRunnerProvider.get());
  }

  public static TagCommunication_Factory create(Provider<TagCommunicationTeardownRunner> teardownRunnerProvider) {
    return new TagCommunication_Factory(teardownRunnerProvider);
  }

  public static TagCommunication newInstance(Tag tag, TagCommunicationTeardownRunner teardownRunner) {
    return new TagCommunication(tag, teardownRunner);
  }
}
