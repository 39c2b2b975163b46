package com.squareup.workflow.pos

import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.AndroidScreen

/** A [LayerRendering] that is a workflow screen, built by its own view factory. */
interface LayerScreenRendering<S : LayerScreenRendering<S>> : LayerRendering, AndroidScreen<S>

/** A [LayerRendering] shown as a dialog. */
interface LayerDialogRendering : LayerRendering

/** The class of Compose screens, or null when workflow's Compose support is not in the app. */
fun getComposeScreenClassOrNull(): Class<*>? =
  try {
    Class.forName("com.squareup.workflow1.ui.compose.ComposeScreen")
  } catch (e: ClassNotFoundException) {
    null
  }
