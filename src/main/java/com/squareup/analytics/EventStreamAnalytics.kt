package com.squareup.analytics

import android.location.Location
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.eventstream.v2.AppEvent
import shadow.com.f2prateek.rx.preferences2.Preference
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * Analytics on the event stream. Each event becomes a JSON object of its fields, plus its catalog
 * and name, the time it was logged, the user and the common properties set so far, and waits in
 * its stream's queue (ES1 or ES2). A queue is uploaded as one batch once it holds [batchSize]
 * events, or when flushed; a batch the server does not take stays queued for the next upload.
 * While uploads are held ([HoldLogEventsStatus]), events only queue up. A stream takes only the
 * events its filter lets through, and shows each to its observer; the advertising id set is kept
 * in [adIdCache].
 */
class EventStreamAnalytics @JvmOverloads @Inject constructor(
  private val es1: HideEs1,
  private val es2: HideEs2,
  private val locale: Locale,
  private val adIdCache: Preference<String>,
  private val holdLogEventsStatus: HoldLogEventsStatus,
  private val batchSize: Int = DEFAULT_BATCH_SIZE,
  private val uploadExecutor: ExecutorService = Executors.newSingleThreadExecutor(),
) : Analytics, AnalyticsCommonProperties {
  private val gson = Gson()
  private val lock = Any()
  private val es1Queue = Queue(es1::upload)
  private val es2Queue = Queue(es2::upload)
  private val commonProperties = LinkedHashMap<String, String>()
  private var user: Triple<String, String, String?>? = null
  private var anonymizedUserToken: String? = null
  private var location: Location? = null

  override fun logEvent(event: EventStreamEvent) {
    if (!es1.filterPolicy.shouldLog(event)) return
    es1.observer.onLog(event)
    val json = stamp(gson.toJsonTree(event).asJsonObject, es1.properties).apply {
      addProperty("catalog_name", event.catalogName?.name?.lowercase(Locale.US))
      addProperty("event_value", event.eventValue)
    }
    enqueue(es1Queue, json, force = false)
  }

  override fun logEvent(event: AppEvent) {
    if (!es2.filterPolicy.shouldLog(event)) return
    es2.observer.onLog(event)
    val json = stamp(gson.toJsonTree(event).asJsonObject, es2.properties).apply {
      addProperty("event_catalog", event.event_catalog)
    }
    enqueue(es2Queue, json, force = false)
  }

  override fun setCommonProperty(name: String, value: String) = synchronized(lock) { commonProperties[name] = value }

  override fun clearCommonProperty(name: String) = synchronized(lock) { commonProperties.remove(name); Unit }

  override fun setUser(token: String, merchantToken: String, accountCountry: String?) =
    synchronized(lock) { user = Triple(token, merchantToken, accountCountry) }

  override fun clearUser() = synchronized(lock) { user = null }

  override fun setAnonymizedUserToken(anonymizedUserToken: String) =
    synchronized(lock) { this.anonymizedUserToken = anonymizedUserToken }

  override fun setLocation(location: Location?) = synchronized(lock) { this.location = location }

  override fun setAdvertisingId(id: String?) = synchronized(lock) {
    if (id == null) adIdCache.delete() else adIdCache.set(id)
  }

  override fun holdUploadDebug() = synchronized(lock) { holdLogEventsStatus.isHeld = true }

  override fun resumeUploadDebug() {
    synchronized(lock) { holdLogEventsStatus.isHeld = false }
    flushQueuesDebug()
  }

  /** Uploads whatever is queued now. */
  override fun flushQueuesDebug() {
    enqueue(es1Queue, null, force = true)
    enqueue(es2Queue, null, force = true)
  }

  /** Runs [block] after every upload asked for so far (for a caller that must wait for them). */
  fun afterUploads(block: () -> Unit) {
    uploadExecutor.submit(block)
  }

  private fun stamp(json: JsonObject, streamProperties: Map<String, String>): JsonObject = synchronized(lock) {
    json.apply {
      streamProperties.forEach { (name, value) -> addProperty(name, value) }
      addProperty("recorded_at_ms", System.currentTimeMillis())
      addProperty("locale", locale.toLanguageTag())
      user?.let { (token, merchantToken, country) ->
        addProperty("user_token", token)
        addProperty("merchant_token", merchantToken)
        addProperty("account_country", country)
      }
      anonymizedUserToken?.let { addProperty("anonymized_user_token", it) }
      adIdCache.get().takeIf { it.isNotEmpty() }?.let { addProperty("advertising_id", it) }
      location?.let {
        addProperty("latitude", it.latitude)
        addProperty("longitude", it.longitude)
      }
      commonProperties.forEach { (name, value) -> addProperty(name, value) }
    }
  }

  private fun enqueue(queue: Queue, json: JsonObject?, force: Boolean) {
    val batch = synchronized(lock) {
      json?.let(queue.events::add)
      val pending = queue.events.filter { it !in queue.inFlight }
      if (holdLogEventsStatus.isHeld || pending.isEmpty() || (!force && pending.size < batchSize)) return
      pending.also(queue.inFlight::addAll)
    }
    uploadExecutor.execute {
      val uploaded = queue.uploader(batch)
      synchronized(lock) {
        val sent = identitySetOf(batch)
        queue.inFlight.removeAll(sent)
        if (uploaded) queue.events.removeAll { it in sent }
      }
    }
  }

  /** A stream's events waiting to be uploaded, and those of them being uploaded (by identity). */
  private class Queue(val uploader: (List<JsonObject>) -> Boolean) {
    val events = ArrayList<JsonObject>()
    val inFlight = identitySetOf(emptyList())
  }

  companion object {
    private fun identitySetOf(events: List<JsonObject>): MutableSet<JsonObject> =
      Collections.newSetFromMap(IdentityHashMap<JsonObject, Boolean>()).apply { addAll(events) }

    const val DEFAULT_BATCH_SIZE = 20
  }
}
