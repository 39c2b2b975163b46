package com.squareup.container.inversion

import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ScreenViewRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.navigation.BodyAndOverlaysScreen
import com.squareup.workflow1.ui.show

/**
 * A [ScreenViewRunner] for a [BodyAndLegacyDialogsScreen]: shows its converted
 * [BodyAndOverlaysScreen] and publishes the keys of its [MortarDialogOverlay]s
 * through [ActiveMortarDialogs].
 */
public class LegacyDialogsRunner(
  public val wrapper: WrappingRunner,
  private val transform: (Any) -> Any?,
  private val wrappedHolder: ScreenViewHolder<BodyAndOverlaysScreen<*, *>>,
  private val factory: BodyAndLegacyDialogsViewFactory
) : ScreenViewRunner<Screen> {

  override fun showRendering(
    newSource: Screen,
    newEnvironment: ViewEnvironment
  ) {
    wrapper.view
    val viewBinder: (BodyAndOverlaysScreen<*, *>, ViewEnvironment) -> Unit =
      { rendering, environment -> wrappedHolder.show(rendering, environment) }
    // Throws ClassCastException for any other screen type. After this line newSource is
    // smart-cast.
    newSource as BodyAndLegacyDialogsScreen<*>
    // Only MortarDialogOverlay dialogs get keys, but all dialogs are still shown through
    // converted.
    val dialogOverlays = newSource.dialogs.filterIsInstance<MortarDialogOverlay>()

    // reset keys map before registering the current dialogs
    factory.activeKeysMap.clear()

    // map each dialog key to a callback that updates without that dialog
    val activeKeysMap = dialogOverlays.associate {
      // If two dialogs share a key, associate keeps the callback for the last one.
      it.key to updateWithoutThisDialog(dialogOverlays, viewBinder, newSource, newEnvironment, factory, it)
    }

    // The shared map is refilled in place, so the environment entry below stays the same instance
    // the factory holds.
    factory.activeKeysMap.putAll(activeKeysMap)

    viewBinder(
      newSource.converted,
      newEnvironment.plus(ActiveMortarDialogs to factory.activeKeysMap)
    )
  }
}
