/*
 * Holds a body screen and its legacy dialog overlays as an AndroidScreen, and builds a
 * BodyAndOverlaysScreen from the same values in converted for its view factory's runner to show.
 */
package com.squareup.container.inversion

import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.navigation.BodyAndOverlaysScreen
import com.squareup.workflow1.ui.navigation.Overlay

/** Shows [body] together with legacy [dialogs]. */
public class BodyAndLegacyDialogsScreen<B : Screen>(
  public val body: B,
  public val dialogs: List<Overlay> = emptyList()
) : AndroidScreen<BodyAndLegacyDialogsScreen<B>> {
  internal val converted = BodyAndOverlaysScreen(
    body, dialogs, "BodyAndLegacyDialogsScreen"
  )

  /**
   * A new factory instance is made on each read.
   */
  override val viewFactory: ScreenViewFactory<BodyAndLegacyDialogsScreen<B>>
    get() = BodyAndLegacyDialogsViewFactory()
}
