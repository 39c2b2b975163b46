package com.squareup.qrcodegenerator

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.zxing.WriterException
import com.squareup.dagger.AppScope
import com.squareup.qrcodegenerator.custom.QrCodeImage
import com.squareup.qrcodegenerator.custom.graphics.android.CanvasGraphics
import com.squareup.qrcodegenerator.service.QrCodeResult
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class)
class RealQrCodeGenerator @Inject constructor() : QrCodeGenerator {
  override fun generate(data: String, properties: QrCodeProperties): Single<QrCodeResult> =
    Single.fromCallable {
      try {
        val bitmap = Bitmap.createBitmap(properties.size, properties.size, Bitmap.Config.ARGB_8888)
        QrCodeImage(data, properties).draw(CanvasGraphics(Canvas(bitmap)))
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        bitmap.recycle()
        QrCodeResult.Success(png.toByteArray())
      } catch (e: WriterException) {
        QrCodeResult.Failure("Cannot encode: ${e.message}")
      } catch (e: IllegalArgumentException) {
        QrCodeResult.Failure("Cannot encode: ${e.message}")
      }
    }
}
