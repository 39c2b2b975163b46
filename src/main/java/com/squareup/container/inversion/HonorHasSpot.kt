package com.squareup.container.inversion

import com.squareup.workflow1.ui.ViewEnvironmentKey

/** Whether views honor the spot (card, sheet...) their screen asks for; views of tree keys don't. */
object HonorHasSpot : ViewEnvironmentKey<Boolean>() {
  override val default: Boolean get() = true
}
