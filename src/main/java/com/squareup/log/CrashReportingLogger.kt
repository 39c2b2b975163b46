/*
 * Gathers diagnostic values into a CrashMetadata when a crash is reported, acting as one
 * CrashMetadata.Client. logCrashMetadata first writes values it can read on any thread: injected
 * fields, the clock, the time zone and the build. It then checks the main-thread enforcer. Off the
 * main thread it writes a placeholder for four UI-bound keys. On the main thread it reads touch
 * events, configuration, keyboard, view and scope hierarchies, screen size and user tokens.
 * Helpers in the companion turn uptime, screen metrics and keyboard settings into strings.
 */
package com.squareup.log

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.squareup.crash.CrashMetadata
import com.squareup.crash.MortarScopeHierarchy
import com.squareup.crash.StartUptime
import com.squareup.crash.ViewHierarchy
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.firebase.versions.PlayServicesVersions
import com.squareup.http.useragent.UserAgent
import com.squareup.identifiers.AppIdentifiers
import com.squareup.log.touch.ActivityTouchEventsInterceptor
import com.squareup.settings.InstallationId
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.util.Device
import com.squareup.util.Strings
import com.squareup.util.Throwables
import com.squareup.util.X2Build
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

/**
 * Kept as a single instance in the app scope. Every injected provider and token source is queried
 * only inside logCrashMetadata, never at construction.
 */
@SingleIn(AppScope::class)
class CrashReportingLogger @Inject constructor(
  private val resources: Resources,
  @MortarScopeHierarchy private val mortarScopeHierarchyProvider: Provider<String>,
  @ViewHierarchy private val viewHierarchyProvider: Provider<String?>,
  private val device: Device,
  private val application: Application,
  @InstallationId private val installationId: String,
  @UserAgent private val userAgent: String,
  @StartUptime private val startUptimeMs: Long,
  private val deviceIdProvider: DeviceIdProvider,
  private val playServicesVersions: PlayServicesVersions,
  private val countryCodeProvider: CrashReportingCountryCodeProvider,
  private val merchantTokenProvider: CrashReportingMerchantTokenProvider,
  private val personTokenProvider: CrashReportingPersonTokenProvider,
  private val activityTouchEventsInterceptor: ActivityTouchEventsInterceptor,
  @Main private val threadEnforcer: ThreadEnforcer,
  private val appIdentifiers: AppIdentifiers
) : CrashMetadata.Client {
  override fun logCrashMetadata(
    throwable: Throwable,
    metadata: CrashMetadata
  ) {
    metadata[CrashMetadata.Tab.MISC, ROOT_CAUSE_MESSAGE] = Throwables.getRootCauseMessage(throwable)
    metadata[CrashMetadata.Tab.MISC, "playSvcClient"] = playServicesVersions.clientVersion
    metadata[CrashMetadata.Tab.MISC, "playSvcInstalled"] = playServicesVersions.installedVersion

    // Elapsed uptime since the injected start value. It is written twice, once as a readable
    // string and once as raw milliseconds.
    val processUptime = SystemClock.uptimeMillis() - startUptimeMs
    metadata[CrashMetadata.Tab.MISC, PROCESS_UPTIME] = msDurationToTimeString(processUptime)
    metadata[CrashMetadata.Tab.MISC, PROCESS_UPTIME_MS] = processUptime.toString()
    metadata[CrashMetadata.Tab.MISC, USER_AGENT] = userAgent
    metadata[CrashMetadata.Tab.DEVICE, IS_TABLET] = device.isTablet().toString()
    metadata[CrashMetadata.Tab.DEVICE, INSTALLATION_ID] = installationId
    metadata[CrashMetadata.Tab.DEVICE, DEVICE_SERIAL_NUMBER] = deviceIdProvider.getDeviceId(false).id
    // squidVersion is written only when X2Build.isSquareDevice is true; on other devices the key
    // is absent.
    if (X2Build.isSquareDevice) {
      metadata[CrashMetadata.Tab.DEVICE, SQUID_VERSION] = Build.ID
    }
    metadata[CrashMetadata.Tab.DEVICE, TIME_ZONE] = TimeZone.getDefault().id
    metadata[CrashMetadata.Tab.APP, ENGINE] = appIdentifiers.engineName

    // Off the main thread no UI-bound state is read. Four keys get the placeholder text so the gap
    // is explained. Touch events, configuration, the hard keyboard state and the user tab keys are
    // not written at all.
    if (!threadEnforcer.isTargetThread) {
      // keys exclusively set on UI thread
      metadata[CrashMetadata.Tab.MISC, KEYBOARD_PACKAGE_NAME] = NOT_MAIN_THREAD
      metadata[CrashMetadata.Tab.VIEW_HIERARCHY, VIEW_HIERARCHY_KEY] = NOT_MAIN_THREAD
      metadata[CrashMetadata.Tab.MORTAR_SCOPES, SCOPE_HIERARCHY] = NOT_MAIN_THREAD
      metadata[CrashMetadata.Tab.DEVICE, DIAGONAL_BUCKET] = NOT_MAIN_THREAD
    } else {
      metadata[CrashMetadata.Tab.TOUCH_EVENTS, "Last touch events"] =
        activityTouchEventsInterceptor.buildTouchEventLog()
      val configuration = resources.configuration
      metadata[CrashMetadata.Tab.MISC, CONFIGURATION] = configuration.toString()
      // hardKeyboardHidden returns null for an unrecognized value, and then the key is skipped.
      hardKeyboardHidden(configuration)?.let {
        metadata[CrashMetadata.Tab.MISC, HARD_KEYBOARD_HIDDEN] = it
      }

      metadata[CrashMetadata.Tab.MISC, KEYBOARD_PACKAGE_NAME] = getKeyboardPackageName(application)
      // A null view hierarchy leaves the key unset; no placeholder is written.
      viewHierarchyProvider.get()
          ?.let {
            metadata[CrashMetadata.Tab.VIEW_HIERARCHY, VIEW_HIERARCHY_KEY] = it
          }
      metadata[CrashMetadata.Tab.MORTAR_SCOPES, SCOPE_HIERARCHY] = mortarScopeHierarchyProvider.get()
      metadata[CrashMetadata.Tab.DEVICE, DIAGONAL_BUCKET] = diagonalBucket(application)
      // The name is null when the provider returns no country code.
      metadata[CrashMetadata.Tab.USER, USER_COUNTRY_CODE] = countryCodeProvider.getCountryCode()?.name
      metadata[CrashMetadata.Tab.USER, MERCHANT_TOKEN] = merchantTokenProvider.getMerchantToken()
      metadata[CrashMetadata.Tab.USER, PERSON_TOKEN] = personTokenProvider.getPersonToken()
    }
  }

  /**
   * Splits a duration into days, hours, minutes, seconds and milliseconds. It subtracts each
   * larger unit before converting to the next one, and appends only the non-zero parts. For
   * example, 90,061,001 ms gives "1d 1h 1min 1s 1ms", 3,600,500 ms gives "1h 500ms", and zero
   * gives an empty string.
   */
  private fun msDurationToTimeString(durationMs: Long): String {
    val daysMs = TimeUnit.MILLISECONDS.toDays(durationMs)
    val hoursMs = TimeUnit.MILLISECONDS.toHours(durationMs - TimeUnit.DAYS.toMillis(daysMs))
    val minutesMs = TimeUnit.MILLISECONDS.toMinutes(
        durationMs - TimeUnit.DAYS.toMillis(daysMs) - TimeUnit.HOURS.toMillis(hoursMs))
    val secondsMs = TimeUnit.MILLISECONDS.toSeconds(
        durationMs - TimeUnit.DAYS.toMillis(daysMs) - TimeUnit.HOURS.toMillis(
            hoursMs) - TimeUnit.MINUTES.toMillis(minutesMs))
    val mMs = durationMs - TimeUnit.DAYS.toMillis(daysMs) -
        TimeUnit.HOURS.toMillis(hoursMs) -
        TimeUnit.MINUTES.toMillis(minutesMs) -
        TimeUnit.SECONDS.toMillis(secondsMs)
    // Every part except milliseconds is followed by a space, so 60,000 ms yields "1min " with a
    // trailing space.
    return buildString {
      if (daysMs>0) {
        append(daysMs)
        append("d ")
      }
      if (hoursMs>0) {
        append(hoursMs)
        append("h ")
      }
      if (minutesMs>0) {
        append(minutesMs)
        append("min ")
      }
      if (secondsMs>0) {
        append(secondsMs)
        append("s ")
      }
      if (mMs>0) {
        append(mMs)
        append("ms")
      }
    }
  }

  /**
   * The four keys written in both branches of logCrashMetadata share one constant each. A report
   * therefore holds either the real value or the placeholder under the same name.
   */
  companion object {
    private const val NOT_MAIN_THREAD = "Not main thread, unknown."
    private const val KEYBOARD_PACKAGE_NAME = "keyboardPackageName"
    private const val CONFIGURATION = "configuration"
    private const val HARD_KEYBOARD_HIDDEN = "configurationHardKeyboardHidden"
    private const val PROCESS_UPTIME = "processUptime"
    private const val PROCESS_UPTIME_MS = "processUptimeMs"
    private const val USER_AGENT = "userAgent"
    private const val IS_TABLET = "isTablet"
    private const val INSTALLATION_ID = "installationId"
    private const val DEVICE_SERIAL_NUMBER = "deviceSerialNumber"
    private const val SQUID_VERSION = "squidVersion"
    private const val TIME_ZONE = "timeZone"
    private const val ENGINE = "engine"
    private const val DIAGONAL_BUCKET = "diagonalBucket"
    private const val VIEW_HIERARCHY_KEY = "View hierarchy"
    private const val SCOPE_HIERARCHY = "Mortar scope hierarchy"
    private const val ROOT_CAUSE_MESSAGE = "rootCauseMessage"
    private const val USER_COUNTRY_CODE = "userCountryCode"
    private const val MERCHANT_TOKEN = "merchantToken"
    private const val PERSON_TOKEN = "personToken"

    /**
     * Reads the secure setting for the default input method and reports "Unknown" when the value
     * is blank.
     */
    @Suppress("DEPRECATION")
    private fun getKeyboardPackageName(context: Context): String {
      val keyboardPackage =
          Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)

      return if (Strings.isBlank(keyboardPackage)) "Unknown" else keyboardPackage
    }

    /**
     * Estimates the screen diagonal in whole inches from the pixel size and density. For example,
     * 1920 by 1080 pixels at 320 dpi gives sqrt(4,852,800) ≈ 2202.9 pixels. Dividing by 320 gives
     * ≈ 6.88, which rounds to "7".
     */
    private fun diagonalBucket(context: Context): String {
      val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val metrics = DisplayMetrics()
      wm.defaultDisplay.getMetrics(metrics)
      val widthSquared = metrics.widthPixels * metrics.widthPixels
      val heightSquared = metrics.heightPixels * metrics.heightPixels
      val diagonalInches = Math.sqrt((widthSquared + heightSquared).toDouble()) / metrics.densityDpi
      return Math.round(diagonalInches)
          .toString()
    }
    /**
     * Maps the three known hardKeyboardHidden constants to their names; any other value maps to
     * null.
     */
    private fun hardKeyboardHidden(config: Configuration) = when (config.hardKeyboardHidden) {
      Configuration.HARDKEYBOARDHIDDEN_NO -> "NO"
      Configuration.HARDKEYBOARDHIDDEN_UNDEFINED -> "UNDEFINED"
      Configuration.HARDKEYBOARDHIDDEN_YES -> "YES"
      else -> null
    }
  }
}
