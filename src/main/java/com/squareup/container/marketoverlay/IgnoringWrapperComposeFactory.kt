/*
 * Compose factory that skips a wrapper screen and renders the screen it wraps, using the workflow
 * environment already in the composition.
 */
package com.squareup.container.marketoverlay

import androidx.compose.runtime.Composable
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowUiExperimentalApi
import com.squareup.workflow1.ui.Wrapper
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.compose.ScreenComposableFactory
import kotlin.reflect.KClass

/**
 * Renders the content of a [Wrapper] directly, ignoring the wrapper itself.
 */
@OptIn(WorkflowUiExperimentalApi::class)
internal class IgnoringWrapperComposeFactory<T> : ScreenComposableFactory<T>
  where T : Screen,
        T : Wrapper<*, *> {
  /**
   * Reports Screen rather than T as its type.
   */
  override val type: KClass<Screen>
    get() = Screen::class

  @OptIn(WorkflowUiExperimentalApi::class)
  @Composable override fun Content(rendering: T) {
    // The environment comes from the enclosing composition, not from the rendering.
    val environment = LocalWorkflowEnvironment.current
    // Wrapper content is star-projected, so it is cast; a non-Screen value throws
    // ClassCastException.
    PosWorkflowRendering(rendering.content as Screen, environment)
  }
}
