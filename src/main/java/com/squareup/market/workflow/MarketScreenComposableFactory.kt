/*
 * Wraps Workflow screen composables so each one renders with a corrected context and density and
 * the standard Market theme. It also makes sure a Pos back handler dispatcher is provided. The
 * factory's Content first checks for an existing dispatcher. If there is none, it creates one,
 * attaches it to the enclosing ComposeView for as long as the composable stays in composition, and
 * provides it to everything below. Both branches then render the same decorated content, in which
 * MarketDensityProvider wraps MarketThemes, which wraps the caller's content.
 */
package com.squareup.market.workflow

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.ui.market.core.theme.environment.ColorModeChoice
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.ui.util.SystemDensityCorrector
import com.squareup.util.Contexts
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.compose.ScreenComposableFactory
import kotlin.reflect.KClass

/**
 * Creates a [ScreenComposableFactory] for [type] that renders [content] with Market's density
 * correction and the standard Market theme applied.
 *
 * When no Pos back handler dispatcher is available yet, one is created and provided to [content].
 */
public fun <RenderingT : Screen> marketScreenComposableFactory(
  type: KClass<RenderingT>,
  content: @Composable (RenderingT, ViewEnvironment) -> Unit
): ScreenComposableFactory<RenderingT> {
  // Built once per factory. Nesting the theme inside the density provider means the theme and the
  // content see the adjusted context and density.
  val decoratedContent =
    @Composable { rendering: RenderingT, environment: ViewEnvironment ->
      MarketDensityProvider(SystemDensityCorrector::resetDensity) {
        MarketThemes(
          marketTraits = MarketTraits(ColorModeChoice.FollowSystem),
          themeProviders = arrayOf(standardMarketTheme),
        ) {
          content(rendering, environment)
        }
      }
    }

  return object : ScreenComposableFactory<RenderingT> {
    override val type: KClass<RenderingT> = type

    @Composable
    override fun Content(rendering: RenderingT) {
      val environment = LocalWorkflowEnvironment.current
      // Only when no dispatcher is already available is a new one created, so nested factories
      // reuse the outer one.
      if (!isPosBackHandlerDispatcherAvailable()) {
        val view = rememberContainingComposeView()
        // Remembered, so recompositions keep the same dispatcher instance.
        val posBackHandlerDispatcher = remember { RealPosBackHandlerDispatcher() }
        // The Unit key runs this once when entering composition, and disposal detaches from the
        // same view it attached to.
        DisposableEffect(Unit) {
          posBackHandlerDispatcher.attach(view)
          onDispose {
            posBackHandlerDispatcher.detach(view)
          }
        }

        CompositionLocalProvider(
          LocalPosBackHandlerDispatcher provides posBackHandlerDispatcher,
        ) {
          decoratedContent(rendering, environment)
        }
      } else {
        decoratedContent(rendering, environment)
      }
    }
  }
}

/**
 * Provides [LocalContext], [LocalConfiguration] and [LocalDensity] derived from the current
 * context, adjusted by [adjustDensity] when it is given.
 */
@Composable
public fun MarketDensityProvider(
  adjustDensity: (Context.() -> Context)?,
  content: @Composable () -> Unit
) {
  val currentContext = LocalContext.current
  // rememberUpdatedState lets the derived states below, created only once, read the latest context
  // and adjust function.
  val currentContextState by rememberUpdatedState(currentContext)
  val adjust by rememberUpdatedState(adjustDensity)

  val updatedContext by remember {
    derivedStateOf {
      // A null adjust function leaves the current context unchanged.
      adjust?.invoke(currentContextState) ?: currentContextState
    }
  }
  // Density is recomputed only when updatedContext changes, and it is read from that context's
  // resources.
  val updatedDensity by remember {
    derivedStateOf {
      Density(updatedContext)
    }
  }
  CompositionLocalProvider(
    LocalContext provides updatedContext,
    LocalConfiguration provides Contexts.getConfiguration(updatedContext),
    LocalDensity provides updatedDensity,
    content = content
  )
}

@Composable
fun rememberContainingComposeView(): View {
  // Walks up the view hierarchy to the nearest ComposeView.
  tailrec fun containingComposeView(view: View?): View =
    if (view is ComposeView) view else containingComposeView(view!!.parent as? View)

  val view = LocalView.current
  // No keys, so the lookup runs once per call site even if LocalView later changes.
  return remember {
    containingComposeView(view)
  }
}
