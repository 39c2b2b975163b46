package com.squareup.time

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateFormat
import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped
import org.threeten.bp.ZoneId

/** Monitors changes to time information like the user's time zone or "time format" settings. */
@SingleIn(AppScope::class)
@ContributesMultibindingScoped(AppScope::class)
class TimeInfoChangedMonitor
@Inject constructor(
  private val application: Application
) : BroadcastReceiver(), Scoped {

  // Both subjects are seeded with the current values, so a new subscriber gets a value
  // immediately.
  private val timeZoneSubject: BehaviorSubject<ZoneId> =
      BehaviorSubject.createDefault(ZoneId.systemDefault())
  private val is24HourClockSubject: BehaviorSubject<Boolean> =
      BehaviorSubject.createDefault(is24HourFormat())

  override fun onEnterScope(scope: MortarScope) {
    // The same receiver is registered twice. The single unregisterReceiver in onExitScope removes
    // both filters.
    application.registerReceiver(this, IntentFilter(ACTION_TIMEZONE))
    application.registerReceiver(this, IntentFilter(ACTION_TIME_FORMAT))
  }

  override fun onExitScope() {
    application.unregisterReceiver(this)
  }

  /**
   * Observes the device's time zone. Updates immediately and then monitors for changes to
   * the time zone.
   */
  fun getTimeZoneId(): Observable<ZoneId> {
    return timeZoneSubject
  }

  /**
   * Observes the device's is-24-hour-clock setting. Updates immediately and then monitors for
   * changes.
   */
  @JvmName("is24HourClock")
  fun is24HourClock(): Observable<Boolean> {
    return is24HourClockSubject
  }

  override fun onReceive(
    context: Context,
    intent: Intent
  ) {
    when (intent.action) {
      ACTION_TIMEZONE -> {
        // The new zone ID is read from the broadcast extra, falling back to
        // ZoneId.systemDefault() when the extra is missing or not a known zone.
        val extra = intent.getStringExtra("time-zone")
        timeZoneSubject.onNext(
            extra?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneId.systemDefault()
        )
      }
      ACTION_TIME_FORMAT -> {
        // The setting is re-read on every broadcast. BehaviorSubject emits even when the value is
        // unchanged.
        is24HourClockSubject.onNext(is24HourFormat())
      }
    }
  }

  /**
   * Returns current time-format preference.
   */
  @JvmName("is24HourClock")
  fun is24HourFormat(): Boolean =
    DateFormat.is24HourFormat(application)

  private companion object {
    @Deprecated("I have no other choice but to use this.") internal const val ACTION_TIMEZONE
        : String = "android.intent.action.TIMEZONE_CHANGED"

    @Deprecated("I have no other choice but to use this.") internal const val ACTION_TIME_FORMAT
        : String = "android.intent.action.TIME_SET"
  }
}
