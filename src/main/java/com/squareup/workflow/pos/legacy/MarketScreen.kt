package com.squareup.workflow.pos.legacy

/** A marker interface for [LayerRendering]s. */
interface MarketScreen : LayerRendering
