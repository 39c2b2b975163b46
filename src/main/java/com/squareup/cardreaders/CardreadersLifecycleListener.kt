package com.squareup.cardreaders

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import io.reactivex.Observable
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/** Whether the app is in the foreground, which readers that need the app's attention (audio, Bluetooth) follow. */
interface CardreadersLifecycleListener {
  val isAppInForeground: Boolean

  /** The current value at once, then each change. */
  val appInForeground: Observable<Boolean>
}

/** Counts the app's started activities while the app scope lives: one or more started is the foreground. */
@SingleIn(AppScope::class)
class RealCardreadersLifecycleListener @Inject constructor(
  private val application: Application,
) : CardreadersLifecycleListener, Scoped, Application.ActivityLifecycleCallbacks {
  private var started = 0
  private val foreground = BehaviorRelay.createDefault(false)

  override val isAppInForeground: Boolean get() = foreground.value!!

  override val appInForeground: Observable<Boolean> = foreground.distinctUntilChanged()

  override fun onEnterScope(scope: MortarScope) = application.registerActivityLifecycleCallbacks(this)

  override fun onExitScope() {
    application.unregisterActivityLifecycleCallbacks(this)
    started = 0
    foreground.accept(false)
  }

  override fun onActivityStarted(activity: Activity) {
    started++
    foreground.accept(true)
  }

  override fun onActivityStopped(activity: Activity) {
    started = maxOf(0, started - 1)
    foreground.accept(started > 0)
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

  override fun onActivityResumed(activity: Activity) = Unit

  override fun onActivityPaused(activity: Activity) = Unit

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

  override fun onActivityDestroyed(activity: Activity) = Unit
}
