/*
 * Builds CdpClient instances from a shared base configuration and keeps them in sync with one
 * mutable CdpEnvironment. Clients are registered by write API key, and each receives the current
 * environment when created. Every later environment change is pushed to all registered clients.
 * User calls such as setUser, setAnonymizedUserToken and clearUser replace the subject, whose
 * setter rebuilds the environment metadata. That in turn triggers the environment setter, so a
 * single call reaches every client.
 */
package com.squareup.cdphelper

import android.location.Location
import com.squareup.cdp.CdpClient
import com.squareup.cdp.CdpEnvironment
import com.squareup.cdp.Endpoint
import com.squareup.common.persistence.LogDriverInMemoryDriver
import com.squareup.common.persistence.LogDriverSqlDriver
import com.squareup.common.persistence.LogDriverSqlFileDriver
import com.squareup.environment.EnvironmentResolver
import com.squareup.logdriver.scheduling.WorkScheduler
import com.squareup.settings.OnboardRedirect
import java.io.IOException
import java.util.Locale
import javax.inject.Provider
import logcat.LogPriority
import logcat.LogcatLogger
import shadow.com.f2prateek.rx.preferences2.Preference

/**
 * Real implementation of [CdpAnalyticsFactory] with a variety of convenience functions for
 * attaching & removing subjects to/from created [CdpClient] instances.
 */
class RealCdpAnalyticsFactory(
  private val baseConfig: CdpAnalyticsFactory.CdpBaseConfig,
  private val localeProvider: Provider<Locale>,
  @OnboardRedirect private val onboardRedirectSettings: Preference<String>,
  private val environmentResolver: EnvironmentResolver,
  private val createClient: (CdpClient.Config) -> CdpClient = CdpClient.Companion::create,
  @LogDriverSqlFileDriver private val sqlFileDriver: LogDriverSqlDriver,
  @LogDriverInMemoryDriver private val sqlInMemoryDriver: Provider<LogDriverSqlDriver>
) : CdpAnalyticsFactory {

  override var environment: CdpEnvironment = CdpEnvironment()
    set(value) {
      field = value
      // The map is read here, so only clients already created get the new environment. The initial
      // value does not run this setter.
      clientsByApiKey.values.forEach { client -> client.setEnvironment(environment) }
    }

  // Anonymous token restored from the onboard redirect preference.
  private val anonymousToken = onboardRedirectSettings.get()

  override var subject = CdpSubject(anonymousToken = anonymousToken)
    set(value) {
      field = value
      // The whole metadata map is replaced, not merged. Null unit or merchant tokens become
      // LOGGED_OUT_TOKEN, while a null country code stays null. The initial subject never runs
      // this setter, so metadata reflects the subject only after the first assignment.
      environment = environment.copy(
        metadata = mapOf(
          "unitToken" to (subject.unitToken ?: LOGGED_OUT_TOKEN),
          "merchantToken" to (subject.merchantToken ?: LOGGED_OUT_TOKEN),
          "registeredCountryCode" to subject.registeredCountryCode,
          "anonymousToken" to subject.anonymousToken,
          "sq_app_id" to subject.readerSdkAppId
        )
      )
    }

  /**
   * The keys are write API keys, and each can be registered only once; shutdownForTest empties the
   * map.
   */
  private val clientsByApiKey = mutableMapOf<String, CdpClient>()

  /**
   * Depends only on the resolver, so it ignores the endpoint passed to createClient.
   */
  private fun authApiKey(environmentResolver: EnvironmentResolver): String =
    if (environmentResolver.isProduction) PRODUCTION_AUTH_API_KEY else STAGING_AUTH_API_KEY

  override fun createClient(
    prodApiKey: String,
    stagingApiKey: String
  ): CdpClient {
    // For example, in production createClient("p", "s") creates the client for key "p" against
    // Endpoint.production.
    return if (environmentResolver.isProduction) {
      createClient(prodApiKey, Endpoint.production)
    } else {
      createClient(stagingApiKey, Endpoint.staging)
    }
  }

  override fun createClient(
    apiKey: String,
    endpoint: Endpoint
  ): CdpClient {
    // A second call with the same key throws IllegalArgumentException before any scheduler or
    // client is built.
    require(!clientsByApiKey.containsKey(apiKey)) { "Client already created for API key." }

    val cdpName = "CDP-$apiKey"
    // The name is derived from the key, for example "CDP-abc", so each client gets its own
    // scheduler name.
    val uploadScheduler = WorkScheduler(baseConfig.appContext, cdpName)

    val clientConfig = CdpClient.Config(
        appContext = baseConfig.appContext,
        appName = baseConfig.appName,
        cdpName = cdpName,
        authApiKey = authApiKey(environmentResolver),
        writeApiKey = apiKey,
        buildType = baseConfig.buildType,
        endpoint = endpoint,
        okHttpCallFactory = baseConfig.okHttpCallFactory,
        logger = baseConfig.logger,
        gitSha = baseConfig.gitSha,
        installationId = baseConfig.installationId,
        deviceId = baseConfig.deviceId,
        versionName = baseConfig.versionName,
        versionCode = baseConfig.versionCode,
        sessionToken = baseConfig.sessionToken,
        sessionStartTimeMsec = baseConfig.sessionStartTimeMsec,
        isSuperPos = baseConfig.isSuperPos,
        checkQueueIntegrity = baseConfig.checkQueueIntegrity,
        eventFilterPolicy = baseConfig.eventFilterPolicy,
        computationContext = baseConfig.computationContext,
        ioContext = baseConfig.ioContext,
        useWorkManager = true,
        uploadScheduler = uploadScheduler,
        logdriverFeatureFlagsProvider = baseConfig.logdriverFeatureFlagsProvider,
        sqlFileDriver = sqlFileDriver,
        sqlInMemoryDriver = sqlInMemoryDriver,
        logObserver = baseConfig.logObserver
    )

    val client = createClient.invoke(clientConfig)
        .apply { setEnvironment(this@RealCdpAnalyticsFactory.environment) }

    clientsByApiKey[apiKey] = client

    return client
  }

  @Throws(IOException::class)
  override fun shutdownForTest() {
    // If one client throws IOException, the loop stops before the map is cleared. A successful
    // clear lets the same keys be created again.
    clientsByApiKey.values.forEach { it.shutdownForTest() }
    clientsByApiKey.clear()
  }

  override fun onActivityStart() {
    // Reads the locale again on each start, so a changed device locale reaches every client.
    environment = environment.copy(
        locale = localeProvider.get()
    )
  }

  override fun setUser(
    token: String,
    merchantToken: String,
    accountCountry: String?
  ) {
    subject = subject.copy(
        unitToken = token,
        merchantToken = merchantToken,
        registeredCountryCode = accountCountry
    )
  }

  override fun setAnonymizedUserToken(anonymizedUserToken: String) {
    // Persisted before updating the subject, so the token is restored by the next construction.
    onboardRedirectSettings.set(anonymizedUserToken)

    subject = subject.copy(anonymousToken = anonymizedUserToken)
  }

  override fun clearUser() {
    subject = subject.clearUser()
  }

  override fun setLocation(location: Location?) {
    val logger = LogcatLogger.logger
    // Only formats the message when verbose logging is enabled; a null location is formatted as
    // "null".
    if (logger.isLoggable(LogPriority.VERBOSE)) {
      logger.log(
          LogPriority.VERBOSE,
          "RealCdpAnalyticsFactory",
          "CDP Location set to %s".format(Locale.US, location)
      )
    }

    environment = environment.copy(
        location = location
    )
  }

  override fun setAdvertisingId(id: String?) {
    environment = environment.copy(advertisingId = id)
  }

  companion object {
    /**
     * Metadata value used for unit and merchant tokens when no user is set.
     */
    const val LOGGED_OUT_TOKEN = "ANONYMOUS"

    private const val PRODUCTION_AUTH_API_KEY = "<production-auth-api-key>"
    private const val STAGING_AUTH_API_KEY = "<staging-auth-api-key>"
  }
}
