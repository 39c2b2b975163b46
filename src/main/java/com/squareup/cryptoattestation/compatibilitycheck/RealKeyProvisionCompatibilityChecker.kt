package com.squareup.cryptoattestation.compatibilitycheck

import android.app.Application
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.squareup.cryptoattestation.compatibilitycheck.featureflags.UseCachedCompatibilityReportFeatureFlag
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/**
 * Whether this device can take imported keys: not when its model is on the blocked list. The
 * report is kept in the app's preferences and, while the flag says so, read from there.
 */
class RealKeyProvisionCompatibilityChecker @Inject constructor(
  private val blockedDevicesProvider: BlockedDevicesProvider,
  private val useCachedReport: UseCachedCompatibilityReportFeatureFlag,
  private val application: Application,
  private val gson: Gson,
) : KeyProvisionCompatibilityChecker, Scoped {
  /** The report is made (and kept) when the app starts. */
  override fun onEnterScope(scope: MortarScope) {
    compatibilityReport()
  }

  override fun onExitScope() = Unit

  override fun compatibilityReport(): CompatibilityReport {
    val preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    if (useCachedReport.enabled()) {
      preferences.getString(REPORT_KEY, null)?.let {
        return gson.fromJson(it, CompatibilityReport::class.java)
      }
    }
    val model = "${Build.MANUFACTURER} ${Build.MODEL}"
    val report = CompatibilityReport(model, model !in blockedDevicesProvider.keystoreBlockedDevices())
    preferences.edit().putString(REPORT_KEY, gson.toJson(report)).apply()
    return report
  }

  data class CompatibilityReport(val deviceModel: String, val canImportKeys: Boolean)

  private companion object {
    const val PREFERENCES = "key-provision-compatibility"
    const val REPORT_KEY = "report"
  }
}
