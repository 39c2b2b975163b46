/*
 * Lets Workflow's Compose rendering draw Mortar-based screens: the extension swaps the
 * environment's ScreenComposableFactoryFinder for one that sends MortarLayoutScreen renderings to
 * a shared factory, draws Wrapper renderings without their wrapper, and hands every other
 * rendering to the finder it replaced. For a Mortar screen, the factory marks the matching Mortar
 * scope visible and builds a workflow context. It then subscribes to the runner's stream of
 * screens for that layer and redraws with each new screen.
 */
package com.squareup.container.marketoverlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.squareup.container.ContainerTreeKey
import com.squareup.container.MortarScopeContainer
import com.squareup.container.WorkflowLayoutKey
import com.squareup.container.WorkflowTreeKey
import com.squareup.container.inversion.MortarLayoutScreen
import com.squareup.crash.Breadcrumb
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.Wrapper
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.compose.ScreenComposableFactory
import com.squareup.workflow1.ui.compose.ScreenComposableFactoryFinder
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.reactive.asFlow
import mortar.MortarScope

/**
 * Returns a copy of this environment whose [ScreenComposableFactoryFinder] also handles
 * [MortarLayoutScreen] renderings.
 */
internal fun ViewEnvironment.withMortarScreenComposeSupport(): ViewEnvironment {
  // Adding the pair to the environment replaces the finder entry, and the old finder is captured
  // so renderings this one does not handle still reach it.
  return this + (ScreenComposableFactoryFinder to
      addMortarScreenComposeSupport(get(ScreenComposableFactoryFinder)))
}

private fun addMortarScreenComposeSupport(
  original: ScreenComposableFactoryFinder
) = object : ScreenComposableFactoryFinder {
  override fun <ScreenT : Screen> getComposableFactoryForRendering(
    environment: ViewEnvironment,
    rendering: ScreenT
  ): ScreenComposableFactory<ScreenT>? {
    // The branches are tested in order, so a rendering that is a MortarLayoutScreen goes to the
    // Mortar factory even if it also matches a later branch.
    @Suppress("UNCHECKED_CAST")
    return when (rendering) {
      is MortarLayoutScreen -> MortarComposeFactory as ScreenComposableFactory<ScreenT>
      is Wrapper<*, *> -> {
        // Wrapper renderings are not expected here: log them and render without the wrapper.
        Breadcrumb.drop(
          "IGNORED_WRAPPER_RENDERING",
          mapOf("creating" to rendering.toString())
        )
        ignoringWrapperFactoryFor(rendering) as ScreenComposableFactory<ScreenT>
      }
      else -> original.getComposableFactoryForRendering(environment, rendering)
    }
  }

  // The two bounds on T let the call infer a type that is both a Wrapper and a Screen, which
  // IgnoringWrapperComposeFactory needs. The rendering argument only drives that inference.
  private fun <T> ignoringWrapperFactoryFor(rendering: T)
      : ScreenComposableFactory<*> where T : Wrapper<*, *>, T : Screen =
    IgnoringWrapperComposeFactory<T>()
}

/**
 * A single stateless instance shared by every MortarLayoutScreen, so each Content call must read
 * its state from the rendering and composition locals.
 */
private val MortarComposeFactory = object : ScreenComposableFactory<MortarLayoutScreen> {
  override val type = MortarLayoutScreen::class

  @Composable override fun Content(rendering: MortarLayoutScreen) {
    val environment = LocalWorkflowEnvironment.current
    val workflowKey = rendering.key as? WorkflowLayoutKey
    // Without a WorkflowLayoutKey carrying a layer rendering, nothing is drawn, and this return
    // comes before reportVisibilityToMortar, so no scope is marked visible.
    val layerRendering: LayerRendering = workflowKey?.layerRendering ?: return

    reportVisibilityToMortar(rendering.key, rendering.workflowScope)

    val context = LocalContext.current
    // The workflow context is rebuilt only when LocalContext changes. A null result draws nothing,
    // though visibility was already reported above.
    val workflowContext = remember(context) {
      rendering.createContextOrNull(context)
    } ?: return
    // The Rx stream is buffered rather than dropped before it becomes a Flow, and the state starts
    // at layerRendering, so the first frame shows that layer until the stream emits.
    val screens = (rendering.key as WorkflowLayoutKey)
        .getRunner(workflowContext)
        .screensFromSameLayerAs(rendering.key as WorkflowTreeKey)
        .toFlowable(BackpressureStrategy.BUFFER)
        .asFlow()
        .collectAsState(layerRendering)

    // Reading screens.value subscribes this composable to the state, so each emission recomposes
    // it with the newest screen.
    PosWorkflowRendering(screens.value as Screen, environment, Modifier)
  }
}

/**
 * Marks the Mortar scope found for [treeKey] as the visible screen while this
 * composition is active.
 */
@Composable private fun reportVisibilityToMortar(
  treeKey: ContainerTreeKey,
  scope: MortarScope,
) {
  val context = LocalContext.current
  // The lookup runs on every recomposition, but the effect below keeps the scope it saw when its
  // keys last changed.
  val mortarScope = MortarScopeContainer.findScope(scope, treeKey)
  // When context or treeKey changes, onDispose clears the old scope's visibility before the new
  // one is set. Leaving composition clears it too, and no call is made when no scope was found.
  DisposableEffect(context, treeKey) {
    if (mortarScope != null) {
      MortarScopeContainer.setVisibleScreen(mortarScope, true)
    }
    onDispose {
      if (mortarScope != null) {
        MortarScopeContainer.setVisibleScreen(mortarScope, false)
      }
    }
  }
}
