@file:JvmName("Unwrap")

package com.squareup.workflow.pos

import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.Wrapper

/** The screen inside any [Wrapper]s around [this] (environment, layer, overlay wrappers). */
fun Screen.unwrap(): Any {
  var screen: Any = this
  while (screen is Wrapper<*, *>) screen = screen.content
  return screen
}

/** The screen inside any [Wrapper]s around [screen]. */
@JvmName("unwrapScreen")
fun unwrap(screen: Screen): Any = screen.unwrap()
