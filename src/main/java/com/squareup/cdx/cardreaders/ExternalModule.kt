package com.squareup.cdx.cardreaders

import com.squareup.cardreaders.NativeLoggingEnabled
import com.squareup.cardreaders.SupportedCardreaders
import dagger.Module
import dagger.Provides

/** The readers an app outside Square's own devices supports: audio and Bluetooth readers, and USB ones. */
@Module
abstract class ExternalModule {
  companion object {
    @Provides
    fun providesSupportedReaders(): SupportedCardreaders = SupportedCardreaders(
      audio = true, ble = true, ecr = false, internalSpe = false, remoteSpe = false, usb = true,
    )
  }
}

/** A release build: the native library's own logging stays off. */
@Module
object ExternalReleaseModule {
  @Provides
  @NativeLoggingEnabled
  fun provideNativeLoggingEnabled(): Boolean = false
}
