package com.squareup.container.inversion

import androidx.compose.runtime.Composable
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.ComposeScreen

/** Shows a [ComposeScreen] with the given [ViewEnvironment]. */
internal val composeScreenContent: @Composable (ComposeScreen, ViewEnvironment) -> Unit =
  { r, e -> r.Content(e) }
