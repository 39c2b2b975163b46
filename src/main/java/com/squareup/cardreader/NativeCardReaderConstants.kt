package com.squareup.cardreader

import com.squareup.cardreader.lcr.CardreaderNativeConstants
import javax.inject.Inject

/** The native card reader library's constants, as an object that can be handed to the workflows. */
class NativeCardReaderConstants @Inject constructor() : CardreaderNativeConstants
