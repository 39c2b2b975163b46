package com.squareup.container

import papa.SafeTrace

/**
 * Runs [block], wrapped in a trace section named [traceLabel] while tracing is active.
 */
internal inline fun <T> traceBlock(traceLabel: String, block: () -> T): T {
  // The finally block keeps begin and end paired even when the block throws.
  return if (!SafeTrace.isCurrentlyTracing) {
    block()
  } else {
    try {
      SafeTrace.beginSection(traceLabel)
      block()
    } finally {
      SafeTrace.endSection()
    }
  }
}
