/*
 * Creates EventStreamAnalytics for Dagger from five providers. newInstance calls the five-argument
 * constructor that @JvmOverloads generates, so batchSize and uploadExecutor keep their Kotlin
 * defaults: every instance made here uploads in batches of 20 on its own single-thread executor.
 */
package com.squareup.analytics;

import dagger.internal.Factory;
import java.util.Locale;
import javax.inject.Provider;
import shadow.com.f2prateek.rx.preferences2.Preference;

public final class EventStreamAnalytics_Factory implements Factory<EventStreamAnalytics> {
  private final Provider<HideEs1> es1Provider;

  private final Provider<HideEs2> es2Provider;

  private final Provider<Locale> localeProvider;

  private final Provider<Preference<String>> adIdCacheProvider;

  private final Provider<HoldLogEventsStatus> holdLogEventsStatusProvider;

  public EventStreamAnalytics_Factory(Provider<HideEs1> es1Provider, Provider<HideEs2> es2Provider, Provider<Locale> localeProvider, Provider<Preference<String>> adIdCacheProvider, Provider<HoldLogEventsStatus> holdLogEventsStatusProvider) {
    this.es1Provider = es1Provider;
    this.es2Provider = es2Provider;
    this.localeProvider = localeProvider;
    this.adIdCacheProvider = adIdCacheProvider;
    this.holdLogEventsStatusProvider = holdLogEventsStatusProvider;
  }

  @Override
  public EventStreamAnalytics get() {
    // Each call builds a fresh instance with its own queues, lock and executor; the providers are
    // read here rather than in the constructor, so they resolve only when an instance is asked
    // for.
    return newInstance(es1Provider.get(), es2Provider.get(), localeProvider.get(), adIdCacheProvider.get(), holdLogEventsStatusProvider.get());
  }

  public static EventStreamAnalytics_Factory create(Provider<HideEs1> es1Provider, Provider<HideEs2> es2Provider, Provider<Locale> localeProvider, Provider<Preference<String>> adIdCacheProvider, Provider<HoldLogEventsStatus> holdLogEventsStatusProvider) {
    return new EventStreamAnalytics_Factory(es1Provider, es2Provider, localeProvider, adIdCacheProvider, holdLogEventsStatusProvider);
  }

  /**
   * Builds straight from values, without going through providers.
   */
  public static EventStreamAnalytics newInstance(HideEs1 es1, HideEs2 es2, Locale locale, Preference<String> adIdCache, HoldLogEventsStatus holdLogEventsStatus) {
    return new EventStreamAnalytics(es1, es2, locale, adIdCache, holdLogEventsStatus);
  }
}
