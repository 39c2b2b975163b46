package com.squareup.eventstream.v1

/** The first version of Square's event stream (ES1). */
object EventStream {
  /** The catalog an event is filed under. */
  enum class Name {
    ACTION,
    READER,
  }
}
