package com.squareup.workflow.pos

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow.pos.legacy.ScreenKey
import com.squareup.workflow1.ui.ViewEnvironment
import io.reactivex.Observable

/**
 * The view builder of a legacy workflow runner whose screens build their own views (workflow
 * screens): it knows no keys, so it gives no hints, views or dialogs of its own.
 */
open class BasePosViewBuilder : PosViewBuilder {
  override val keys: Set<ScreenKey> get() = emptySet()

  override fun getHintForKey(screenKey: ScreenKey): ScreenHint? = null

  override fun buildDialog(
    screenKey: ScreenKey,
    firstRendering: LayerRendering,
    updatedRenderings: Observable<LayerRendering>,
    contextForNewDialog: Context,
    viewEnvironment: ViewEnvironment
  ): Dialog? = null

  override fun buildView(
    screenKey: ScreenKey,
    screensAndEnvs: Observable<Pair<LayerRendering, ViewEnvironment>>,
    container: ViewGroup?,
    contextForNewView: Context,
    firstEnvironment: ViewEnvironment
  ): View? = null

  override fun toString(): String = javaClass.simpleName
}
