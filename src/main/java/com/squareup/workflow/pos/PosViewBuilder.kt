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
 * Component that creates dialogs and views for [ScreenKey]s.
 */
public interface PosViewBuilder {
  /**
   * The keys this builder knows how to handle.
   */
  public val keys: Set<ScreenKey>

  /**
   * Looks up the hint for a [screenKey], or returns null if there is none. If the hint's
   * [ViewType] is [ViewType.DIALOG], the key is built with [buildDialog], otherwise with
   * [buildView].
   */
  public fun getHintForKey(screenKey: ScreenKey): ScreenHint?

  /**
   * Creates a dialog for [screenKey], or returns null if this builder does not handle it.
   */
  public fun buildDialog(
    screenKey: ScreenKey,
    firstRendering: LayerRendering,
    updatedRenderings: Observable<LayerRendering>,
    contextForNewDialog: Context,
    viewEnvironment: ViewEnvironment
  ): Dialog?

  /**
   * Creates a view for [screenKey], or returns null if this builder does not handle it.
   */
  public fun buildView(
    screenKey: ScreenKey,
    screensAndEnvs: Observable<Pair<LayerRendering, ViewEnvironment>>,
    container: ViewGroup?,
    contextForNewView: Context,
    firstEnvironment: ViewEnvironment
  ): View?

  /**
   * The kind of UI that is built for a key.
   */
  public enum class ViewType {
    // Keys whose hint is missing or is not DIALOG are built with buildView, so LAYOUT is also the
    // effective default.
    LAYOUT,

    DIALOG,
  }

  /**
   * EMPTY contributes nothing when wrapped in OverridingPosViewBuilder, so adding it never changes
   * which builder wins.
   */
  public companion object {
    /**
     * A [PosViewBuilder] that doesn't return any keys, hints, dialogs or views.
     */
    public val EMPTY: PosViewBuilder = object : PosViewBuilder {
      override val keys: Set<ScreenKey> = emptySet()

      // A null hint makes the view registry treat the key as a layout, not a dialog.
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
    }
  }
}
