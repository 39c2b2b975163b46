package com.squareup.workflow.pos.legacy

/**
 * A rendering shown on one layer of the POS container (body, card, sheet, dialog...).
 * Renderings of one class that show different business screens tell themselves apart by
 * [renderingName].
 */
interface LayerRendering {
  val renderingName: String get() = ""
}
