/*
 * Builds the two stream objects for the dependency graph. Each is given its own uploader, filter
 * policy and observer, plus a map of string properties. Both provider methods fill that map
 * through the same helper, so the two streams are stamped with the same keys. Only the uploader,
 * filter and observer types differ between them. Each call builds a new stream object and a new
 * map.
 */
package com.squareup.server.analytics

import android.app.Application
import android.view.WindowManager
import com.google.gson.Gson
import com.squareup.analytics.HideEs1
import com.squareup.analytics.HideEs2
import com.squareup.analytics.HoldLogEventsStatus
import com.squareup.common.persistence.LogDriverSqlDriver
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.eventstream.v2.AppEvent
import com.squareup.identifiers.AppIdentifiers
import com.squareup.logdriver.LogObserver
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider
import com.squareup.logdriver.filtering.LogFilterPolicy
import com.squareup.util.Device
import com.squareup.util.PosBuild
import dagger.Module
import dagger.Provides
import java.util.Optional
import kotlin.coroutines.CoroutineContext

/**
 * The two event streams, ES1 and ES2: each uploads through its batch uploader, takes the events
 * its filter lets through, shows them to its observer and stamps each with this app, build and
 * device. (The log driver's queues, threads and limits are handed in as well; the streams keep
 * their queues in [com.squareup.analytics.EventStreamAnalytics].)
 */
@Module
@Suppress("UNUSED_PARAMETER", "LongParameterList")
object EventStreamModule {
  /**
   * The uploader, filter policy and observer go to HideEs1 directly. Nine other parameters are
   * folded by properties into one String map, which becomes HideEs1's fourth argument.
   */
  @Provides fun provideEventStream(
    application: Application,
    uploader: Es1BatchUploader,
    userAgent: String,
    gson: Gson,
    installationId: String,
    windowManager: WindowManager,
    device: Device,
    appIdentifiers: AppIdentifiers,
    productVersionName: String,
    productVersionCode: Int,
    applicationId: String,
    posBuild: PosBuild,
    filterPolicy: LogFilterPolicy<EventStreamEvent>,
    holdLogEventsStatus: HoldLogEventsStatus,
    featureFlags: LogdriverFeatureFlagsProvider,
    fileDriver: LogDriverSqlDriver,
    inMemoryDriver: LogDriverSqlDriver,
    ioContext: CoroutineContext,
    computationContext: CoroutineContext,
    observer: LogObserver<EventStreamEvent>,
    isSuperPos: Optional<Boolean>,
  ): HideEs1 = HideEs1(
    uploader,
    filterPolicy,
    observer,
    properties(
      userAgent, installationId, device, appIdentifiers, productVersionName, productVersionCode,
      applicationId, posBuild, isSuperPos,
    ),
  )

  /**
   * Builds HideEs2 the same way from the ES2 types. Its parameters list applicationId before
   * productVersionName, unlike the ES1 method, but the properties call names them in the same
   * order as there. So both streams map the same values to the same keys.
   */
  @Provides fun provideEventStreamV2(
    application: Application,
    uploader: Es2BatchUploader,
    userAgent: String,
    gson: Gson,
    installationId: String,
    device: Device,
    appIdentifiers: AppIdentifiers,
    applicationId: String,
    productVersionName: String,
    productVersionCode: Int,
    posBuild: PosBuild,
    filterPolicy: LogFilterPolicy<AppEvent>,
    holdLogEventsStatus: HoldLogEventsStatus,
    featureFlags: LogdriverFeatureFlagsProvider,
    fileDriver: LogDriverSqlDriver,
    inMemoryDriver: LogDriverSqlDriver,
    ioContext: CoroutineContext,
    computationContext: CoroutineContext,
    observer: LogObserver<AppEvent>,
    isSuperPos: Optional<Boolean>,
  ): HideEs2 = HideEs2(
    uploader,
    filterPolicy,
    observer,
    properties(
      userAgent, installationId, device, appIdentifiers, productVersionName, productVersionCode,
      applicationId, posBuild, isSuperPos,
    ),
  )

  /**
   * Returns eight entries, or nine when isSuperPos holds a value; every value is converted to a
   * String.
   */
  private fun properties(
    userAgent: String,
    installationId: String,
    device: Device,
    appIdentifiers: AppIdentifiers,
    productVersionName: String,
    productVersionCode: Int,
    applicationId: String,
    posBuild: PosBuild,
    isSuperPos: Optional<Boolean>,
  ): Map<String, String> = buildMap {
    put("user_agent", userAgent)
    put("installation_id", installationId)
    put("product_name", appIdentifiers.eventStreamProductName)
    put("product_version_name", productVersionName)
    // The Int is stored in decimal, so 42 becomes "42".
    put("product_version_code", productVersionCode.toString())
    put("application_id", applicationId)
    put("register_version_code", posBuild.registerVersionCode.toString())
    // Stored as "true" or "false" from the device check.
    put("device_is_tablet", device.isTablet().toString())
    // Optional.empty() leaves the key out entirely rather than storing "false"; Optional.of(false)
    // stores "false".
    isSuperPos.ifPresent { put("is_super_pos", it.toString()) }
  }
}
