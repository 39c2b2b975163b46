/*
 * Turns text into PNG bytes wrapped in a QrCodeResult. A cached image is returned at once;
 * otherwise a bitmap of the requested size is drawn by QrCodeImage onto a Canvas, compressed to
 * PNG and stored before it is returned. Encoding errors become a Failure result, not an error
 * signal.
 */
package com.squareup.qrcodegenerator

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.zxing.WriterException
import com.squareup.dagger.AppScope
import com.squareup.qrcodegenerator.custom.QrCodeImage
import com.squareup.qrcodegenerator.custom.graphics.android.CanvasGraphics
import com.squareup.qrcodegenerator.service.QrCodeResult
import com.squareup.qrcodegenerator.service.SquareQrCodeService
import com.squareup.util.bitmap.BitmapConverter
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Draws the codes on the device, on the computation scheduler, and keeps each image in [qrCodeCache]
 * so that a code asked for again is not drawn again.
 */
@ContributesBinding(AppScope::class)
class RealQrCodeGenerator @Inject constructor(
  squareQrCodeService: SquareQrCodeService,
  bitmapConverter: BitmapConverter,
  ioScheduler: Scheduler,
  private val computationScheduler: Scheduler,
  private val qrCodeCache: QrCodeCache
) : QrCodeGenerator {
  /**
   * Nothing runs until the Single is subscribed, and then both the cache lookup and the drawing
   * happen on the scheduler chosen below.
   */
  override fun generate(data: String, properties: QrCodeProperties): Single<QrCodeResult> =
    Single.fromCallable {
      qrCodeCache.get(data, properties)?.let { return@fromCallable QrCodeResult.Success(it) }
      try {
        // A size of zero or less makes createBitmap throw IllegalArgumentException, which the
        // catch below turns into a Failure.
        val bitmap = Bitmap.createBitmap(properties.size, properties.size, Bitmap.Config.ARGB_8888)
        QrCodeImage(data, properties).draw(CanvasGraphics(Canvas(bitmap)))
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        bitmap.recycle()
        // Only successful images are cached, so an input that failed is tried again on the next
        // call.
        QrCodeResult.Success(png.toByteArray().also { qrCodeCache.put(data, properties, it) })
      } catch (e: WriterException) {
        QrCodeResult.Failure("Cannot encode: ${e.message}")
      } catch (e: IllegalArgumentException) {
        QrCodeResult.Failure("Cannot encode: ${e.message}")
      }
    }.subscribeOn(computationScheduler)
}
