package com.squareup.container.inversion

import com.squareup.accessibility.RealAccessibilityScrubberSetup
import com.squareup.development.drawer.DialogContentViewInitializer
import com.squareup.fullscreen.FullScreenManager
import com.squareup.workflow1.ui.ViewEnvironmentKey

/** What the container's root views and dialogs are set up with; in the view environment under its key. */
class PosDialogHelpers(
  val dialogContentViewInitializer: DialogContentViewInitializer,
  val fullScreenManager: FullScreenManager,
  val accessibilityScrubberSetup: RealAccessibilityScrubberSetup
) {
  companion object : ViewEnvironmentKey<PosDialogHelpers>() {
    override val default: PosDialogHelpers
      get() = error("$PosDialogHelpers should have been provided by container.")
  }
}
