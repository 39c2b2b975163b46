/*
 * Adapts a PosViewBuilder to the ViewRegistry interface. The builder's screen keys become registry
 * keys once: each type name that loads as a class yields one key for building and one for hint
 * lookup. getEntryFor answers only those keys and reads the hint again to pick a hint entry, a
 * dialog factory or a screen view factory. Screen views come from the wrapped builder, which gets
 * a relay that carries each later rendering update.
 */
package com.squareup.workflow.pos

import android.content.Context
import android.view.ViewGroup
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow.pos.legacy.ScreenKey
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import kotlin.Pair
import kotlin.reflect.KClass
import logcat.LogPriority
import logcat.logcat

/**
 * Bridges legacy building of views/dialogs from keys of Screens to a [ViewRegistry].
 */
internal class PosViewBuilderViewRegistry(
  internal val posViewBuilder: PosViewBuilder
) : ViewRegistry {
  /**
   * Computed once, on first access, without synchronization, so later changes to the builder's
   * keys are never seen here.
   */
  override val keys: Set<ViewRegistry.Key<*, *>> by lazy(LazyThreadSafetyMode.NONE) {
    posViewBuilder.keys
        .asSequence()
        .map { it.typeName }
        .mapNotNull { kclassOrNull(it) }
        .flatMap { renderingType ->
          // Each rendering type is registered for its view factory and for hint lookups.
          val hint = posViewBuilder.getHintForKey(ScreenKey(renderingType.java.name))
          // For example, a type whose hint is DIALOG yields keys (T,
          // LegacyDialogBindingAsOverlay.Factory) and (T, ScreenHintViewRegistryEntry); with no
          // hint or LAYOUT, the first key uses ScreenViewFactory instead.
          val factoryType = when (hint?.viewType) {
            PosViewBuilder.ViewType.DIALOG -> LegacyDialogBindingAsOverlay.Factory::class
            else -> ScreenViewFactory::class
          }
          sequenceOf<ViewRegistry.Key<*, *>>(
              ViewRegistry.Key(renderingType, factoryType),
              ViewRegistry.Key(renderingType, ScreenHintViewRegistryEntry::class)
          )
        }
        .toSet()
  }

  @Suppress("UNCHECKED_CAST")
  override fun <RenderingT : Any, FactoryT : Any> getEntryFor(
    key: ViewRegistry.Key<RenderingT, FactoryT>
  ): ViewRegistry.Entry<RenderingT>? {
    // Any pair not in keys gets null, such as asking for a ScreenViewFactory of a dialog type.
    if (key !in keys) return null

    val hint = posViewBuilder.getHintForKey(ScreenKey(key.renderingType.java.name))
    // A hint key is always registered, but the entry is null when the builder has no hint for the
    // type.
    if (key.factoryType == ScreenHintViewRegistryEntry::class) {
      return hint?.let { ScreenHintViewRegistryEntry(key, it) as ViewRegistry.Entry<RenderingT> }
    }

    // Same choice as the one made when building keys, so each registered factory key resolves to a
    // matching entry.
    return if (hint?.viewType == PosViewBuilder.ViewType.DIALOG) {
      LegacyDialogBindingAsOverlay.Factory(key.renderingType, posViewBuilder)
          as ViewRegistry.Entry<RenderingT>
    } else {
      object : ScreenViewFactory<Screen> {
        override val type: KClass<in Screen> = key.renderingType as KClass<in Screen>

        override fun buildView(
          initialRendering: Screen,
          initialEnvironment: ViewEnvironment,
          context: Context,
          container: ViewGroup?
        ): ScreenViewHolder<Screen> =
          buildScreenHolder(initialRendering, initialEnvironment, context, container)
      } as ViewRegistry.Entry<RenderingT>
    }
  }

  private fun buildScreenHolder(
    initialRendering: Screen,
    initialViewEnvironment: ViewEnvironment,
    contextForNewView: Context,
    container: ViewGroup?
  ): ScreenViewHolder<Screen> {
    val screenKey = ScreenKey(initialRendering.javaClass.name)

    // The builder reads renderings from this relay, which stays empty until the first update
    // below.
    val screensAndEnvs = BehaviorRelay.create<Pair<LayerRendering, ViewEnvironment>>()
    // Throws IllegalArgumentException if the builder returns no view for a key this registry
    // accepted.
    val view = requireNotNull(
        posViewBuilder.buildView(
            screenKey,
            screensAndEnvs,
            container,
            contextForNewView,
            initialViewEnvironment
        )
    ) { "Expected binding for key $screenKey" }

    // Each update is cast to LayerRendering, so any other rendering type throws ClassCastException
    // here.
    return ScreenViewHolder<Screen>(initialViewEnvironment, view) { newRendering, env ->
      screensAndEnvs.accept(Pair(newRendering as LayerRendering, env))
    }
  }

  /**
   * Names that fail to load are logged at DEBUG and dropped, so no key is registered for them.
   */
  private fun kclassOrNull(name: String): KClass<*>? =
    try {
      Class.forName(name).kotlin
    } catch (e: ClassNotFoundException) {
      logcat(LogPriority.DEBUG) {
        "Workflow screen key typeName is not a valid class name, " +
            "ignoring: $name"
      }
      null
    }
}
