package com.squareup.intents

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.squareup.util.TaskLock

/**
 * Send user to settings to enable Location service.
 */
public fun Context.showLocationSettings() {
  showSettingsPage(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
}

/**
 * Send user to settings to change date and time of the device.
 */
public fun Context.showDateAndTimeSettings() {
  showSettingsPage(Settings.ACTION_DATE_SETTINGS)
}

private fun Context.showSettingsPage(action: String) {
  var intent = Intent(action)
  // Falls back to the general Settings screen when no activity handles the specific action.
  if (!isIntentAvailable(intent)) intent = Intent(Settings.ACTION_SETTINGS)
  // In task lock mode the flag is left off, so the page is not opened as a separate document task.
  if (!TaskLock.isInTaskLockMode(this)) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
  }
  startActivity(intent)
}

public fun Context.launchNfcSetting() {
  showSettingsPage(Settings.ACTION_NFC_SETTINGS)
}

public fun Context.isIntentAvailable(intent: Intent): Boolean {
  return intent.isIntentAvailable(packageManager)
}

public fun Context.hasLinkableAppToUri(uri: Uri?): Boolean {
  return isIntentAvailable(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * Returns `true` if there exists a single matching activity and it is exported,
 * or if more than one matching activity was found.
 * Returns `false` if no activity matches.
 *
 * @param packageManager use `Activity.getPackageManager()`
 */
public fun Intent.isIntentAvailable(packageManager: PackageManager): Boolean {
  val availableActivities = packageManager.queryIntentActivities(
    this,
    PackageManager.MATCH_DEFAULT_ONLY
  )

  // A lone match counts only if it is exported; with several matches, none is checked for export.
  return if (availableActivities.size == 1) {
    availableActivities[0].activityInfo.exported
  } else {
    availableActivities.isNotEmpty()
  }
}

/**
 * Returns the package of the provided intent. This takes the package of the intent
 * if it is set and not empty, otherwise the package of its component name.
 * This method can be used in conjunction with [isIntentAvailable] to ensure
 * that the responding package is the desired package.
 */
public fun getPackageName(intent: Intent): String? {
  // An empty package string is treated as unset; the result is null when neither the package nor
  // the component is set.
  return intent.`package`?.takeIf { it.isNotEmpty() } ?: intent.component?.packageName
}

/**
 * Returns an intent for the application's details page in the settings,
 * started in a new task.
 */
public fun Context.getAppSettingsIntent(): Intent = Intent(
  Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
  Uri.fromParts("package", packageName, null)
).apply {
  // NEW_TASK allows starting this intent from a non-Activity context.
  addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

public fun createFilter(vararg actions: String): IntentFilter = IntentFilter().apply {
  for (action in actions) {
    addAction(action)
  }
}

/**
 * Create [Intent] with the given [action] and newly started task flag.
 */
public fun createForegroundIntent(action: String): Intent =
  Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
