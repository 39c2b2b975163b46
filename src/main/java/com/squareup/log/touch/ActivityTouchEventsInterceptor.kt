/*
 * Records recent touch downs and ups on the app's activities by wrapping each window's
 * Window.Callback. While the scope is entered, lifecycle callbacks route every created or resumed
 * activity to intercept, which wraps its callback at most once. The wrapper logs the touch and
 * then forwards it. record keeps at most 20 lines in a deque locked on itself, and
 * buildTouchEventLog reads them back. Leaving the scope stops new wrapping, but windows already
 * wrapped keep recording.
 */
package com.squareup.log.touch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/** Keeps the last touches on the app's activities, for crash reports. */
@SingleIn(AppScope::class)
class ActivityTouchEventsInterceptor @Inject constructor(
  private val application: Application
) : Scoped {
  /**
   * Every read and write locks on this deque itself.
   */
  private val touches = ArrayDeque<String>()

  /**
   * Delegates every Window.Callback method to the original and overrides only dispatchTouchEvent.
   */
  private inner class RecordingCallback(
    private val activity: Activity,
    private val original: Window.Callback
  ) : Window.Callback by original {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
      val action = event.actionMasked
      // Moves, cancels and extra-pointer actions are skipped. A down at (120.7, 348.2) in
      // MainActivity is recorded as "MainActivity ACTION_DOWN (120, 348)", because toInt truncates
      // toward zero.
      if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
        record("${activity.javaClass.simpleName} ${MotionEvent.actionToString(action)} (${event.x.toInt()}, ${event.y.toInt()})")
      }
      // The event is always forwarded, so recording never changes whether it is consumed.
      return original.dispatchTouchEvent(event)
    }
  }

  private val callbacks = object : Application.ActivityLifecycleCallbacks {
    // intercept runs on both create and resume; its type check keeps the second call from wrapping
    // the window again.
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = intercept(activity)
    override fun onActivityResumed(activity: Activity) = intercept(activity)
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
  }

  override fun onEnterScope(scope: MortarScope) {
    application.registerActivityLifecycleCallbacks(callbacks)
  }

  override fun onExitScope() {
    application.unregisterActivityLifecycleCallbacks(callbacks)
  }

  /** The kept touches, oldest first, one a line. */
  fun buildTouchEventLog(): String = synchronized(touches) { touches.joinToString("\n") }

  private fun intercept(activity: Activity) {
    // A window or callback that is still missing is skipped; the next resume tries again.
    val window = activity.window ?: return
    val callback = window.callback ?: return
    // Without this check, each resume would nest another wrapper, and every touch would be logged
    // once per layer.
    if (callback !is RecordingCallback) window.callback = RecordingCallback(activity, callback)
  }

  private fun record(touch: String) = synchronized(touches) {
    touches.addLast(touch)
    // Adding the 21st entry drops the oldest, so the deque stays at 20.
    if (touches.size > MAX_TOUCHES) touches.removeFirst()
  }

  private companion object {
    const val MAX_TOUCHES = 20
  }
}
