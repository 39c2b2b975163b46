package com.squareup.cdphelper

import android.content.Context
import com.squareup.analytics.common.AnalyticsEnvironment
import com.squareup.cdp.CdpClient
import com.squareup.cdp.CdpEnvironment
import com.squareup.cdp.Endpoint
import com.squareup.cdp.messages.CdpMessage
import com.squareup.common.observability.LogDriverLogger
import com.squareup.logdriver.LogDriver
import com.squareup.logdriver.LogObserver
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider
import com.squareup.logdriver.filtering.LogFilterPolicy
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import okhttp3.Call

/**
 * Creates [CdpClient] instances and holds the current [CdpEnvironment] and [CdpSubject].
 */
interface CdpAnalyticsFactory : AnalyticsEnvironment {

  /** The CDP environment. */
  var environment: CdpEnvironment

  /** Allows users to update the CDP Subject information. */
  var subject: CdpSubject

  /** Returns a client for a CDP [Endpoint]. */
  fun createClient(
    apiKey: String,
    endpoint: Endpoint
  ): CdpClient

  /**
   * Returns a client for the given API keys.
   * @param prodApiKey the Prod CDP API key.
   * @param stagingApiKey the staging CDP API key.
   * @return [CdpClient]
   */
  fun createClient(
    prodApiKey: String,
    stagingApiKey: String
  ): CdpClient

  @Throws(IOException::class)
  fun shutdownForTest()

  /**
   * A struct of cdp config information that is used by all cdp clients.
   *
   * @property appContext The current Application Context
   * @property appName The name of the app using the client
   * @property buildType See [LogDriver.BuildType]
   * @property gitSha The git sha from which the application was built
   * @property installationId The id of the installation
   * @property deviceId The deviceId associated with this instance
   * @property versionName The application's version name
   * @property versionCode The application's version code
   * @property sessionToken The session token
   * @property sessionStartTimeMsec The time at which the session started
   * @property isSuperPos Whether this is super pos, null if unknown
   * @property checkQueueIntegrity Whether to check the logdriver queue integrity.
   * @property eventFilterPolicy The logdriver filtering policy.
   * @property logdriverFeatureFlagsProvider Provides LogDriver feature flag state.
   * @property ioContext The IO coroutine context
   * @property computationContext The computation coroutine context
   * @property logObserver A LogObserver implementation that is invoked for messages the log driver
   * sends to the server-side endpoint.
   */
  data class CdpBaseConfig(
    val appContext: Context,
    val appName: String,
    val buildType: LogDriver.BuildType,
    val okHttpCallFactory: Call.Factory? = null,
    val logger: LogDriverLogger? = null,
    val gitSha: String? = null,
    val installationId: String? = null,
    val deviceId: String,
    val versionName: String? = null,
    val versionCode: Int? = null,
    val sessionToken: String? = null,
    val sessionStartTimeMsec: Long? = null,
    val isSuperPos: Boolean? = null,
    val checkQueueIntegrity: Boolean = false,
    val eventFilterPolicy: LogFilterPolicy<CdpMessage>? = null,
    val logdriverFeatureFlagsProvider: LogdriverFeatureFlagsProvider,
    val ioContext: CoroutineContext,
    val computationContext: CoroutineContext,
    val logObserver: LogObserver<CdpMessage>,
  )
}
