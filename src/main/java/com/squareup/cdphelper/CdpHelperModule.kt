/*
 * Builds the app's CDP factory from injected app data. The shared per-client settings go into a
 * CdpBaseConfig, which RealCdpAnalyticsFactory receives together with the locale provider,
 * onboarding preference, environment resolver and SQL drivers. The locale and the in-memory driver
 * come as providers, so they are not resolved here. The factory's subject then gets the
 * application id as its reader SDK app id.
 */
package com.squareup.cdphelper

import android.app.Application
import android.content.pm.ApplicationInfo
import com.squareup.cdp.messages.CdpMessage
import com.squareup.common.persistence.LogDriverSqlDriver
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.environment.EnvironmentResolver
import com.squareup.identifiers.AppIdentifiers
import com.squareup.logdriver.LogDriver
import com.squareup.logdriver.LogObserver
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider
import com.squareup.logdriver.filtering.LogFilterPolicy
import com.squareup.settings.server.Features
import com.squareup.util.PosBuild
import dagger.Module
import dagger.Provides
import java.util.Locale
import java.util.Optional
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import okhttp3.OkHttpClient
import shadow.com.f2prateek.rx.preferences2.Preference

/**
 * A Kotlin object, so the generated Java factory calls the provider through INSTANCE.
 */
@Module
object CdpHelperModule {
  /** The one CDP factory of the app, its clients sending through the unauthenticated client. */
  @Provides fun provideCdpAnalyticsFactory(
    application: Application,
    installationId: String,
    deviceIdProvider: DeviceIdProvider,
    appIdentifiers: AppIdentifiers,
    productVersionName: String,
    productVersionCode: Int,
    applicationId: String,
    @Suppress("UNUSED_PARAMETER") posBuild: PosBuild,
    okHttpClient: OkHttpClient,
    localeProvider: Provider<Locale>,
    onboardRedirectSettings: Preference<String>,
    @Suppress("UNUSED_PARAMETER") features: Features,
    logdriverFeatureFlagsProvider: LogdriverFeatureFlagsProvider,
    environmentResolver: EnvironmentResolver,
    eventFilterPolicy: LogFilterPolicy<CdpMessage>,
    sqlFileDriver: LogDriverSqlDriver,
    sqlInMemoryDriver: Provider<LogDriverSqlDriver>,
    ioContext: CoroutineContext,
    computationContext: CoroutineContext,
    logObserver: LogObserver<CdpMessage>,
    isSuperPos: Optional<Boolean>
  ): RealCdpAnalyticsFactory {
    // The bitwise and binds tighter than !=, so this tests whether the debuggable bit is set; any
    // nonzero result gives the DEBUG build type, zero gives RELEASE.
    val debuggable = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    // An empty isSuperPos becomes null, and the device id is read each time this provider runs.
    val baseConfig = CdpAnalyticsFactory.CdpBaseConfig(
      appContext = application,
      appName = appIdentifiers.eventStreamProductName,
      buildType = if (debuggable) LogDriver.BuildType.DEBUG else LogDriver.BuildType.RELEASE,
      okHttpCallFactory = okHttpClient,
      installationId = installationId,
      deviceId = deviceIdProvider.getDeviceId(false).id,
      versionName = productVersionName,
      versionCode = productVersionCode,
      isSuperPos = isSuperPos.orElse(null),
      eventFilterPolicy = eventFilterPolicy,
      logdriverFeatureFlagsProvider = logdriverFeatureFlagsProvider,
      ioContext = ioContext,
      computationContext = computationContext,
      logObserver = logObserver
    )
    // apply replaces the subject with a copy that changes only readerSdkAppId.
    return RealCdpAnalyticsFactory(
      baseConfig = baseConfig,
      localeProvider = localeProvider,
      onboardRedirectSettings = onboardRedirectSettings,
      environmentResolver = environmentResolver,
      sqlFileDriver = sqlFileDriver,
      sqlInMemoryDriver = sqlInMemoryDriver
    ).apply { subject = subject.copy(readerSdkAppId = applicationId) }
  }
}
