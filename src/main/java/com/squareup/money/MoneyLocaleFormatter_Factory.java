/*
 * Dagger factory for MoneyLocaleFormatter: it needs nothing, and each get() or newInstance() call
 * returns a new one.
 */
package com.squareup.money;

import dagger.internal.Factory;

public final class MoneyLocaleFormatter_Factory implements Factory<MoneyLocaleFormatter> {
  public MoneyLocaleFormatter_Factory() {
  }

  @Override
  public MoneyLocaleFormatter get() {
    return newInstance();
  }

  public static MoneyLocaleFormatter_Factory create() {
    return new MoneyLocaleFormatter_Factory();
  }

  public static MoneyLocaleFormatter newInstance() {
    return new MoneyLocaleFormatter();
  }
}
