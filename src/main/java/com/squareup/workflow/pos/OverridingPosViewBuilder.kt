package com.squareup.workflow.pos

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow.pos.legacy.ScreenKey
import com.squareup.workflow1.ui.ViewEnvironment
import io.reactivex.Observable
import kotlin.Pair

/**
 * A [PosViewBuilder] that chooses the first [PosViewBuilder] that returns a non-null value from its
 * `build*` methods. It uses the following rules:
 *
 * - If any of the wrapped [viewBuilders] return a non-null value from [buildDialog] or
 *   [buildView], that value is returned.
 * - Any other value returned from the wrapped view builders is ignored.
 * - If all the wrapped view builders return null, `null` is returned.
 */
public class OverridingPosViewBuilder(private vararg val viewBuilders: PosViewBuilder) :
  PosViewBuilder {
  /**
   * Keys from every wrapped builder are merged, and a key listed by more than one builder appears
   * once.
   */
  override val keys: Set<ScreenKey>
    get() {
      val keys = mutableListOf<ScreenKey>()
      viewBuilders.forEach { keys.addAll(it.keys) }
      return keys.toSet()
    }

  override fun getHintForKey(screenKey: ScreenKey): ScreenHint? {
    // Builders are tried in the order given, so an earlier builder's hint overrides any later
    // one's for the same key.
    viewBuilders.forEach {
      it.getHintForKey(screenKey)
        ?.also { return it }
    }
    return null
  }

  override fun buildView(
    screenKey: ScreenKey,
    screensAndEnvs: Observable<Pair<LayerRendering, ViewEnvironment>>,
    container: ViewGroup?,
    contextForNewView: Context,
    firstEnvironment: ViewEnvironment
  ): View? {
    // The first non-null view wins, and builders after it are never asked to build.
    viewBuilders.forEach {
      it.buildView(
          screenKey, screensAndEnvs, container, contextForNewView,
          firstEnvironment
      )
        ?.also { return it }
    }
    return null
  }

  override fun buildDialog(
    screenKey: ScreenKey,
    firstRendering: LayerRendering,
    updatedRenderings: Observable<LayerRendering>,
    contextForNewDialog: Context,
    viewEnvironment: ViewEnvironment
  ): Dialog? {
    // Same priority order as buildView: the first non-null dialog is returned and later builders
    // are skipped.
    viewBuilders.forEach {
      it.buildDialog(screenKey, firstRendering, updatedRenderings, contextForNewDialog, viewEnvironment)
        ?.also { return it }
    }
    return null
  }

  override fun toString(): String = "${javaClass.simpleName}(${viewBuilders.toList()})"
}
