package com.squareup.ui.market.components.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

/**
 * This remembers and launches effect to collect all the requests and process them in a
 * queue.
 */
@Composable
internal fun rememberFocusRequestQueue(): FocusRequestQueue {
  val scope = rememberCoroutineScope()
  // The remember call keeps one queue across recompositions, so every caller sends requests to the
  // same instance.
  val impl = remember {
    FocusRequestQueueImpl(scope)
  }
  // The Unit key starts collection once; it is cancelled when the composable leaves composition.
  LaunchedEffect(Unit) { impl.collectAndRequest() }
  return impl
}
