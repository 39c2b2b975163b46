/*
 * Turns tracked messages into queued JSON text and sends it. track filters, observes, stamps and
 * size-checks a message, appends it to an in-memory queue and has the scheduler run upload in the
 * client's scope. track and upload share only the queue, each touching it under a lock on the
 * queue itself. upload sends a snapshot and then removes that many entries from the front.
 */
package com.squareup.cdp

import android.content.Context
import com.google.gson.Gson
import com.squareup.cdp.internal.CdpBatchUploader
import com.squareup.cdp.internal.CdpRetrofitService
import com.squareup.cdp.messages.CdpMessage
import com.squareup.common.observability.LogDriverLogger
import com.squareup.common.persistence.LogDriverSqlDriver
import com.squareup.logdriver.LogDriver
import com.squareup.logdriver.LogObserver
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider
import com.squareup.logdriver.filtering.LogFilterPolicy
import com.squareup.logdriver.scheduling.WorkScheduler
import com.squareup.logdriver.uploading.LogBatchUploader.Result
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.Call
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Sends CDP messages to one [Endpoint] under one write API key: each message the filter lets
 * through is shown to the observer, stamped with the environment and queued; the queue is
 * uploaded in batches by the upload scheduler. A batch the server asks to retry stays queued.
 */
class CdpClient private constructor(private val config: Config) {
  /** Everything a client is made with. */
  data class Config(
    val appContext: Context,
    val appName: String,
    val cdpName: String,
    val authApiKey: String,
    val writeApiKey: String,
    val buildType: LogDriver.BuildType,
    val endpoint: Endpoint,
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
    val computationContext: CoroutineContext,
    val ioContext: CoroutineContext,
    val useWorkManager: Boolean,
    val uploadScheduler: WorkScheduler,
    val logdriverFeatureFlagsProvider: LogdriverFeatureFlagsProvider,
    val sqlFileDriver: LogDriverSqlDriver,
    val sqlInMemoryDriver: Provider<LogDriverSqlDriver>,
    val logObserver: LogObserver<CdpMessage>,
  )

  /**
   * Runs the scheduled uploads on the IO context; SupervisorJob keeps one failing upload from
   * cancelling the scope and the uploads after it.
   */
  private val scope = CoroutineScope(SupervisorJob() + config.ioContext)
  private val gson = Gson()
  private val queue = ArrayList<String>()
  /**
   * Built once: the endpoint URL is the base of the service path, and a new OkHttpClient is made
   * only when no call factory is given.
   */
  private val uploader = CdpBatchUploader(
    Retrofit.Builder()
      .baseUrl(config.endpoint.url)
      .callFactory(config.okHttpCallFactory ?: OkHttpClient())
      .addConverterFactory(MoshiConverterFactory.create())
      .build()
      .create(CdpRetrofitService::class.java),
    config.authApiKey,
  )

  /**
   * Read when a message is stamped, so a change applies to messages tracked afterwards; JSON
   * already queued keeps the old values.
   */
  @Volatile private var environment = CdpEnvironment()

  fun setEnvironment(environment: CdpEnvironment) {
    this.environment = environment
  }

  /**
   * The observer sees a message before the size check, so it also sees messages that are then
   * dropped.
   */
  fun track(message: CdpMessage) {
    // A null policy gives null, which is not false, so every message passes; only an explicit
    // false drops it.
    if (config.eventFilterPolicy?.shouldLog(message) == false) return
    config.logObserver.onLog(message)
    val json = gson.toJson(stamped(message))
    if (json.length > config.logdriverFeatureFlagsProvider.maxEventSizeBytes) {
      config.logger?.log("${config.cdpName}: message of ${json.length} bytes dropped")
      return
    }
    synchronized(queue) { queue += json }
    config.uploadScheduler.schedule(scope, ::upload)
  }

  /**
   * Track is the only subclass, so the when needs no else; the version fields are null when the
   * config leaves them unset.
   */
  private fun stamped(message: CdpMessage): Map<String, Any?> = when (message) {
    is CdpMessage.Track -> mapOf(
      "type" to "track",
      "event" to message.event,
      "properties" to message.properties,
      "write_key" to config.writeApiKey,
      "context" to mapOf(
        "app" to mapOf("name" to config.appName, "version" to config.versionName, "build" to config.versionCode),
        "device_id" to config.deviceId,
        "installation_id" to config.installationId,
        "locale" to environment.locale?.toLanguageTag(),
        "advertising_id" to environment.advertisingId,
        "metadata" to environment.metadata,
      ),
    )
  }

  /** Uploads what is queued, batch after batch, until the queue is empty or the server asks to retry. */
  private suspend fun upload() {
    while (true) {
      // Snapshot of the whole queue taken under the lock, so the send itself runs without holding
      // it.
      val batch = synchronized(queue) { queue.toList() }
      if (batch.isEmpty()) return
      val result = uploader.upload(batch)
      config.logger?.log("${config.cdpName}: upload of ${batch.size} messages: $result")
      // On RETRY nothing is removed, so the messages stay queued for a later upload call.
      if (result == Result.RETRY) return
      // Example: 3 messages were sent while track appended a 4th; clearing indices 0 to 3 leaves
      // the 4th, which the next loop sends.
      synchronized(queue) { queue.subList(0, batch.size).clear() }
    }
  }

  /**
   * Coroutines in this scope are cancelled, so queued messages stay unsent.
   */
  fun shutdownForTest() {
    scope.cancel()
  }

  companion object {
    /**
     * The constructor is private, so this is the only way to make a client.
     */
    fun create(config: Config): CdpClient = CdpClient(config)
  }
}
