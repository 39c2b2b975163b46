package com.squareup.market.workflow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState

/**
 * While in composition, [onBack] takes the back presses that reach the [LocalPosBackHandlerDispatcher]
 * (the last one registered first). Outside any dispatcher it does nothing.
 */
@Composable
fun PosBackHandler(onBack: () -> Unit) {
  val dispatcher = LocalPosBackHandlerDispatcher.current
  val currentOnBack = rememberUpdatedState(onBack)
  DisposableEffect(dispatcher) {
    val remove = dispatcher?.addHandler {
      currentOnBack.value()
      true
    }
    onDispose { remove?.invoke() }
  }
}
