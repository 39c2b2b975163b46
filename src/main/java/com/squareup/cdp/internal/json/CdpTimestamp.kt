package com.squareup.cdp.internal.json

import com.squareup.moshi.JsonQualifier

/** A time in epoch milliseconds, written in JSON as an ISO-8601 text in UTC. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class CdpTimestamp
