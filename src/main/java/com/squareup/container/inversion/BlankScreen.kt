package com.squareup.container.inversion

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow.pos.LayerScreenRendering
import com.squareup.workflow1.ui.ScreenViewFactory

/**
 * An invisible screen that can be used to display nothing.
 */
public object BlankScreen : LayerScreenRendering<BlankScreen> {
  /**
   * A static layout is inflated once and is not updated for new renderings.
   */
  override val viewFactory: ScreenViewFactory<BlankScreen> =
    ScreenViewFactory.fromStaticLayout(R.layout.blank_screen)
}
