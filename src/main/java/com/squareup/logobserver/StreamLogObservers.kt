package com.squareup.logobserver

import com.squareup.cdp.messages.CdpMessage
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.eventstream.v2.AppEvent
import com.squareup.logdriver.LogObserver

/** Shown each ES1 event the log driver takes. */
interface Es1LogObserver : LogObserver<EventStreamEvent>

/** Shown each ES2 event the log driver takes. */
interface Es2LogObserver : LogObserver<AppEvent>

/** Shown each CDP message the log driver takes. */
interface CdpLogObserver : LogObserver<CdpMessage>
