package com.squareup.ui.market.core.theme

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.designtokens.core.ColorMode
import kotlin.reflect.KClass

/** The stylesheets a screen is drawn with, one per type, made by the themes it was given. */
public class MarketContext(
  public val traits: MarketTraits,
  public val colorMode: ColorMode,
  public val stylesheets: Map<KClass<*>, Any>,
) {
  public fun <T : Any> stylesheet(type: KClass<T>): T {
    @Suppress("UNCHECKED_CAST")
    return stylesheets[type] as T? ?: error("No theme gives a ${type.simpleName}")
  }

  public companion object {
    /** The Market context of an Android [context] inside `MarketThemes`. */
    public fun forContext(context: Context): MarketContext {
      var current: Context? = context
      while (current != null) {
        if (current is MarketContextWrapper) return current.marketContext
        current = (current as? ContextWrapper)?.baseContext
      }
      error("$context is not inside MarketThemes")
    }

    /** The stylesheet of type [T] of the themes the caller is drawn with. */
    @Composable
    public inline fun <reified T : Any> stylesheet(): T =
      (LocalMarketContext.current ?: error("Not inside MarketThemes")).stylesheet(T::class)
  }
}

/** An Android context that carries a [MarketContext], so views and `Context.stylesheet` find it. */
public class MarketContextWrapper(base: Context, public val marketContext: MarketContext) : ContextWrapper(base)

/** The [MarketContext] of the enclosing `MarketThemes`, or null outside any. */
public val LocalMarketContext = staticCompositionLocalOf<MarketContext?> { null }

/** The stylesheet of type [type] of the themes this context was made with. */
public fun <T : Any> Context.stylesheet(type: KClass<T>): T = MarketContext.forContext(this).stylesheet(type)

/** The stylesheet of type [T] of the themes this context was made with. */
public inline fun <reified T : Any> Context.stylesheet(): T = stylesheet(T::class)
