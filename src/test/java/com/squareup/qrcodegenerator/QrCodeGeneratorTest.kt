/*
 * Draws QR codes with RealQrCodeGenerator and reads them back with ZXing to check content, size,
 * margin, finder placement and caching. Both schedulers are trampoline, so
 * generate(...).blockingGet() finishes on the calling thread. Native graphics mode gives the
 * Bitmaps real pixels for decode to scan. The service object overrides nothing, so only local
 * drawing is exercised.
 */
package com.squareup.qrcodegenerator

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.squareup.qrcodegenerator.service.QrCodeResult
import com.squareup.qrcodegenerator.service.SquareQrCodeService
import com.squareup.util.bitmap.RealBitmapConverter
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeGeneratorTest {
  /**
   * One generator, and so one MemoryQrCodeCache, serves every test in an instance. The cache test
   * depends on both calls sharing it.
   */
  private val generator = RealQrCodeGenerator(object : SquareQrCodeService {}, RealBitmapConverter, Schedulers.trampoline(), Schedulers.trampoline(), MemoryQrCodeCache(RuntimeEnvironment.getApplication()))

  /**
   * Copies the ARGB pixels row by row with stride width and binarizes them with HybridBinarizer.
   * ZXing throws NotFoundException if no code can be read, which fails the test.
   */
  private fun decode(bitmap: Bitmap): String {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
    return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
  }

  private fun image(data: String, properties: QrCodeProperties): Bitmap {
    val result = generator.generate(data, properties).blockingGet()
    // The result's toString becomes the failure message, so a Failure shows its cause.
    assertTrue("$result", result is QrCodeResult.Success)
    val png = (result as QrCodeResult.Success).qrCode
    // The generator returns PNG bytes, which are decoded back into a Bitmap here.
    return BitmapFactory.decodeByteArray(png, 0, png.size)
  }

  @Test fun drawsAReadableCodeWithMarginAndFinders() {
    val url = "https://127.0.0.1/pay/8f3a?amount=1250"
    val bitmap = image(url, QrCodeProperties(size = 330, marginSize = 40))
    // The requested size is the full image width, margin included.
    assertEquals(330, bitmap.width)
    // The point (10, 10) lies inside the 40 px margin, so it must be blank.
    assertEquals(Color.WHITE, bitmap.getPixel(10, 10))
    // The top-left finder's ring starts where the margin ends.
    assertEquals(Color.BLACK, bitmap.getPixel(42, 42))
    assertEquals(url, decode(bitmap))
  }

  @Test fun roundedAndConnectedCodesStayReadable() {
    for (appearance in listOf(DataBitsAppearance.ROUNDED, DataBitsAppearance.CONNECTED)) {
      // Error correction H is requested for both styles. The assertion message names the
      // appearance that failed.
      val bitmap = image("wallet:cashapp/42", QrCodeProperties(size = 400, marginSize = 40, dataBitsAppearance = appearance, errorCorrection = ErrorCorrection.H))
      assertEquals(appearance.name, "wallet:cashapp/42", decode(bitmap))
    }
  }

  @Test fun emptyDataIsAFailure() {
    val result = generator.generate("", QrCodeProperties(size = 100)).blockingGet()
    // Empty data gives a Failure result rather than an error in the Single.
    assertTrue(result is QrCodeResult.Failure)
  }

  @Test fun aCodeAskedForAgainComesFromTheCache() {
    val properties = QrCodeProperties(size = 100)
    val first = generator.generate("wallet:cashapp/7", properties).blockingGet() as QrCodeResult.Success
    val again = generator.generate("wallet:cashapp/7", properties).blockingGet() as QrCodeResult.Success
    // assertSame demands the very same byte array, so the second call returned the cached result
    // rather than drawing again.
    assertSame(first.qrCode, again.qrCode)
  }
}
