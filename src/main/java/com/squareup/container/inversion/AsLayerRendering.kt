package com.squareup.container.inversion

import com.squareup.workflow.pos.LayerScreenRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.Wrapper

/**
 * Puts a plain workflow [Screen] on a layer of the POS container; it shows [content] as it is.
 * Its [renderingName] is the content's class, so layers of different contents are told apart.
 */
class AsLayerRendering<C : Screen>(
  override val content: C
) : Wrapper<Screen, C>, LayerScreenRendering<AsLayerRendering<C>> {
  override val renderingName: String get() = content::class.java.name

  override fun <U : Screen> map(transform: (C) -> U): AsLayerRendering<U> =
    AsLayerRendering(transform(content))

  override val viewFactory: ScreenViewFactory<AsLayerRendering<C>> = ScreenViewFactory.forWrapper()
}
