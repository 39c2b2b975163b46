package com.squareup.container

import com.squareup.navigation.log.ScreenLogDetails
import com.squareup.util.tuple.Quartet
import com.squareup.util.tuple.Quintuple
import com.squareup.workflow1.ui.EnvironmentScreen
import com.squareup.workflow1.ui.navigation.BackStackScreen

/**
 * Returns this object's full logging content in [String] form.
 */
fun Any?.getLogString(): String =
  when (this) {
    // Branches match in order, so an object that is both Loggable and HasLogName logs through
    // toLogString. Tuple elements recurse through this function, so nested values format the same
    // way.
    null -> "null"
    is Enum<*> -> toString()
    is Number -> this.toString()
    is String -> this
    is Pair<*, *> -> "Pair(${first.getLogString()}, ${second.getLogString()})"
    is Triple<*, *, *> -> "Triple(${first.getLogString()}, ${second.getLogString()}, ${third.getLogString()})"
    is Quartet<*, *, *, *> -> "Quartet(${first.getLogString()}, ${second.getLogString()}, ${third.getLogString()}, ${fourth.getLogString()})"
    is Quintuple<*, *, *, *, *> -> "Quintuple(${first.getLogString()}, ${second.getLogString()}, ${third.getLogString()}, ${fourth.getLogString()}, ${fifth.getLogString()})"
    is Loggable -> toLogString()

    // Add the interface check for explicit handling of HasLogName.
    is ScreenLogDetails.HasLogName -> screenLogName ?: this::class.toLoggingName()

    is EnvironmentScreen<*> -> "EnvironmentScreen(${content.getLogString()})"

    // The back stack size is only included when the back stack is not empty.
    is BackStackScreen<*> -> {
      // Example: a back stack of size 2 logs as "BackStackScreen([2], <top>)".
      if (backStack.isEmpty()) {
        "BackStackScreen(${top.getLogString()})"
      } else {
        "BackStackScreen([${backStack.size}], ${top.getLogString()})"
      }
    }

    // Fall back to class name if this object doesn't implement HasLogName or Loggable.
    else -> this::class.toLoggingName()
  }

/**
 * Returns a [Map] of values associated with this object in [String] form.
 */
fun Any?.getLogAttributes(): Map<String, Any> =
  when (this) {
    // null, enums and numbers share the "Number" key. For tuples, the first element becomes the
    // key and the rest are joined with ", ". For example, Triple("a", 1, 2) gives {"a" to "1, 2"}.
    null -> mapOf("Number" to "null")
    is Enum<*> -> mapOf("Number" to toString())
    is Number -> mapOf("Number" to toString())
    is String -> mapOf("String" to this)
    is Pair<*, *> -> mapOf(first.getLogString() to second.getLogString())
    is Triple<*, *, *> -> mapOf(first.getLogString() to "${second.getLogString()}, ${third.getLogString()}")
    is Quartet<*, *, *, *> -> mapOf(first.getLogString() to "${second.getLogString()}, ${third.getLogString()}, ${fourth.getLogString()}")
    is Quintuple<*, *, *, *, *> -> mapOf(first.getLogString() to "${second.getLogString()}, ${third.getLogString()}, ${fourth.getLogString()}, ${fifth.getLogString()}")
    is Loggable -> mapOf("Loggable" to toLogString())

    // Add the interface check for explicit handling of HasLogName.
    is ScreenLogDetails.HasLogName -> mapOf("ScreenName" to (screenLogName ?: this::class.toLoggingName()))

    is EnvironmentScreen<*> -> mapOf(
      "EnvironmentScreen" to content.getLogString()
    )

    // The back stack size is only included when the back stack is not empty.
    is BackStackScreen<*> -> {
      if (backStack.isEmpty()) {
        mapOf("BackStackScreen" to top.getLogString())
      } else {
        // Example: a back stack of size 3 gives {"BackStackScreen" to "[3]", "Top" to <top>}.
        mapOf(
          "BackStackScreen" to "[${backStack.size}]",
          "Top" to top.getLogString()
        )
      }
    }

    // Fall back to class name if this object doesn't implement HasLogName or Loggable.
    else -> mapOf("ScreenName" to this::class.toLoggingName())
  }
