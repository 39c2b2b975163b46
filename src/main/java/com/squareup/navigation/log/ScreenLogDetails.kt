package com.squareup.navigation.log

import com.squareup.container.toLoggingName

/**
 * What navigation logging records about a screen: its class ([screenClassName]) and the name it
 * goes by in analytics ([screenLogName]).
 */
data class ScreenLogDetails(
  val screenClassName: String,
  val screenLogName: String,
) {
  /** A rendering or key that names itself for the navigation log. */
  interface HasLogName {
    val screenLogName: String?
  }

  /** A rendering or key that stands for the screen it holds ([unwrappedScreen]) in logs. */
  interface Container {
    val unwrappedScreen: Any
  }

  companion object {
    /** The details of [screen], named [logName] (the screen's own name when not given). */
    fun fromScreen(screen: Any, logName: String = screen.toScreenLogName()): ScreenLogDetails =
      ScreenLogDetails(screen.javaClass.name, logName)
  }
}

/**
 * The name this screen goes by in analytics: its own [ScreenLogDetails.HasLogName] name, else that
 * of the screen it holds, else its class's.
 */
fun Any.toScreenLogName(): String =
  (this as? ScreenLogDetails.HasLogName)?.screenLogName
    ?: (this as? ScreenLogDetails.Container)?.unwrappedScreen?.takeIf { it !== this }
      ?.toScreenLogName()
    ?: this::class.toLoggingName()
