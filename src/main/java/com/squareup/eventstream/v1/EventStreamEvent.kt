package com.squareup.eventstream.v1

/** An analytics event for the first version of Square's event stream (ES1); subclasses carry its data. */
abstract class EventStreamEvent
