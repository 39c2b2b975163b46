/*
 * Dagger-style factory for RealReaderMessageLogger: create wraps two providers, and each get call
 * resolves them and builds the logger through newInstance.
 */
package com.squareup.cardreaders.logging

import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.settings.server.Features
import dagger.internal.Factory
import javax.inject.Provider

class RealReaderMessageLogger_Factory(
  private val features: Provider<Features>,
  private val logger: Provider<CardreaderAnalyticsLogger>
) : Factory<RealReaderMessageLogger> {

  override fun get(): RealReaderMessageLogger {
    // Each call constructs a new logger with no caching here, so any scoping has to come from the
    // caller.
    return newInstance(features.get(), logger.get())
  }

  companion object {
    @JvmStatic
    fun create(
      features: Provider<Features>,
      logger: Provider<CardreaderAnalyticsLogger>
    ): RealReaderMessageLogger_Factory {
      return RealReaderMessageLogger_Factory(features, logger)
    }

    @JvmStatic
    fun newInstance(
      features: Features,
      logger: CardreaderAnalyticsLogger
    ): RealReaderMessageLogger {
      return RealReaderMessageLogger(features, logger)
    }
  }
}
