package com.squareup.market.workflow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.squareup.pos.backhandler.withPosBackHandler
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.compose.WorkflowRendering

/**
 * Renders a `Screen` via [WorkflowRendering].
 *
 * This function uses `LocalPosBackHandlerDispatcher` to retrieve
 * the current back handler dispatcher and adds it to the [environment].
 */
@Composable
fun <RenderingT> PosWorkflowRendering(
  renderable: RenderingT,
  environment: ViewEnvironment,
  modifier: Modifier = Modifier,
) where RenderingT : Screen {
  // Read in composable scope so the dispatcher comes from the nearest provider of
  // LocalPosBackHandlerDispatcher at this point in the tree.
  val posBackHandlerDispatcher = LocalPosBackHandlerDispatcher.current

  // Child renderings receive only the augmented environment, so they see this dispatcher.
  CompositionLocalProvider(
    LocalWorkflowEnvironment provides environment.withPosBackHandler(posBackHandlerDispatcher),
  ) { WorkflowRendering(renderable, modifier) }
}
