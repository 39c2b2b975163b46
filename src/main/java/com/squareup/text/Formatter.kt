package com.squareup.text

/** Turns a value into text for display. */
fun interface Formatter<T> {
  fun format(value: T?): CharSequence
}
