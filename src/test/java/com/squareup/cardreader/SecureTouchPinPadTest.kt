package com.squareup.cardreader

import android.os.Handler
import android.os.Looper
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeCardReaderFeature
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeType
import com.squareup.cardreader.CardReaderFeatureMessage.NotifyReaderPlugged
import com.squareup.cardreader.SecureTouchFeatureMessage.InitializeSecureTouchFeature
import com.squareup.cardreader.SecureTouchFeatureMessage.OnSecureTouchApplicationEvent
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.cardreaders.EcrCustomTmsCache
import com.squareup.environment.EnvironmentResolver
import com.squareup.features.buyer.AvailableBuyerFeature
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.securetouch.PinFirstTry
import com.squareup.securetouch.PinLastTry
import com.squareup.securetouch.PinRetry
import com.squareup.securetouch.SecureKey
import com.squareup.securetouch.SecureTouchApplicationEvent.InitiateSecureTouch
import com.squareup.securetouch.SecureTouchApplicationEvent.SecureTouchKeypadActive.SecureTouchRegularKeypadActive
import com.squareup.securetouch.SecureTouchFeatureEvent
import com.squareup.securetouch.SecureTouchFeatureNativeListener
import com.squareup.securetouch.SecureTouchKeyPressEvent
import com.squareup.securetouch.SecureTouchOrientation
import com.squareup.securetouch.SecureTouchPinRequestData
import com.squareup.securetouch.SecureTouchRect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecureTouchPinPadTest {
  private val reader = StandInCardreader().apply {
    // The entered digits are checked against this card's PIN, 1234.
    card = StandInCardreader.Card(CardInfo(CardBrand.VISA, "4242", "A BUYER", "04", "29"), pin = "1234")
  }
  private val lcr = Handler(Looper.getMainLooper())
  private val timer = reader.newTimer()
  private val backend = reader.newBackend()
  /**
   * The POS sender does nothing, so this feature's outputs are dropped.
   */
  private val cardreader = CardReaderFeatureV2(
    {}, { timer }, { backend }, reader, reader, "install-1",
    object : EnvironmentResolver { override val isProduction = false },
    object : EcrCustomTmsCache { override val ecrCustomTms = null },
    lcr,
    object : SharedBuyerFeatures { override fun isEnabled(feature: AvailableBuyerFeature) = false },
  )
  private val seen = mutableListOf<Any>()
  private val app = object : SecureTouchFeatureNativeListener {
    override fun secureTouchEnabled() { seen += "screen to reader" }
    override fun secureTouchDisabled() { seen += "pin pad hidden" }
    override fun hardwarePinRequested(data: SecureTouchPinRequestData) { seen += data.pinTry }
    override fun secureTouchFeatureEvent(event: SecureTouchFeatureEvent) { seen += event }
  }
  /**
   * The last argument runs posted work inline.
   */
  private val feature = SecureTouchFeatureV2(
    {}, cardreader,
    { object : SingleReaderLegacyDelegate { override val secureTouchFeatureListener = app } },
    reader, lcr, reader, { it.run() },
  )

  /** A 3 x 5 keypad of 100 px keys: digits 1-9, then clear 0 done, then cancel. */
  private val keys: Map<SecureKey, SecureTouchRect> = buildMap {
    val order = listOf(
      SecureKey.One, SecureKey.Two, SecureKey.Three, SecureKey.Four, SecureKey.Five, SecureKey.Six,
      SecureKey.Seven, SecureKey.Eight, SecureKey.Nine, SecureKey.Clear, SecureKey.Zero, SecureKey.Done,
      SecureKey.Cancel,
    )
    // Key i is placed at column i % 3 and row i / 3. For example, Zero is at index 10, which is
    // column 1 and row 3, giving the rect (100, 300, 200, 400). Cancel is at index 12, giving (0,
    // 400, 100, 500).
    order.forEachIndexed { i, key -> put(key, SecureTouchRect(i % 3 * 100, i / 3 * 100, i % 3 * 100 + 100, i / 3 * 100 + 100)) }
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  private fun press(key: SecureKey) {
    val rect = keys.getValue(key)
    // The touch lands at the key's centre; touch returns false when the reader does not take the
    // press.
    assertTrue(reader.touch(rect.left + 50, rect.top + 50))
  }

  /**
   * Each digit's value indexes SecureKey.values(), so '1' picks the entry at index 1, and Done is
   * pressed after the last digit.
   */
  private fun enter(pin: String) = pin.forEach { press(SecureKey.values()[it - '0']) }.also { press(SecureKey.Done) }

  private fun startPinEntry() {
    cardreader.handleMessage(InitializeCardReaderFeature(InitializeType.Standard, false), Unit)
    cardreader.handleMessage(NotifyReaderPlugged(InitializeType.Standard), Unit)
    feature.handleMessage(InitializeSecureTouchFeature, Unit)
    feature.handleMessage(OnSecureTouchApplicationEvent(InitiateSecureTouch), Unit)
    idle()
    feature.handleMessage(
      OnSecureTouchApplicationEvent(SecureTouchRegularKeypadActive(keys, false, SecureTouchOrientation.PORTRAIT, 300, 500)),
      Unit,
    )
    idle()
  }

  @Test fun theBuyerEntersTheRightPinOnTheReadersPinPad() {
    startPinEntry()
    // The PIN request reports PinFirstTry, and the reader keeps touch reporting off while the pad
    // is shown.
    assertEquals(listOf("screen to reader", PinFirstTry), seen)
    assertFalse(reader.touchReportingEnabled)

    enter("1234")
    idle()
    val touch = reader.secureTouch(feature.featurePointer)!!
    assertEquals(true, touch.pinAccepted)
    // The first two entries come from startPinEntry, so index 2 is the first key press.
    assertEquals(SecureTouchKeyPressEvent(SecureKey.One), seen[2])
    assertEquals("pin pad hidden", seen.last())
    // The reader hands the touch screen back to the app.
    assertTrue(reader.touchReportingEnabled)
    assertFalse(touch.screenHeld)
  }

  @Test fun wrongPinsAskAgainThenForTheLastTryThenFail() {
    startPinEntry()
    enter("0000")
    enter("9999")
    // The first request, then a retry after 0000, then the last try after 9999.
    assertEquals(listOf(PinFirstTry, PinRetry, PinLastTry), seen.filter { it is com.squareup.securetouch.PinTry })
    enter("1111")
    idle()
    assertEquals(false, reader.secureTouch(feature.featurePointer)!!.pinAccepted)
    // Off screen, the pad takes no more presses.
    assertFalse(reader.touch(50, 50))
  }
}
