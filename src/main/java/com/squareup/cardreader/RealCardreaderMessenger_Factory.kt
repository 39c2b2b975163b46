/*
 * Supplies RealCardreaderMessenger objects through dependency injection. The factory keeps one
 * Provider for each constructor argument. On every call, get resolves all six providers and passes
 * the values to newInstance, which builds a new messenger with the three handlers first, then the
 * feature holder factory, the logger and the features.
 */
package com.squareup.cardreader

import android.os.Handler
import com.squareup.cardreaders.logging.ReaderMessageLogger
import com.squareup.features.buyer.SharedBuyerFeatures
import dagger.internal.Factory
import javax.inject.Provider

internal class RealCardreaderMessenger_Factory(
  private val lcrHandler: Provider<Handler>,
  private val posHandler: Provider<Handler>,
  private val tmnHandler: Provider<Handler>,
  private val featureHolderFactory: Provider<FeatureHolderFactory>,
  private val readerMessageLogger: Provider<ReaderMessageLogger>,
  private val features: Provider<SharedBuyerFeatures>
) : Factory<RealCardreaderMessenger> {
  override fun get(): RealCardreaderMessenger = newInstance(lcrHandler.get(), posHandler.get(),
      tmnHandler.get(), featureHolderFactory.get(), readerMessageLogger.get(), features.get())

  companion object {
    // JvmStatic makes create and newInstance static methods on the class for Java callers. create
    // only stores the six providers and resolves none of them.
    @JvmStatic
    fun create(
      lcrHandler: Provider<Handler>,
      posHandler: Provider<Handler>,
      tmnHandler: Provider<Handler>,
      featureHolderFactory: Provider<FeatureHolderFactory>,
      readerMessageLogger: Provider<ReaderMessageLogger>,
      features: Provider<SharedBuyerFeatures>
    ): RealCardreaderMessenger_Factory = RealCardreaderMessenger_Factory(lcrHandler, posHandler,
        tmnHandler, featureHolderFactory, readerMessageLogger, features)

    @JvmStatic
    fun newInstance(
      lcrHandler: Handler,
      posHandler: Handler,
      tmnHandler: Handler,
      featureHolderFactory: FeatureHolderFactory,
      readerMessageLogger: ReaderMessageLogger,
      features: SharedBuyerFeatures
    ): RealCardreaderMessenger = RealCardreaderMessenger(lcrHandler, posHandler, tmnHandler,
        featureHolderFactory, readerMessageLogger, features)
  }
}
