package com.squareup.tmn

/** The timings of transit (TMN) transactions. */
interface TmnTimings
