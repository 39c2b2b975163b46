/*
 * Implements TagCommunication.Factory by handing each Tag to a TagCommunication_Factory, which
 * pairs it with a teardown runner. Both static methods wrap a single Impl in InstanceFactory. They
 * differ only in the Provider type they return: javax.inject's or Dagger's.
 */
package com.squareup.cardreaders;

import android.nfc.Tag;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class TagCommunication_Factory_Impl implements TagCommunication.Factory {
  private final TagCommunication_Factory delegateFactory;

  TagCommunication_Factory_Impl(TagCommunication_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TagCommunication create(Tag tag) {
    return delegateFactory.get(tag);
  }

  public static javax.inject.Provider<TagCommunication.Factory> create(TagCommunication_Factory delegateFactory) {
    return InstanceFactory.create(new TagCommunication_Factory_Impl(delegateFactory));
  }

  public static Provider<TagCommunication.Factory> createFactoryProvider(TagCommunication_Factory delegateFactory) {
    return InstanceFactory.create(new TagCommunication_Factory_Impl(delegateFactory));
  }
}
