package com.squareup.container.inversion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.ComposeScreen
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment

/** Shows a [ComposeScreen] with the given [ViewEnvironment]. */
internal val composeScreenContent: @Composable (ComposeScreen, ViewEnvironment) -> Unit =
  { r, e -> CompositionLocalProvider(LocalWorkflowEnvironment provides e) { r.Content() } }
