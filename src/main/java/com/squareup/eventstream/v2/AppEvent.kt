package com.squareup.eventstream.v2

/** An analytics event for the second version of Square's event stream (ES2); subclasses carry its data. */
abstract class AppEvent
