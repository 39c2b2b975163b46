package com.squareup.util.bitmap

import android.graphics.Bitmap

/** Turns images into bitmaps for the screens that show them. */
interface BitmapConverter {
  /** The bitmap of an encoded image (PNG, JPEG). */
  fun toBitmap(bytes: ByteArray): Bitmap
}
