/*
 * Dagger factory that gathers four dependencies (resources, the Application, a Locale and a
 * MoneyFormatter) from their providers and passes them, in that order, to the module companion's
 * provideBuyerLocalOverride. The static method can be called directly without a factory, and it
 * rejects a null result with a NullPointerException.
 */
package com.squareup.sdk.mobilepayments;

import android.app.Application;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.money.MoneyFormatter;
import com.squareup.util.Res;
import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the buyer's language.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideBuyerLocalOverrideFactory implements Factory<BuyerLocaleOverride> {
  /**
   * Each provider is resolved only inside get(), never at construction, so building the factory
   * creates none of these dependencies.
   */
  private final Provider<Res> resProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<MoneyFormatter> moneyFormatterProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideBuyerLocalOverrideFactory(Provider<Res> resProvider, Provider<Application> applicationProvider, Provider<Locale> localeProvider, Provider<MoneyFormatter> moneyFormatterProvider) {
    this.resProvider = resProvider;
    this.applicationProvider = applicationProvider;
    this.localeProvider = localeProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
  }

  @Override
  public BuyerLocaleOverride get() {
    // All four providers are read on every call and the result is not kept, so repeated get()
    // calls each run the module method again.
    return provideBuyerLocalOverride(resProvider.get(), applicationProvider.get(), localeProvider.get(), moneyFormatterProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideBuyerLocalOverrideFactory create(Provider<Res> resProvider, Provider<Application> applicationProvider, Provider<Locale> localeProvider, Provider<MoneyFormatter> moneyFormatterProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_ProvideBuyerLocalOverrideFactory(resProvider, applicationProvider, localeProvider, moneyFormatterProvider);
  }

  public static BuyerLocaleOverride provideBuyerLocalOverride(Res res, Application application, Locale locale, MoneyFormatter moneyFormatter) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideBuyerLocalOverride(res, application, locale, moneyFormatter));
  }
}
