/*
 * Supplies the HideEs1 event stream by collecting twenty-one inputs from their providers and
 * passing them to EventStreamModule.provideEventStream. The constructor and create only store the
 * providers. get resolves all of them on every call, and the static method forwards the values and
 * rejects a null result. Nothing is cached, so each get builds a new HideEs1 with a fresh
 * properties map.
 */
package com.squareup.server.analytics;

import android.app.Application;
import android.view.WindowManager;
import com.google.gson.Gson;
import com.squareup.analytics.HideEs1;
import com.squareup.analytics.HoldLogEventsStatus;
import com.squareup.common.persistence.LogDriverSqlDriver;
import com.squareup.eventstream.v1.EventStreamEvent;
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

public final class EventStreamModule_ProvideEventStreamFactory implements Factory<HideEs1> {
  private final Provider<Application> applicationProvider;

  /**
   * The Es1BatchUploader it yields becomes HideEs1's first constructor argument unchanged.
   */
  private final Provider<Es1BatchUploader> uploaderProvider;

  /**
   * The user agent, installation id, product version name and application id providers all share
   * the String type, so only position keeps them apart. Their order in the constructor, create and
   * get must match the module method's, or values land under the wrong keys: user_agent,
   * installation_id, product_version_name and application_id.
   */
  private final Provider<String> userAgentProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> installationIdProvider;

  private final Provider<WindowManager> windowManagerProvider;

  private final Provider<Device> deviceProvider;

  /**
   * Only its eventStreamProductName is read, stored under product_name.
   */
  private final Provider<AppIdentifiers> appIdentifiersProvider;

  private final Provider<String> productVersionNameProvider;

  /**
   * Boxed here but unboxed to int when get passes it on, so a null from this provider throws
   * NullPointerException before the module is called. A value of 42 ends up as "42" under
   * product_version_code.
   */
  private final Provider<Integer> productVersionCodeProvider;

  private final Provider<String> applicationIdProvider;

  /**
   * Only registerVersionCode is read from it, stored as a string under register_version_code.
   */
  private final Provider<PosBuild> posBuildProvider;

  /**
   * The filter policy and the observer below are both typed on EventStreamEvent and reach HideEs1
   * unchanged.
   */
  private final Provider<LogFilterPolicy<EventStreamEvent>> filterPolicyProvider;

  private final Provider<HoldLogEventsStatus> holdLogEventsStatusProvider;

  private final Provider<LogdriverFeatureFlagsProvider> featureFlagsProvider;

  /**
   * fileDriverProvider and inMemoryDriverProvider share one type, as do ioContextProvider and
   * computationContextProvider. A swap within either pair in any call here would still compile.
   */
  private final Provider<LogDriverSqlDriver> fileDriverProvider;

  private final Provider<LogDriverSqlDriver> inMemoryDriverProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<CoroutineContext> computationContextProvider;

  private final Provider<LogObserver<EventStreamEvent>> observerProvider;

  /**
   * An empty Optional leaves is_super_pos out of the stamped properties; Optional.of(true) adds it
   * as "true".
   */
  private final Provider<Optional<Boolean>> isSuperPosProvider;

  /**
   * Stores the providers only. Calling none of them here lets inputs be resolved later, on each
   * get.
   */
  public EventStreamModule_ProvideEventStreamFactory(Provider<Application> applicationProvider, Provider<Es1BatchUploader> uploaderProvider, Provider<String> userAgentProvider, Provider<Gson> gsonProvider, Provider<String> installationIdProvider, Provider<WindowManager> windowManagerProvider, Provider<Device> deviceProvider, Provider<AppIdentifiers> appIdentifiersProvider, Provider<String> productVersionNameProvider, Provider<Integer> productVersionCodeProvider, Provider<String> applicationIdProvider, Provider<PosBuild> posBuildProvider, Provider<LogFilterPolicy<EventStreamEvent>> filterPolicyProvider, Provider<HoldLogEventsStatus> holdLogEventsStatusProvider, Provider<LogdriverFeatureFlagsProvider> featureFlagsProvider, Provider<LogDriverSqlDriver> fileDriverProvider, Provider<LogDriverSqlDriver> inMemoryDriverProvider, Provider<CoroutineContext> ioContextProvider, Provider<CoroutineContext> computationContextProvider, Provider<LogObserver<EventStreamEvent>> observerProvider, Provider<Optional<Boolean>> isSuperPosProvider) {
    this.applicationProvider = applicationProvider;
    this.uploaderProvider = uploaderProvider;
    this.userAgentProvider = userAgentProvider;
    this.gsonProvider = gsonProvider;
    this.installationIdProvider = installationIdProvider;
    this.windowManagerProvider = windowManagerProvider;
    this.deviceProvider = deviceProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.productVersionCodeProvider = productVersionCodeProvider;
    this.applicationIdProvider = applicationIdProvider;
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
  public HideEs1 get() {
    // The providers are asked left to right in parameter order, each exactly once per call.
    return provideEventStream(applicationProvider.get(), uploaderProvider.get(), userAgentProvider.get(), gsonProvider.get(), installationIdProvider.get(), windowManagerProvider.get(), deviceProvider.get(), appIdentifiersProvider.get(), productVersionNameProvider.get(), productVersionCodeProvider.get(), applicationIdProvider.get(), posBuildProvider.get(), filterPolicyProvider.get(), holdLogEventsStatusProvider.get(), featureFlagsProvider.get(), fileDriverProvider.get(), inMemoryDriverProvider.get(), ioContextProvider.get(), computationContextProvider.get(), observerProvider.get(), isSuperPosProvider.get());
  }

  /**
   * Does the same as the constructor; no provider is resolved yet.
   */
  public static EventStreamModule_ProvideEventStreamFactory create(Provider<Application> applicationProvider, Provider<Es1BatchUploader> uploaderProvider, Provider<String> userAgentProvider, Provider<Gson> gsonProvider, Provider<String> installationIdProvider, Provider<WindowManager> windowManagerProvider, Provider<Device> deviceProvider, Provider<AppIdentifiers> appIdentifiersProvider, Provider<String> productVersionNameProvider, Provider<Integer> productVersionCodeProvider, Provider<String> applicationIdProvider, Provider<PosBuild> posBuildProvider, Provider<LogFilterPolicy<EventStreamEvent>> filterPolicyProvider, Provider<HoldLogEventsStatus> holdLogEventsStatusProvider, Provider<LogdriverFeatureFlagsProvider> featureFlagsProvider, Provider<LogDriverSqlDriver> fileDriverProvider, Provider<LogDriverSqlDriver> inMemoryDriverProvider, Provider<CoroutineContext> ioContextProvider, Provider<CoroutineContext> computationContextProvider, Provider<LogObserver<EventStreamEvent>> observerProvider, Provider<Optional<Boolean>> isSuperPosProvider) {
    return new EventStreamModule_ProvideEventStreamFactory(applicationProvider, uploaderProvider, userAgentProvider, gsonProvider, installationIdProvider, windowManagerProvider, deviceProvider, appIdentifiersProvider, productVersionNameProvider, productVersionCodeProvider, applicationIdProvider, posBuildProvider, filterPolicyProvider, holdLogEventsStatusProvider, featureFlagsProvider, fileDriverProvider, inMemoryDriverProvider, ioContextProvider, computationContextProvider, observerProvider, isSuperPosProvider);
  }

  /**
   * Takes plain values, so a caller already holding them can build a HideEs1 without providers;
   * productVersionCode is a primitive int here.
   */
  public static HideEs1 provideEventStream(Application application, Es1BatchUploader uploader, String userAgent, Gson gson, String installationId, WindowManager windowManager, Device device, AppIdentifiers appIdentifiers, String productVersionName, int productVersionCode, String applicationId, PosBuild posBuild, LogFilterPolicy<EventStreamEvent> filterPolicy, HoldLogEventsStatus holdLogEventsStatus, LogdriverFeatureFlagsProvider featureFlags, LogDriverSqlDriver fileDriver, LogDriverSqlDriver inMemoryDriver, CoroutineContext ioContext, CoroutineContext computationContext, LogObserver<EventStreamEvent> observer, Optional<Boolean> isSuperPos) {
    // A null from the module method is turned into a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(EventStreamModule.INSTANCE.provideEventStream(application, uploader, userAgent, gson, installationId, windowManager, device, appIdentifiers, productVersionName, productVersionCode, applicationId, posBuild, filterPolicy, holdLogEventsStatus, featureFlags, fileDriver, inMemoryDriver, ioContext, computationContext, observer, isSuperPos));
  }
}
