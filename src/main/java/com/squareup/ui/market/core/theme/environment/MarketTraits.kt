package com.squareup.ui.market.core.theme.environment

import com.squareup.ui.market.designtokens.core.ColorMode

/** What a theme is built for: for now, its colour mode. */
public data class MarketTraits(
  val colorModeChoice: ColorModeChoice = ColorModeChoice.FollowSystem,
) {
  /** The colour mode to draw in when the system is (or is not) in night mode. */
  public fun colorMode(systemIsDark: Boolean): ColorMode = when (colorModeChoice) {
    is ColorModeChoice.Apply -> colorModeChoice.colorMode
    ColorModeChoice.FollowSystem -> if (systemIsDark) ColorMode.DARK else ColorMode.LIGHT
  }
}

public sealed interface ColorModeChoice {
  /** Light or dark as the system's night mode says. */
  public data object FollowSystem : ColorModeChoice

  /** Always [colorMode]. */
  public data class Apply(val colorMode: ColorMode) : ColorModeChoice
}
