package com.squareup.container.inversion

import com.squareup.workflow1.ui.ViewEnvironmentKey

/** Whether a modal overlay is up over the screens below it, as the container reports it. */
data class PosModalConfig(val modalIsVisible: Boolean = false) {
  companion object : ViewEnvironmentKey<PosModalConfig>() {
    override val default: PosModalConfig = PosModalConfig()
  }
}
