/*
 * Holds an overview screen and an optional detail screen, and shows them in two WorkflowViewStub
 * panes of a layout. The runner finds both stubs once when it is built. On each rendering it takes
 * the screen from the rendering's wrapped value and always shows the overview. It then shows the
 * detail, or hides the detail pane when there is none.
 */
package com.squareup.container.inversion

import android.view.View
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow1.ui.Container
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowViewStub

/**
 * An overview pane ([overviewRendering]) beside a detail pane ([detailRendering]; the overview
 * alone when there is none).
 */
class OverviewDetailScreen<W : Screen>(
  val overviewRendering: W,
  val detailRendering: W? = null,
) : Screen, Container<Screen, W> {
  /**
   * Yields the overview, then the detail; only one element when the detail is null.
   */
  override fun asSequence(): Sequence<W> = listOfNotNull(overviewRendering, detailRendering).asSequence()

  /**
   * Transforms the detail only when it is present, so a null detail stays null.
   */
  override fun <D : Screen> map(transform: (W) -> D): OverviewDetailScreen<D> =
    OverviewDetailScreen(transform(overviewRendering), detailRendering?.let(transform))
}

/** Shows an [OverviewDetailLayerRendering] in the panes of the `overview_detail` layout. */
internal class OverviewDetailRunner(view: View) : ScreenViewRunner<OverviewDetailLayerRendering<*>> {
  /**
   * requireViewById throws if the id is absent, so the view must hold both panes.
   */
  private val overview = view.requireViewById<WorkflowViewStub>(R.id.overview_pane)
  private val detail = view.requireViewById<WorkflowViewStub>(R.id.detail_pane)

  override fun showRendering(
    rendering: OverviewDetailLayerRendering<*>,
    environment: ViewEnvironment
  ) {
    val screen = rendering.wrapped
    overview.show(screen.overviewRendering, environment)
    val detailRendering = screen.detailRendering
    // The stub is only hidden, not cleared, so it keeps whatever it last showed.
    if (detailRendering == null) {
      detail.visibility = View.GONE
    } else {
      // Shown before it is made visible, so the pane never appears with stale content.
      detail.show(detailRendering, environment)
      detail.visibility = View.VISIBLE
    }
  }
}
