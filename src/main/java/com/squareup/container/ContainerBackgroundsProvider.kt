package com.squareup.container

import com.squareup.workflow1.ui.ViewEnvironmentKey

/** The container's backgrounds, given to the screens through the view environment. */
interface ContainerBackgroundsProvider {
  companion object : ViewEnvironmentKey<ContainerBackgroundsProvider>() {
    override val default: ContainerBackgroundsProvider
      get() = error("$ContainerBackgroundsProvider should have been provided by container.")
  }
}
