package com.squareup.container

/** An object that gives its own text for the logs, used by [getLogString]. */
interface Loggable {
  fun toLogString(): String
}

/** This object's log text, as [getLogString] gives it. */
val Any?.logString: String get() = getLogString()

/** [value]'s log text, as [getLogString] gives it. */
@JvmName("logStringOf")
fun getLogString(value: Any?): String = value.getLogString()
