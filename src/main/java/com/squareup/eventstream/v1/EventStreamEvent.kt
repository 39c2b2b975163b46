package com.squareup.eventstream.v1

/** An analytics event for the first version of Square's event stream (ES1); subclasses carry its data. */
abstract class EventStreamEvent(
  /** The catalog the event is filed under, and its name there. */
  @Transient val catalogName: EventStream.Name? = null,
  @Transient val eventValue: String? = null,
) {
  /** The name of a catalog outside [EventStream.Name], for events filed under their own catalog. */
  @Transient var catalog: String? = catalogName?.name
    private set

  constructor(catalog: String, eventValue: String?) : this(null as EventStream.Name?, eventValue) {
    this.catalog = catalog
  }
}
