package com.squareup.workflow.pos.legacy

/** Names the kind of a [LayerRendering]: two renderings with equal keys show the same view. */
data class ScreenKey(val typeName: String)
