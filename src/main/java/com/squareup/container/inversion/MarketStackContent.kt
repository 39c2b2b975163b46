package com.squareup.container.inversion

import com.squareup.workflow1.ui.Screen

/** The content of an overlay of a [MarketStackScreen] as it is shown: with navigation logging. */
internal fun convertContent(content: Screen): Screen = addNavigationLogging(content)
