package com.squareup.logdriver.filtering

import com.squareup.cdp.messages.CdpMessage
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.eventstream.v2.AppEvent

/** Which ES1 events the log driver keeps. */
interface Es1LogFilterPolicy : LogFilterPolicy<EventStreamEvent>

/** Which ES2 events the log driver keeps. */
interface Es2LogFilterPolicy : LogFilterPolicy<AppEvent>

/** Which CDP messages the log driver keeps. */
interface CdpLogFilterPolicy : LogFilterPolicy<CdpMessage>
