package com.squareup.eventstream.v2

/**
 * An analytics event for the second version of Square's event stream (ES2), filed under
 * [event_catalog]; subclasses carry its data.
 */
abstract class AppEvent(@Transient val event_catalog: String)
