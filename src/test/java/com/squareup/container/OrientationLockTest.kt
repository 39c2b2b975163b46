/*
 * Tests how an orientation lock wrapper turns a shown screen's votes into the activity's requested
 * orientation, and how a lock request combines several votes. A screen votes through the
 * OrientationLockRequest in the environment it is shown with, giving one lock for phones and one
 * for tablets. The expected result depends on the device class from ScreenSizeKey and on the
 * defaults from OrientationLockDefaults.
 */
package com.squareup.container

import android.content.pm.ActivityInfo
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.squareup.container.inversion.OrientationLockDefaults
import com.squareup.container.inversion.OrientationLockRequest
import com.squareup.container.inversion.OrientationLockWrapper
import com.squareup.container.inversion.ScreenSizeKey
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.workflow.pos.Orientation.LANDSCAPE
import com.squareup.workflow.pos.Orientation.PORTRAIT
import com.squareup.workflow.pos.Orientation.UNLOCKED
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.startShowing
import com.squareup.workflow1.ui.toViewFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrientationLockTest {
  /** A screen that votes its locks into the environment's request when shown. */
  private class LockingScreen(
    val forPhone: com.squareup.workflow.pos.Orientation,
    val forTablet: com.squareup.workflow.pos.Orientation
  ) : AndroidScreen<LockingScreen> {
    /**
     * The vote is cast on every update, using the environment the screen is shown with rather than
     * the one the view was built with.
     */
    override val viewFactory = ScreenViewFactory.fromCode<LockingScreen> { _, env, context, _ ->
      com.squareup.workflow1.ui.ScreenViewHolder(env, View(context)) { screen, shownEnv ->
        shownEnv[OrientationLockRequest].request(screen.forPhone, screen.forTablet)
      }
    }
  }

  /**
   * Builds a fresh activity on each call. The defaults set landscapeLock to LANDSCAPE and
   * portraitLock to UNLOCKED.
   */
  private fun show(screen: LockingScreen, isTablet: Boolean): AppCompatActivity {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val env = ViewEnvironment.EMPTY + (ScreenSizeKey to DeviceScreenSizeInfo(isTablet)) +
      (OrientationLockDefaults to OrientationLockDefaults(landscapeLock = LANDSCAPE, portraitLock = UNLOCKED))
    val wrapper = OrientationLockWrapper(screen)
    // startShowing builds the view and shows the wrapper once, which runs the screen's update and
    // therefore its vote.
    wrapper.toViewFactory(env).startShowing(wrapper, env, activity)
    return activity
  }

  @Test fun shownScreenLocksTheActivityOrientationForItsDeviceClass() {
    // On a phone, the PORTRAIT vote becomes sensor portrait.
    assertEquals(
      ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
      show(LockingScreen(PORTRAIT, UNLOCKED), isTablet = false).requestedOrientation
    )
    // A tablet with no vote of its own falls back to the landscape default.
    assertEquals(
      ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
      show(LockingScreen(PORTRAIT, UNLOCKED), isTablet = true).requestedOrientation
    )
  }

  @Test fun conflictingVotesAreRejectedAndUnlockedVotesKeepEarlierLocks() {
    // The UNLOCKED vote that follows keeps the earlier PORTRAIT phone lock, while a LANDSCAPE
    // phone vote against it throws.
    val request = OrientationLockRequest()
    request.request(PORTRAIT, UNLOCKED)
    request.request(UNLOCKED, UNLOCKED)
    assertThrows(IllegalArgumentException::class.java) { request.request(LANDSCAPE, UNLOCKED) }
    val env = ViewEnvironment.EMPTY + (OrientationLockDefaults to OrientationLockDefaults(LANDSCAPE, UNLOCKED))
    // The phone resolves to its PORTRAIT vote. The tablet only had UNLOCKED votes, so it resolves
    // to LANDSCAPE from the defaults in env.
    assertEquals(PORTRAIT, request.resolve(isPhone = true, environment = env))
    assertEquals(LANDSCAPE, request.resolve(isPhone = false, environment = env))
  }
}
