/*
 * Supplies a Gson from MobilePaymentsSdkHttpModule.Companion.provideRegisterGson, which needs no
 * inputs.
 */
package com.squareup.sdk.mobilepayments.server;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobilePaymentsSdkHttpModule_Companion_ProvideRegisterGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideRegisterGson();
  }

  public static MobilePaymentsSdkHttpModule_Companion_ProvideRegisterGsonFactory create() {
    // With no providers to hold, every create() call returns one shared instance from
    // InstanceHolder. The holder class is loaded, and that instance built, on first use.
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideRegisterGson() {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkHttpModule.Companion.provideRegisterGson());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkHttpModule_Companion_ProvideRegisterGsonFactory INSTANCE = new MobilePaymentsSdkHttpModule_Companion_ProvideRegisterGsonFactory();
  }
}
