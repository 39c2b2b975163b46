package com.squareup.ui.market.core.theme

import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.designtokens.core.ColorMode
import kotlin.reflect.KClass

/**
 * Makes one stylesheet, of type [type], for the traits and colour mode it is shown with. Screens
 * are drawn inside `MarketThemes`, which makes the stylesheet of each theme it is given.
 */
public class MarketTheme(
  public val type: KClass<*>,
  private val create: (MarketTraits, ColorMode) -> Any,
) {
  public fun createStylesheet(traits: MarketTraits, colorMode: ColorMode): Any = create(traits, colorMode)
}

/** A theme whose stylesheet is a [T]. */
public inline fun <reified T : Any> marketTheme(noinline create: (MarketTraits, ColorMode) -> T): MarketTheme =
  MarketTheme(T::class, create)
