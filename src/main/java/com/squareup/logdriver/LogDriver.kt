package com.squareup.logdriver

/** The log driver, which keeps logs in a queue and uploads them in batches. */
object LogDriver {
  /** The kind of build the logs come from. */
  enum class BuildType {
    DEBUG,
    RELEASE,
  }
}
