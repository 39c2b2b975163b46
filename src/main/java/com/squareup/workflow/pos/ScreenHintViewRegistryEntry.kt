package com.squareup.workflow.pos

import com.squareup.workflow1.ui.ViewRegistry

/** A view registry entry that carries the legacy [hint] of the rendering type of [key]. */
class ScreenHintViewRegistryEntry<RenderingT : Any>(
  override val key: ViewRegistry.Key<RenderingT, *>,
  val hint: ScreenHint,
) : ViewRegistry.Entry<RenderingT>
