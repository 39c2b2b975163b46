/*
 * Reads the default display's size and rotation from the WindowManager to work out the natural
 * orientation, current orientation and current rotation, and changes rotation by writing through
 * UserRotationSettings. Every getter queries the display again, so nothing is cached and each
 * value reflects the moment of the call. setOrientation and the rotate methods all end in
 * apply90DegreeCounterClockwiseRotations, which turns a count of quarter turns into a target
 * DisplayRotation. That method and setUserRotation both store the target's surface index as the
 * user rotation, then switch auto-rotation off if it is on.
 */
package com.squareup.rotation

import android.graphics.Point
import android.view.Surface
import android.view.WindowManager
import com.squareup.rotation.DisplayRotator.DisplayRotation.ROTATION_0
import com.squareup.rotation.DisplayRotator.DisplayRotation.ROTATION_180
import com.squareup.rotation.DisplayRotator.DisplayRotation.ROTATION_270
import com.squareup.rotation.DisplayRotator.DisplayRotation.ROTATION_90
import com.squareup.rotation.DisplayRotator.Orientation.LANDSCAPE
import com.squareup.rotation.DisplayRotator.Orientation.PORTRAIT
import com.squareup.rotation.DisplayRotator.Orientation.REVERSE_LANDSCAPE
import com.squareup.rotation.DisplayRotator.Orientation.REVERSE_PORTRAIT
import javax.inject.Inject
import logcat.logcat

/**
 * [DisplayRotator] implementation that actually rotates the device screen.
 *
 * Assumes that only one display is being used.
 */
internal class RealDisplayRotator @Inject constructor(
  private val windowManager: WindowManager,
  private val userRotationSettings: UserRotationSettings
) : DisplayRotator {

  /**
   * Read from the default display on each access. The reported size follows the current rotation,
   * so width and height swap after a quarter turn.
   */
  private val width: Int
    get() {
      val screenSize = Point()
      windowManager.defaultDisplay
        .getSize(screenSize)
      return screenSize.x
    }

  private val height: Int
    get() {
      val screenSize = Point()
      windowManager.defaultDisplay
        .getSize(screenSize)
      return screenSize.y
    }

  override val naturalOrientation: DisplayRotator.NaturalOrientation
    get() {
      if (height == width) {
        // A square display has no natural orientation, so it's portrait by convention.
        return DisplayRotator.NaturalOrientation.PORTRAIT
      }
      val height = height
      val width = width
      // At 90 or 270 the reported size is swapped, so a taller-than-wide screen there means a
      // landscape-natural device; for example, 1080x1920 at ROTATION_90 gives LANDSCAPE.
      val tallerThanWide = height > width
      return when (currentDisplayRotation) {
        ROTATION_0, ROTATION_180 -> if (tallerThanWide) {
          DisplayRotator.NaturalOrientation.PORTRAIT
        } else {
          DisplayRotator.NaturalOrientation.LANDSCAPE
        }

        ROTATION_90, ROTATION_270 -> if (tallerThanWide) {
          DisplayRotator.NaturalOrientation.LANDSCAPE
        } else {
          DisplayRotator.NaturalOrientation.PORTRAIT
        }
      }
    }

  override val orientation: DisplayRotator.Orientation
    get() {
      val height = height
      val width = width
      val isSquare = height == width
      val tallerThanWide = height > width
      // A square display gives no shape to go by, so each rotation maps to a fixed result: 0 gives
      // PORTRAIT, 90 gives LANDSCAPE, and 180 and 270 give their reverses.
      return when (currentDisplayRotation) {
        ROTATION_0 -> if (isSquare) {
          PORTRAIT
        } else if (tallerThanWide) {
          PORTRAIT
        } else {
          LANDSCAPE
        }

        ROTATION_90 -> if (isSquare) {
          LANDSCAPE
        } else if (tallerThanWide) {
          PORTRAIT
        } else {
          LANDSCAPE
        }

        ROTATION_180 -> if (isSquare) {
          REVERSE_PORTRAIT
        } else if (tallerThanWide) {
          REVERSE_PORTRAIT
        } else {
          REVERSE_LANDSCAPE
        }

        ROTATION_270 -> if (isSquare) {
          REVERSE_LANDSCAPE
        } else if (tallerThanWide) {
          REVERSE_PORTRAIT
        } else {
          REVERSE_LANDSCAPE
        }
      }
    }

  override fun setOrientation(toOrientation: DisplayRotator.Orientation) {
    // The natural orientation picks the index table. On a portrait-natural device, going from
    // PORTRAIT (index 0) to LANDSCAPE (index 1) gives (1 - 0 + 4) % 4 = 1 quarter turn, and the +4
    // keeps the count non-negative as the rotation step requires.
    apply90DegreeCounterClockwiseRotations(
      naturalOrientation.get90DegreeRotationsBetween(orientation, toOrientation)
    )
  }

  override val currentDisplayRotation: DisplayRotator.DisplayRotation
    get() {
      val currentRotation = windowManager.defaultDisplay.rotation
      // Any value outside the four Surface constants throws.
      return when (currentRotation) {
        Surface.ROTATION_0 -> DisplayRotator.DisplayRotation.ROTATION_0
        Surface.ROTATION_90 -> DisplayRotator.DisplayRotation.ROTATION_90
        Surface.ROTATION_180 -> DisplayRotator.DisplayRotation.ROTATION_180
        Surface.ROTATION_270 -> DisplayRotator.DisplayRotation.ROTATION_270
        else -> throw IllegalStateException("Invalid rotation: $currentRotation")
      }
    }

  override fun setUserRotation(targetRotation: DisplayRotator.DisplayRotation) {
    val currentDisplayRotation = currentDisplayRotation
    // Returning early skips both the settings write and the auto-rotation change when the rotation
    // would not change.
    if (currentDisplayRotation == targetRotation) {
      return
    }
    logcat(tag = "DisplayRotator") {
      "Setting user_rotation: $currentDisplayRotation -> $targetRotation"
    }
    userRotationSettings.setUserRotation(targetRotation.surfaceRotationIndex)

    if (userRotationSettings.isAutoRotationEnabled()) {
      // This second read only feeds the log line; inside this branch it is the value before
      // auto-rotation is switched off.
      val autoRotationEnabled = userRotationSettings.isAutoRotationEnabled()
      logcat(tag = "DisplayRotator") {
        "Setting accelerometer_rotation: $autoRotationEnabled -> false"
      }
      userRotationSettings.setAutoRotationEnabled(false)
    }
  }

  override fun rotate90DegreesCounterClockwise() {
    apply90DegreeCounterClockwiseRotations(1)
  }

  override fun rotate180DegreesCounterClockwise() {
    apply90DegreeCounterClockwiseRotations(2)
  }

  override fun rotate270DegreesCounterClockwise() {
    apply90DegreeCounterClockwiseRotations(3)
  }

  private fun apply90DegreeCounterClockwiseRotations(rotations: Int) {
    val currentDisplayRotation = currentDisplayRotation
    // The index wraps modulo 4, so ROTATION_270 plus 2 turns gives (3 + 2) % 4 = 1, which is
    // ROTATION_90. There is no early return here, so zero turns still rewrites the setting.
    val targetRotation =
      currentDisplayRotation.apply90DegreeCounterClockwiseRotations(rotations)
    logcat(tag = "DisplayRotator") {
      "Setting user_rotation: $currentDisplayRotation -> $targetRotation"
    }
    userRotationSettings.setUserRotation(targetRotation.surfaceRotationIndex)

    if (userRotationSettings.isAutoRotationEnabled()) {
      val autoRotationEnabled = userRotationSettings.isAutoRotationEnabled()
      logcat(tag = "DisplayRotator") {
        "Setting accelerometer_rotation: $autoRotationEnabled -> false"
      }
      userRotationSettings.setAutoRotationEnabled(false)
    }
  }
}
