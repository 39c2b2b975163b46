/*
 * Builds the crash reporter and the Dagger component for the SDK and assembles the init analytics
 * event. createInitEvent reads package, version, SDK-level, debuggable, APK size and installer
 * data from PackageManager. Each read that fails keeps a sentinel default. It then probes the
 * app's native libraries and classpath for React Native, Flutter and AndroidX markers. Finally it
 * measures the time since the caller's start uptime.
 */
package com.squareup.sdk.mobilepayments

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.SystemClock
import com.squareup.android.util.RealPosBuild
import com.squareup.crash.CrashReporter
import com.squareup.log.BugsnagCrashReporter
import com.squareup.mortar.AppServiceProvider
import com.squareup.sdk.mobilepayments.MobilePaymentsSdkApiEvent.MobilePaymentsSdkInitEvent
import java.io.File

class MobilePaymentsSdkComponentCreator(application: Application) : ComponentCreator {
  // Created once and kept for the lifetime of this creator.
  private val crashReporter: CrashReporter =
      BugsnagCrashReporter(application, RealPosBuild(application), false)

  /**
   * Returns the same instance that was created at construction on every call.
   */
  override fun getCrashReporter(): CrashReporter {
    return crashReporter
  }

  override fun createMpSdkComponent(
    application: Application,
    applicationId: String,
    crashReporter: CrashReporter,
    appServiceProvider: AppServiceProvider
  ): MobilePaymentsSdkComponent {
    // Each call builds a new component graph; the crashReporter passed in is used, not this
    // creator's field.
    return DaggerMobilePaymentsSdkComponent
        .factory()
        .create(application, applicationId, crashReporter, appServiceProvider)
  }

  override fun createInitEvent(
    environmentName: String,
    application: Application,
    startUptime: Long
  ): MobilePaymentsSdkInitEvent {
    val packageName: String
    var appVersionName: String
    var appVersionCode: Int
    var appFileSize: Long
    var targetSdkVersion: Int
    // Sentinel -1 (and "unknown" below) marks a value that could not be read, so the event still
    // carries every field.
    var minSdkVersion = -1
    var isDebuggable: Boolean
    val packageManager: PackageManager
    val installerPackageName: String?
    val doesContainPluginRegistry: Boolean
    val doesContainComponentActivityRegistry: Boolean
    packageName = application.packageName
    packageManager = application.packageManager
    // default values, in the event that they cannot be set by the code below
    appVersionName = "unknown"
    appVersionCode = -1
    targetSdkVersion = -1
    appFileSize = -1
    isDebuggable = false
    try {
      val packageInfo = packageManager.getPackageInfo(packageName, 0)
      // A null versionName leaves "unknown" in place.
      appVersionName = packageInfo.versionName ?: appVersionName
      appVersionCode = packageInfo.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
      // This shouldn't happen. return default values (initialized to above).
    }
    try {
      val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
      targetSdkVersion = applicationInfo.targetSdkVersion
      try {
        minSdkVersion = applicationInfo.minSdkVersion
        // The infix and binds tighter than ==, so this masks the flags first. FLAG_DEBUGGABLE is
        // 2, so the masked value is either 0 or 2, and the result is true only when the bit is
        // set.
        isDebuggable = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 2
        val appFile: File = File(applicationInfo.publicSourceDir)
        // File.length() gives 0 when the file is missing rather than throwing, so the size can
        // read 0 instead of -1.
        appFileSize = appFile.length()
      } catch (_: PackageManager.NameNotFoundException) {
        // This shouldn't happen. return default values (initialized to above).
      } catch (_: SecurityException) {
        // This shouldn't happen. return default values (initialized to above).
      }
    } catch (_: PackageManager.NameNotFoundException) {
      // This shouldn't happen. return default values (initialized to above).
    } catch (_: SecurityException) {
      // This shouldn't happen. return default values (initialized to above).
    }
    val installerName = packageManager.getInstallerPackageName(application.packageName)
    // A null installer, for example from a sideloaded install, is reported as "unknown".
    installerPackageName = installerName ?: "unknown"
    val containsReactNative =
        containsNativeLibrary(application, "libreactnativejni.so")

    doesContainPluginRegistry = hasClass("io.flutter.plugin.common.PluginRegistry")
    doesContainComponentActivityRegistry = hasClass("androidx.activity.ComponentActivity")

    // Both values come from the uptime clock; a start of 1000 and a current 1250 give 250 ms.
    val timeToInit = SystemClock.uptimeMillis() - startUptime

    return MobilePaymentsSdkInitEvent(
        environment_name = environmentName,
        apk_package_name = packageName,
        apk_version_name = appVersionName,
        apk_version_code = appVersionCode,
        apk_byte_size = appFileSize,
        target_sdk_version = targetSdkVersion.toLong(),
        min_sdk_version = minSdkVersion.toLong(),
        installer_package = installerPackageName,
        debuggable = isDebuggable,
        init_duration_ms = timeToInit,
        is_react_native = containsReactNative,
        is_flutter = doesContainPluginRegistry,
        uses_androidx = doesContainComponentActivityRegistry
    )
  }

  private fun containsNativeLibrary(applicationContext: Context, libraryName: String): Boolean {
    return try {
      // Matches an exact file name in the app's native library directory. A null listing or any
      // exception yields false.
      val appLibraryDirectory = applicationContext.applicationInfo.nativeLibraryDir
      (File(appLibraryDirectory).list()
          ?.any { libraryName == it }
          ?: false)
    } catch (e: Exception) {
      // just in case
      false
    }
  }

  // checks if class is available at runtime
  private fun hasClass(clazz: String): Boolean {
    return try {
      // Class.forName also initializes the class when it is found; only ClassNotFoundException
      // counts as absent.
      Class.forName(clazz)
      true
    } catch (e: ClassNotFoundException) {
      false
    }
  }
}
