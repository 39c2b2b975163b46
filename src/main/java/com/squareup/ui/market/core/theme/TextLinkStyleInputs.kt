package com.squareup.ui.market.core.theme

import com.squareup.ui.market.core.components.properties.TextLink

/** What a text link's style is looked up by in a [MarketStylesheet]. */
public data class TextLinkStyleInputs(val size: TextLink.Size, val variant: TextLink.Variant)
