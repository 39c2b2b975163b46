/*
 * Dagger Factory with no inputs for the Unique binding: create() makes a new factory, and each
 * get() calls the module's provideUnique, which constructs a new Unique.
 */
package com.squareup.jvm.util;

import com.squareup.util.Unique;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory implements Factory<Unique> {
  public DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory() {
  }

  @Override
  public Unique get() {
    return provideUnique();
  }

  public static DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory create() {
    return new DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5_ProvideUniqueFactory();
  }

  public static Unique provideUnique() {
    // A null from the module would throw here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5.INSTANCE.provideUnique());
  }
}
