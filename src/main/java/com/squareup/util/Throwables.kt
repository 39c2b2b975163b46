package com.squareup.util

object Throwables {
  /** The message of the innermost cause, or that cause's class name when it has none. */
  @JvmStatic
  fun getRootCauseMessage(throwable: Throwable): String {
    var root = throwable
    while (root.cause != null && root.cause !== root) root = root.cause!!
    return root.message ?: root.javaClass.name
  }
}
