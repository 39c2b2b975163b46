/*
 * Wraps a MarketOverlay in a screen rendering whose sealed subclass records the overlay's kind, so
 * code can tell kinds apart by type alone. Content, view building and logging are all derived from
 * the wrapped overlay. The view factory builds the view from that content, and the log strings
 * come from the overlay's log string. Every subclass's map rebuilds the same subclass around the
 * mapped overlay, so the kind survives content transformations.
 */
package com.squareup.container.marketoverlay

import com.squareup.container.Loggable
import com.squareup.container.logString
import com.squareup.navigation.log.ScreenLogDetails
import com.squareup.workflow.pos.LayerScreenRendering
import com.squareup.workflow.pos.legacy.MarketScreen
import com.squareup.workflow.pos.unwrap
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.Wrapper

/**
 * Configured with a [MarketOverlay] to specify which type of market overlay container UI,
 * i.e. Blade vs. Sheet.
 *
 * @see MarketOverlay
 */
@Deprecated("Use MarinCard or MarinSheet")
sealed class MarketOverlayLayerRendering<M : Screen> : Wrapper<Screen, M>, MarketScreen,
  LayerScreenRendering<MarketOverlayLayerRendering<M>>, Loggable, ScreenLogDetails.HasLogName {

  /**
   * This is the single source for content and for the log strings below, so subclasses supply
   * nothing else.
   */
  abstract val overlay: MarketOverlay<M>

  /**
   * Wrapped content for this overlay.
   */
  final override val content: M get() = overlay.content

  /**
   * Each instance builds its view through the wrapper's content, not through a factory of its own.
   */
  override val viewFactory: ScreenViewFactory<MarketOverlayLayerRendering<M>> =
    ScreenViewFactory.forWrapper()

  /**
   * For example, a BladeLayerRendering whose overlay log string is "Foo" yields
   * "BladeLayerRendering(Foo)".
   */
  override fun toLogString(): String = "${this::class.simpleName}(${overlay.logString})"

  /**
   * Delegating here makes debug output and logging print the same text.
   */
  override fun toString(): String = toLogString()

  /**
   * This logs the result of unwrap() rather than this wrapper, so it differs from toLogString,
   * which names the subclass.
   */
  override val screenLogName: String get() = unwrap().logString

  /**
   * In addition to the standard [Wrapper] unwrapping function, provides fully distinct subtypes
   * for [MarketOverlay] variations.
   */
  abstract override fun <U : Screen> map(transform: (M) -> U): MarketOverlayLayerRendering<U>

  /**
   * asLayerRendering builds this for a PartialModal that no earlier branch matched.
   */
  class PartialLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    // The return type is the subclass rather than the base, so callers keep the overlay kind
    // statically after mapping.
    override fun <U : Screen> map(transform: (M) -> U): PartialLayerRendering<U> =
      PartialLayerRendering(overlay.map(transform))
  }

  /**
   * asLayerRendering picks this for MarinCard overlays.
   */
  class MarinInnerLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): MarinInnerLayerRendering<U> =
      MarinInnerLayerRendering(overlay.map(transform))
  }

  class MarinSheetLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): MarinSheetLayerRendering<U> =
      MarinSheetLayerRendering(overlay.map(transform))
  }

  class FullLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): FullLayerRendering<U> =
      FullLayerRendering(overlay.map(transform))
  }

  /**
   * asLayerRendering picks this for MarinOuterCard overlays.
   */
  class MarinOuterLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): MarinOuterLayerRendering<U> =
      MarinOuterLayerRendering(overlay.map(transform))
  }

  /**
   * asLayerRendering picks this for ViewBasedBladeOverlay overlays, which it checks first.
   */
  class BladeLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): BladeLayerRendering<U> =
      BladeLayerRendering(overlay.map(transform))
  }

  class SheetLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): SheetLayerRendering<U> =
      SheetLayerRendering(overlay.map(transform))
  }

  /**
   * asLayerRendering picks this for DialogModal overlays.
   */
  class DialogLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): DialogLayerRendering<U> =
      DialogLayerRendering(overlay.map(transform))
  }

  class PopoverLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): PopoverLayerRendering<U> =
      PopoverLayerRendering(overlay.map(transform))
  }

  /**
   * asLayerRendering picks this for ComposeBasedBladeOverlay, separately from view-based blades.
   */
  class ComposeBladeLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): ComposeBladeLayerRendering<U> =
      ComposeBladeLayerRendering(overlay.map(transform))
  }

  /**
   * asLayerRendering picks this for ComposeBasedSheetModal, which it checks before
   * ViewBasedSheetModal.
   */
  class ComposeSheetLayerRendering<M : Screen>(
    override val overlay: MarketOverlay<M>
  ) : MarketOverlayLayerRendering<M>() {
    override fun <U : Screen> map(transform: (M) -> U): ComposeSheetLayerRendering<U> =
      ComposeSheetLayerRendering(overlay.map(transform))
  }

}
