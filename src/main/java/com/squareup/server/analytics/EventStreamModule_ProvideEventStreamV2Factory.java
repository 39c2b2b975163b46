/*
 * Supplies a HideEs2 to a Dagger graph: it holds twenty Providers, and each get() resolves all of
 * them and hands the values, in parameter order, to
 * EventStreamModule.INSTANCE.provideEventStreamV2. The static create builds the factory from those
 * same Providers, and the static provideEventStreamV2 serves callers that already hold the values.
 * Either path ends in Preconditions.checkNotNullFromProvides, so a null from the module surfaces
 * as an exception rather than as a null binding. Nothing is cached here: each get() calls the
 * module again, so whether one HideEs2 is shared is decided by scoping outside this class.
 */
package com.squareup.server.analytics;

import android.app.Application;
import com.google.gson.Gson;
import com.squareup.analytics.HideEs2;
import com.squareup.analytics.HoldLogEventsStatus;
import com.squareup.common.persistence.LogDriverSqlDriver;
import com.squareup.eventstream.v2.AppEvent;
import com.squareup.identifiers.AppIdentifiers;
import com.squareup.logdriver.LogObserver;
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider;
import com.squareup.logdriver.filtering.LogFilterPolicy;
import com.squareup.util.Device;
import com.squareup.util.PosBuild;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Optional;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

/**
 * Implements dagger.internal.Factory<HideEs2>, so a component obtains the HideEs2 by calling
 * get().
 */
public final class EventStreamModule_ProvideEventStreamV2Factory implements Factory<HideEs2> {
  private final Provider<Application> applicationProvider;

  private final Provider<Es2BatchUploader> uploaderProvider;

  /**
   * userAgentProvider, installationIdProvider, applicationIdProvider and
   * productVersionNameProvider all have type Provider<String>, so only their position in the
   * constructor tells them apart; swapping two of those arguments still compiles but feeds the
   * module the wrong string.
   */
  private final Provider<String> userAgentProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> installationIdProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  private final Provider<String> applicationIdProvider;

  private final Provider<String> productVersionNameProvider;

  /**
   * The Integer is unboxed to int when get() passes it on, so a provider that returns null fails
   * at that point with a NullPointerException.
   */
  private final Provider<Integer> productVersionCodeProvider;

  private final Provider<PosBuild> posBuildProvider;

  private final Provider<LogFilterPolicy<AppEvent>> filterPolicyProvider;

  private final Provider<HoldLogEventsStatus> holdLogEventsStatusProvider;

  private final Provider<LogdriverFeatureFlagsProvider> featureFlagsProvider;

  /**
   * fileDriverProvider and inMemoryDriverProvider share one type, as do ioContextProvider and
   * computationContextProvider, so, as with the String providers, only argument order keeps each
   * in its slot.
   */
  private final Provider<LogDriverSqlDriver> fileDriverProvider;

  private final Provider<LogDriverSqlDriver> inMemoryDriverProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<CoroutineContext> computationContextProvider;

  private final Provider<LogObserver<AppEvent>> observerProvider;

  /**
   * The Optional is passed on as it is; an empty Optional is a valid argument, while a null from
   * this provider is not checked here.
   */
  private final Provider<Optional<Boolean>> isSuperPosProvider;

  /**
   * Only stores the Providers; no dependency is resolved until get() is called.
   */
  public EventStreamModule_ProvideEventStreamV2Factory(Provider<Application> applicationProvider, Provider<Es2BatchUploader> uploaderProvider, Provider<String> userAgentProvider, Provider<Gson> gsonProvider, Provider<String> installationIdProvider, Provider<Device> deviceProvider, Provider<AppIdentifiers> appIdentifiersProvider, Provider<String> applicationIdProvider, Provider<String> productVersionNameProvider, Provider<Integer> productVersionCodeProvider, Provider<PosBuild> posBuildProvider, Provider<LogFilterPolicy<AppEvent>> filterPolicyProvider, Provider<HoldLogEventsStatus> holdLogEventsStatusProvider, Provider<LogdriverFeatureFlagsProvider> featureFlagsProvider, Provider<LogDriverSqlDriver> fileDriverProvider, Provider<LogDriverSqlDriver> inMemoryDriverProvider, Provider<CoroutineContext> ioContextProvider, Provider<CoroutineContext> computationContextProvider, Provider<LogObserver<AppEvent>> observerProvider, Provider<Optional<Boolean>> isSuperPosProvider) {
    this.applicationProvider = applicationProvider;
    this.uploaderProvider = uploaderProvider;
    this.userAgentProvider = userAgentProvider;
    this.gsonProvider = gsonProvider;
    this.installationIdProvider = installationIdProvider;
    this.deviceProvider = deviceProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.productVersionCodeProvider = productVersionCodeProvider;
    this.posBuildProvider = posBuildProvider;
    this.filterPolicyProvider = filterPolicyProvider;
    this.holdLogEventsStatusProvider = holdLogEventsStatusProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.fileDriverProvider = fileDriverProvider;
    this.inMemoryDriverProvider = inMemoryDriverProvider;
    this.ioContextProvider = ioContextProvider;
    this.computationContextProvider = computationContextProvider;
    this.observerProvider = observerProvider;
    this.isSuperPosProvider = isSuperPosProvider;
  }

  @Override
  public HideEs2 get() {
    // Java evaluates the arguments left to right, so the Providers are resolved in the order
    // listed and the module runs only after all of them return; if any Provider throws, the module
    // is never called.
    return provideEventStreamV2(applicationProvider.get(), uploaderProvider.get(), userAgentProvider.get(), gsonProvider.get(), installationIdProvider.get(), deviceProvider.get(), appIdentifiersProvider.get(), applicationIdProvider.get(), productVersionNameProvider.get(), productVersionCodeProvider.get(), posBuildProvider.get(), filterPolicyProvider.get(), holdLogEventsStatusProvider.get(), featureFlagsProvider.get(), fileDriverProvider.get(), inMemoryDriverProvider.get(), ioContextProvider.get(), computationContextProvider.get(), observerProvider.get(), isSuperPosProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same twenty Providers in the same
   * order.
   */
  public static EventStreamModule_ProvideEventStreamV2Factory create(Provider<Application> applicationProvider, Provider<Es2BatchUploader> uploaderProvider, Provider<String> userAgentProvider, Provider<Gson> gsonProvider, Provider<String> installationIdProvider, Provider<Device> deviceProvider, Provider<AppIdentifiers> appIdentifiersProvider, Provider<String> applicationIdProvider, Provider<String> productVersionNameProvider, Provider<Integer> productVersionCodeProvider, Provider<PosBuild> posBuildProvider, Provider<LogFilterPolicy<AppEvent>> filterPolicyProvider, Provider<HoldLogEventsStatus> holdLogEventsStatusProvider, Provider<LogdriverFeatureFlagsProvider> featureFlagsProvider, Provider<LogDriverSqlDriver> fileDriverProvider, Provider<LogDriverSqlDriver> inMemoryDriverProvider, Provider<CoroutineContext> ioContextProvider, Provider<CoroutineContext> computationContextProvider, Provider<LogObserver<AppEvent>> observerProvider, Provider<Optional<Boolean>> isSuperPosProvider) {
    return new EventStreamModule_ProvideEventStreamV2Factory(applicationProvider, uploaderProvider, userAgentProvider, gsonProvider, installationIdProvider, deviceProvider, appIdentifiersProvider, applicationIdProvider, productVersionNameProvider, productVersionCodeProvider, posBuildProvider, filterPolicyProvider, holdLogEventsStatusProvider, featureFlagsProvider, fileDriverProvider, inMemoryDriverProvider, ioContextProvider, computationContextProvider, observerProvider, isSuperPosProvider);
  }

  /**
   * Takes already-resolved values, so a caller can build a HideEs2 without Providers;
   * productVersionCode is a primitive int here.
   */
  public static HideEs2 provideEventStreamV2(Application application, Es2BatchUploader uploader, String userAgent, Gson gson, String installationId, Device device, AppIdentifiers appIdentifiers, String applicationId, String productVersionName, int productVersionCode, PosBuild posBuild, LogFilterPolicy<AppEvent> filterPolicy, HoldLogEventsStatus holdLogEventsStatus, LogdriverFeatureFlagsProvider featureFlags, LogDriverSqlDriver fileDriver, LogDriverSqlDriver inMemoryDriver, CoroutineContext ioContext, CoroutineContext computationContext, LogObserver<AppEvent> observer, Optional<Boolean> isSuperPos) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, and
    // otherwise returns the module's result as it is.
    return Preconditions.checkNotNullFromProvides(EventStreamModule.INSTANCE.provideEventStreamV2(application, uploader, userAgent, gson, installationId, device, appIdentifiers, applicationId, productVersionName, productVersionCode, posBuild, filterPolicy, holdLogEventsStatus, featureFlags, fileDriver, inMemoryDriver, ioContext, computationContext, observer, isSuperPos));
  }
}
