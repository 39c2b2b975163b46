package com.squareup.cardreader

import javax.inject.Inject

/** The constants of the readers' native library. */
class NativeCardReaderConstants @Inject constructor()
