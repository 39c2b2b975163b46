/*
 * Reads the app's own package info once, at construction, and exposes its version code and name;
 * the name falls back to the code as text, so code 4200 with no name gives "4200".
 */
package com.squareup.android.util

import android.app.Application
import android.content.pm.PackageInfo
import com.squareup.util.PosBuild
import javax.inject.Inject

/** This build's version, as the application's package declares it. */
class RealPosBuild @Inject constructor(application: Application) : PosBuild {
  private val packageInfo: PackageInfo =
    application.packageManager.getPackageInfo(application.packageName, 0)

  @Suppress("DEPRECATION")
  override val registerVersionCode: Int = packageInfo.versionCode

  val registerVersionName: String = packageInfo.versionName ?: registerVersionCode.toString()
}
