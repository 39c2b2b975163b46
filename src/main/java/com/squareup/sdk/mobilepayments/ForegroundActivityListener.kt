/*
 * A resume overwrites the stored name with the activity's class name, and a pause clears it only
 * when the paused activity has that same class; the other lifecycle callbacks do nothing. Mortar
 * drives the registration, so queries return null before onEnterScope and again after onExitScope.
 */
package com.squareup.sdk.mobilepayments

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.squareup.util.ForegroundActivityProvider
import mortar.MortarScope
import mortar.Scoped

/**
 * Keeps the class name of this app's resumed activity, from the application's activity callbacks,
 * registered while the app scope lives. The callbacks come on the main thread.
 */
internal class ForegroundActivityListener(
  private val application: Application,
) : ForegroundActivityProvider, Scoped, Application.ActivityLifecycleCallbacks {
  /**
   * Volatile so a read from any thread sees the latest write.
   */
  @Volatile private var foregroundActivity: String? = null

  override fun foregroundActivityName(): String? = foregroundActivity

  override fun onEnterScope(scope: MortarScope) = application.registerActivityLifecycleCallbacks(this)

  override fun onExitScope() {
    application.unregisterActivityLifecycleCallbacks(this)
    foregroundActivity = null
  }

  override fun onActivityResumed(activity: Activity) {
    foregroundActivity = activity.javaClass.name
  }

  override fun onActivityPaused(activity: Activity) {
    // For example, a resume of B followed by a pause of A keeps B's name, while pausing B clears
    // it; classes are compared, not instances.
    if (foregroundActivity == activity.javaClass.name) foregroundActivity = null
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

  override fun onActivityStarted(activity: Activity) = Unit

  override fun onActivityStopped(activity: Activity) = Unit

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

  override fun onActivityDestroyed(activity: Activity) = Unit
}
