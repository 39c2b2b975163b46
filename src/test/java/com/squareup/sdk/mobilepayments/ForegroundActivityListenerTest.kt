/*
 * Checks that ForegroundActivityListener, once registered in a Mortar root scope, names the
 * resumed activity's class. It reports null after a pause, and stays null after the scope is
 * destroyed, even when an activity resumes again.
 */
package com.squareup.sdk.mobilepayments

import android.app.Activity
import mortar.MortarScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ForegroundActivityListenerTest {
  private val listener = ForegroundActivityListener(RuntimeEnvironment.getApplication())

  @Test fun followsTheResumedActivityWhileItsScopeLives() {
    // Registering in the scope is what starts the listener following activities.
    val scope = MortarScope.buildRootScope().build("AppScope").also { it.register(listener) }
    val activity = Robolectric.buildActivity(Activity::class.java).setup()
    assertEquals(Activity::class.java.name, listener.foregroundActivityName())

    activity.pause()
    assertNull(listener.foregroundActivityName())

    scope.destroy()
    activity.resume()
    // After scope.destroy() a resumed activity is no longer reported.
    assertNull(listener.foregroundActivityName())
  }
}
