package com.squareup.container.inversion

import androidx.appcompat.app.AppCompatActivity
import com.squareup.container.requestOrientation
import com.squareup.workflow.pos.Orientation
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewEnvironmentKey

/**
 * Collects "votes" for the orientation that the device should sit in to show the current screens.
 * [resolve(isPhone,env)][OrientationLockRequest.resolve] gives the net result for a given
 * device class, falling back to [OrientationLockDefaults] when nothing was locked.
 *
 * Provide an instance via [OrientationLockRequest.Companion] on a view environment, then
 * call [request(Orientations)][request]
 */
class OrientationLockRequest {
  private var requestForPhone = Orientation.UNLOCKED
  private var requestForTablet = Orientation.UNLOCKED

  fun request(
    forPhone: Orientation,
    forTablet: Orientation
  ) {
    // UNLOCKED agrees with anything; otherwise votes must be equal. Example: PORTRAIT then
    // LANDSCAPE throws. Both checks run before any field is written, so a rejected call changes
    // nothing.
    require(isCompatibleWith(requestForPhone, forPhone)) {
      "Phone votes must be consistent, got $forPhone after $requestForPhone"
    }
    require(isCompatibleWith(requestForTablet, forTablet)) {
      "Tablet votes must be consistent, got $forTablet after $requestForTablet"
    }
    // An UNLOCKED vote never clears an earlier lock, so votes only accumulate for this instance's
    // life.
    if (forPhone != Orientation.UNLOCKED) requestForPhone = forPhone
    if (forTablet != Orientation.UNLOCKED) requestForTablet = forTablet
  }

  /**
   * Applies the resolved orientation for the current device class to [activity].
   */
  internal fun updateOrientation(
    environment: ViewEnvironment,
    activity: AppCompatActivity
  ) {
    val size = environment[ScreenSizeKey]
    requestOrientation(size, resolve(size.isPhone, environment), activity)
  }

  internal fun resolve(
    isPhone: Boolean,
    environment: ViewEnvironment
  ): Orientation {
    val chosen = if (isPhone) requestForPhone else requestForTablet
    // With no lock voted for this device class, the environment's OrientationLockDefaults decide.
    return if (chosen == Orientation.UNLOCKED) {
      environment[OrientationLockDefaults].let { defaults ->
        if (isPhone) defaults.defaultForPhone else defaults.defaultForTablet
      }
    } else {
      chosen
    }
  }

  private fun isCompatibleWith(
    current: Orientation,
    next: Orientation
  ): Boolean = current == Orientation.UNLOCKED || next == Orientation.UNLOCKED || current == next

  companion object : ViewEnvironmentKey<OrientationLockRequest>() {
    /**
     * Reading this key from an environment without an instance fails at once, so votes are never
     * collected into a throwaway object.
     */
    override val default: OrientationLockRequest
      get() = error("${OrientationLockRequest::class} should have been provided by container.")
  }
}
