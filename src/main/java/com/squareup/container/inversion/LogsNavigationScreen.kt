/*
 * Wraps a screen so that it renders unchanged while its view gets navigation logging when first
 * attached. The view factory builds the content's own view through the content's factory and hooks
 * the logging onto that view. It then returns a holder around that same view, which passes each
 * later rendering's content on to the content's holder.
 */
package com.squareup.container.inversion

import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.Wrapper
import com.squareup.workflow1.ui.show
import com.squareup.workflow1.ui.startShowing
import com.squareup.workflow1.ui.toViewFactory

/**
 * Shows [content] as it is and logs the navigation to it (see [addNavigationLogging]) when its
 * view is first attached.
 */
class LogsNavigation<W : Screen>(
  override val content: W
) : Wrapper<Screen, W>, AndroidScreen<LogsNavigation<W>> {
  /**
   * Re-wraps the transformed content, so the logging wrapper survives a transform.
   */
  override fun <D : Screen> map(transform: (W) -> D): LogsNavigation<D> =
    LogsNavigation(transform(content))

  override val viewFactory: ScreenViewFactory<LogsNavigation<W>> =
    ScreenViewFactory.fromCode { initialRendering, initialEnvironment, context, container ->
      val contentHolder = initialRendering.content.toViewFactory(initialEnvironment)
        .startShowing(initialRendering.content, initialEnvironment, context, container)
      // Only the first rendering is hooked, since this block runs once per view; later renderings
      // don't hook again.
      contentHolder.view.logNavigationOnAttach(initialRendering)
      // Reuses the content's view rather than adding a frame, so an update only passes the new
      // content and environment down.
      ScreenViewHolder(initialEnvironment, contentHolder.view) { rendering, environment ->
        contentHolder.show(rendering.content, environment)
      }
    }

  override fun toString(): String = "LogsNavigation($content)"
}
