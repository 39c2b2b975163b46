/*
 * Decodes encoded image bytes with BitmapFactory, turning its null result for undecodable data
 * into an IllegalArgumentException.
 */
package com.squareup.util.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes images with Android's [BitmapFactory]. */
object RealBitmapConverter : BitmapConverter {
  override fun toBitmap(bytes: ByteArray): Bitmap =
    requireNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)) { "Not an image" }
}
