/*
 * Checks RealDisplayRotator against Robolectric's shadow display and the system settings. Each
 * test sets the display rotation through the shadow and calls the rotator. It then reads
 * USER_ROTATION and ACCELEROMETER_ROTATION back through setting, where -1 means the value was
 * never written.
 */
package com.squareup.rotation

import android.app.Application
import android.provider.Settings
import android.view.Surface
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DisplayRotatorTest {
  private val app: Application = RuntimeEnvironment.getApplication()
  private val windowManager = app.getSystemService(WindowManager::class.java)!!
  private val rotator = RealDisplayRotator(windowManager, UserRotationSettings(app))

  /**
   * -1 is the default when the setting is missing, so an unwritten value cannot pass for 0.
   */
  private fun setting(name: String) = Settings.System.getInt(app.contentResolver, name, -1)

  @Test fun rotatingFixesTheUserRotationAndStopsAutoRotation() {
    Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
    shadowOf(windowManager.defaultDisplay).setRotation(Surface.ROTATION_90)
    // From ROTATION_90, turning 180 degrees lands on ROTATION_270.
    rotator.rotate180DegreesCounterClockwise()
    assertEquals(Surface.ROTATION_270, setting(Settings.System.USER_ROTATION))
    // Fixing a rotation also turns auto rotation off, writing 0.
    assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION))
  }

  @Test fun settingTheCurrentRotationChangesNothing() {
    Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
    shadowOf(windowManager.defaultDisplay).setRotation(Surface.ROTATION_0)
    // Asking for the rotation the display already has writes nothing, so auto rotation stays at 1.
    rotator.setUserRotation(DisplayRotator.DisplayRotation.ROTATION_0)
    assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION))
    rotator.setUserRotation(DisplayRotator.DisplayRotation.ROTATION_180)
    assertEquals(Surface.ROTATION_180, setting(Settings.System.USER_ROTATION))
    // The setting changed but the shadow display did not, so currentDisplayRotation still reads
    // the display's ROTATION_0.
    assertEquals(DisplayRotator.DisplayRotation.ROTATION_0, rotator.currentDisplayRotation)
  }

  @Test fun orientationFollowsTheDisplayShapeAndRotation() {
    shadowOf(windowManager.defaultDisplay).setRotation(Surface.ROTATION_180)
    // The expected value depends on the size of Robolectric's default display. A taller display
    // gives reverse portrait at 180, a wider one reverse landscape.
    val expected = if (app.resources.displayMetrics.heightPixels > app.resources.displayMetrics.widthPixels)
      DisplayRotator.Orientation.REVERSE_PORTRAIT else DisplayRotator.Orientation.REVERSE_LANDSCAPE
    assertEquals(expected, rotator.orientation)
  }
}
