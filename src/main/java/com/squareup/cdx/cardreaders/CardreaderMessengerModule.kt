package com.squareup.cdx.cardreaders

import com.squareup.cardreader.CardreaderMessenger
import com.squareup.cardreader.RealCardreaderMessenger
import dagger.Binds
import dagger.Module

/** The readers' messenger the app talks to the readers through. */
@Module
internal abstract class CardreaderMessengerModule {
  @Binds
  abstract fun provideMessenger(messenger: RealCardreaderMessenger): CardreaderMessenger
}
