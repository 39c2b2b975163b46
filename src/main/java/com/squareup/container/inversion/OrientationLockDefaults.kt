package com.squareup.container.inversion

import com.squareup.workflow.pos.Orientation
import com.squareup.workflow1.ui.ViewEnvironmentKey

/**
 * The orientation held when no screen votes a lock: tablets (landscape devices) hold
 * [landscapeLock], phones (portrait devices) hold [portraitLock].
 */
data class OrientationLockDefaults(
  val landscapeLock: Orientation,
  val portraitLock: Orientation
) {
  val defaultForPhone: Orientation get() = portraitLock
  val defaultForTablet: Orientation get() = landscapeLock

  companion object : ViewEnvironmentKey<OrientationLockDefaults>() {
    override val default: OrientationLockDefaults =
      OrientationLockDefaults(Orientation.UNLOCKED, Orientation.UNLOCKED)
  }
}
