/*
 * Builds EbtDestinationActionFactory instances for Dagger: create wraps two Providers, and each
 * get call takes one value from each Provider and hands both to newInstance, which calls the
 * constructor directly.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.posencryption.HieroglyphKeyEncryptor
import dagger.internal.Factory
import javax.inject.Provider

internal class EbtDestinationActionFactory_Factory(
  private val encryptor: Provider<HieroglyphKeyEncryptor>,
  private val cardreaderNativeInterface: Provider<CardreaderNativeInterface>
) : Factory<EbtDestinationActionFactory> {
  /**
   * Both Providers are read again on every call, encryptor first and then the native interface.
   */
  override fun get(): EbtDestinationActionFactory =
      newInstance(encryptor.get(), cardreaderNativeInterface.get())

  companion object {
    @JvmStatic
    fun create(
      encryptor: Provider<HieroglyphKeyEncryptor>,
      cardreaderNativeInterface: Provider<CardreaderNativeInterface>
    ): EbtDestinationActionFactory_Factory =
        EbtDestinationActionFactory_Factory(encryptor, cardreaderNativeInterface)

    @JvmStatic
    fun newInstance(
      encryptor: HieroglyphKeyEncryptor,
      cardreaderNativeInterface: CardreaderNativeInterface
    ): EbtDestinationActionFactory = EbtDestinationActionFactory(encryptor, cardreaderNativeInterface)
  }
}
