/*
 * Reader-catalog event carrying a hardware event name, with the event type defaulting to the
 * reader value.
 */
package com.squareup.cdx.analytics.events

import com.squareup.eventstream.v2.AppEvent

class SwipeEvent(
  val hw_event_name: String,
  val hw_event_type: String = PeripheralEventValue.READER.value
) : AppEvent(
  event_catalog = PeripheralEventValue.READER_CATALOG
    .value
)
