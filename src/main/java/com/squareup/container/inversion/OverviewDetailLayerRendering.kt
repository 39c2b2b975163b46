/*
 * Presents an OverviewDetailScreen as a layer by inflating the overview_detail layout with an
 * OverviewDetailRunner, while child listing and mapping pass straight through to the wrapped
 * screen.
 */
package com.squareup.container.inversion

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow.pos.LayerScreenRendering
import com.squareup.workflow.pos.legacy.MarketScreen
import com.squareup.workflow1.ui.Container
import com.squareup.workflow1.ui.LayoutScreenViewFactory
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory

class OverviewDetailLayerRendering<WRAPPED : Screen>(
  val wrapped: OverviewDetailScreen<WRAPPED>
) : MarketScreen, LayerScreenRendering<OverviewDetailLayerRendering<WRAPPED>>, Container<Screen, WRAPPED> {

  override val viewFactory: ScreenViewFactory<OverviewDetailLayerRendering<WRAPPED>> = LayoutScreenViewFactory(
      OverviewDetailLayerRendering::class,
      R.layout.overview_detail
  ) {
    // The runner is built from the inflated view.
    OverviewDetailRunner(it)
  }


  /**
   * Children are exactly those the wrapped screen yields.
   */
  override fun asSequence(): Sequence<WRAPPED> = wrapped.asSequence()

  /**
   * Mapping rewraps the transformed screen, so the result stays a layer rendering.
   */
  override fun <RESULT : Screen> map(transform: (WRAPPED) -> RESULT) =
      OverviewDetailLayerRendering(wrapped.map(transform))
}
