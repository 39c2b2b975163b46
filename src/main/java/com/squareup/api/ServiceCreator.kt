package com.squareup.api

/** Makes Retrofit service instances for one server and set of interceptors. */
interface ServiceCreator {
  fun <T> create(service: Class<T>): T
}
