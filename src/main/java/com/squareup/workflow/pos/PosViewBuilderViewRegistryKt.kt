@file:JvmName("PosViewBuilderViewRegistryKt")

package com.squareup.workflow.pos

import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.Wrapper

/**
 * Returns a [ViewRegistry] that builds views and dialogs with the receiver.
 */
public fun PosViewBuilder.asViewRegistry(): ViewRegistry = PosViewBuilderViewRegistry(this)

/**
 * Returns the hint from a [ViewLayerHint] annotation on the receiver's class (or on the class of
 * the content it wraps), if present. Otherwise returns the hint of the
 * [ScreenHintViewRegistryEntry] registered for the receiver in [environment]'s [ViewRegistry],
 * or null if there is none.
 */
public fun <ScreenT : Screen> ScreenT.toLegacyScreenHint(
  environment: ViewEnvironment
): ScreenHint? {
  // An annotation on the class takes precedence over any hint registered in the ViewRegistry.
  viewLayerHintOrNull()?.let { return it.toViewHint() }

  val key = ViewRegistry.Key(this::class, ScreenHintViewRegistryEntry::class)
  // An entry of a different type gives null rather than throwing.
  return environment[ViewRegistry].getEntryFor(key)
      ?.let { it as? ScreenHintViewRegistryEntry<*> }
      ?.hint
}

/**
 * Annotations are read only from a LayerRendering that is an AndroidScreen or a Compose screen
 * instance. Otherwise wrappers are unwrapped recursively until a match or a non-wrapper is
 * reached.
 */
private fun Screen.viewLayerHintOrNull(): ViewLayerHint? {
  return ((this as? LayerRendering)?.takeIf {
    it is AndroidScreen<*>
        || getComposeScreenClassOrNull()?.isInstance(it) == true
  }?.let { it::class.java.getAnnotation(ViewLayerHint::class.java) })
    ?: ((this as? Wrapper<*, *>)?.content as? Screen)?.viewLayerHintOrNull()
}
