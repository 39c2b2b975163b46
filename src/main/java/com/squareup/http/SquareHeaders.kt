package com.squareup.http

import com.squareup.protos.common.Header

/** The headers that identify this device to Square's servers. */
interface SquareHeaders {
  fun createMutableHeaderList(): MutableList<Header>
}
