package com.squareup.rotation

/**
 * An interface for determining and manipulating the rotation of the current device.
 */
interface DisplayRotator {
  /**
   * The current device's [Orientation].
   */
  val orientation: Orientation

  /**
   * Set the current [Orientation] by applying 90-degree counter-clockwise rotations.
   *
   * @param toOrientation The Orientation to rotate to.
   */
  fun setOrientation(toOrientation: Orientation)

  /**
   * The current device's [DisplayRotation].
   *
   * Rotation is relative to the device's natural orientation.
   */
  val currentDisplayRotation: DisplayRotation

  /**
   * Set the current [DisplayRotation] to the specified [DisplayRotation].
   *
   * @param targetRotation The DisplayRotation to use for the device.
   */
  fun setUserRotation(targetRotation: DisplayRotation)

  /**
   * The current device's natural orientation.
   *
   * This will always return `PORTRAIT` or `LANDSCAPE`.
   */
  val naturalOrientation: NaturalOrientation

  /** Rotate a 90 degrees counter clockwise. */
  fun rotate90DegreesCounterClockwise()

  /** Rotate a 180 degrees counter clockwise. */
  fun rotate180DegreesCounterClockwise()

  /** Rotate a 270 degrees counter clockwise. */
  fun rotate270DegreesCounterClockwise()

  /**
   * Each orientation has a position in a 0..3 cycle for each natural orientation. PORTRAIT is 0 on
   * a portrait-natural device, and LANDSCAPE is 0 on a landscape-natural one.
   */
  enum class Orientation(
    internal val landscapeDeviceIndex: Int,
    internal val portraitDeviceIndex: Int
  ) {
    LANDSCAPE(0, 1),
    PORTRAIT(1, 0),
    REVERSE_LANDSCAPE(2, 3),
    REVERSE_PORTRAIT(3, 2)
  }

  /**
   * The user-selected screen rotation of the device.
   *
   * ```
   * ROTATION_0 is the natural orientation of the device
   * ```
   */
  enum class DisplayRotation(val index: Int, val surfaceRotationIndex: Int) {
    ROTATION_0(0, 0),
    ROTATION_90(1, 1),
    ROTATION_180(2, 2),
    ROTATION_270(3, 3);

    /**
     * Apply additional 90-degree rotations to this [DisplayRotation].
     *
     * @param rotations The number of 90-degree counter-clockwise rotations to apply to this
     * instance. This value cannot be negative. A value of 0 returns this instance. Values greater
     * than 3 wrap around (e.g. 4 is equivalent to 0, 5 is equivalent to 1).
     * @return A [DisplayRotation] value based off of this instance after applying the specified
     * number of rotations.
     */

    fun apply90DegreeCounterClockwiseRotations(rotations: Int): DisplayRotation {
      // A negative sum would leave a negative remainder that matches no index, so negative counts
      // are rejected up front.
      if (rotations < 0) {
        throw IllegalArgumentException("Invalid rotations: $rotations")
      }

      // The remainder wraps the cycle. For example, ROTATION_270 (3) plus 2 rotations gives 5 % 4
      // = 1, which is ROTATION_90.
      val newIndex = (index + rotations) % 4
      return values().first { it.index == newIndex }
    }

    companion object {
      /**
       * Returns the [DisplayRotation] whose [surfaceRotationIndex] matches the given value, such
       * as one returned by [Display.getRotation].
       *
       * It will throw a [NoSuchElementException] if [surfaceRotationIndex] is not 0, 1,
       * 2, or 3.
       */

      @JvmStatic
      public fun forSurfaceRotationIndex(surfaceRotationIndex: Int): DisplayRotation {
          return  enumValues<DisplayRotation>().first { it.surfaceRotationIndex == surfaceRotationIndex }
      }
    }
  }

  /**
   * The natural orientation of the device.
   *
   * If you determine the dimensions of a display while in the natural orientation and they show up
   * as taller than they are wide then it is PORTRAIT. If they show up wider than they are tall then
   * it is LANDSCAPE.
   */
  enum class NaturalOrientation {
    PORTRAIT,
    LANDSCAPE;

    /**
     * Get the number of 90 degree rotations between the [from] and [to] orientations.
     *
     * @param from The 'from' orientation in the difference calculation.
     * @param to The "to" orientation in the difference calculation.
     * @return The number of 90 degree rotation of difference between the [from] and [to]
     * orientations.
     */
    fun get90DegreeRotationsBetween(from: Orientation, to: Orientation): Int {
      // Adding 4 keeps the difference non-negative before the remainder. On a portrait-natural
      // device, REVERSE_PORTRAIT (2) to LANDSCAPE (1) gives (1 - 2 + 4) % 4 = 3.
      return if (this == LANDSCAPE) {
        (to.landscapeDeviceIndex - from.landscapeDeviceIndex + 4) % 4
      } else {
        (to.portraitDeviceIndex - from.portraitDeviceIndex + 4) % 4
      }
    }
  }
}
