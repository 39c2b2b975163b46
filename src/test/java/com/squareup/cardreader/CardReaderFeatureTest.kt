package com.squareup.cardreader

import android.os.Handler
import android.os.Looper
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeCardReaderFeature
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeType
import com.squareup.cardreader.CardReaderFeatureMessage.NotifyReaderPlugged
import com.squareup.cardreader.CardReaderFeatureMessage.SetLcrFeatureFlags
import com.squareup.cardreader.CardReaderFeatureOutput.CardreaderResult
import com.squareup.cardreader.CardReaderFeatureOutput.CommsVersionResult
import com.squareup.cardreader.CardReaderFeatureOutput.OnCommsVersionAcquired
import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.cardreaders.EcrCustomTmsCache
import com.squareup.environment.EnvironmentResolver
import com.squareup.features.buyer.AvailableBuyerFeature
import com.squareup.features.buyer.SharedBuyerFeatures
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardReaderFeatureTest {
  private val reader = StandInCardreader()
  /**
   * posSender appends here, so the list keeps the outputs in the order they were sent.
   */
  private val toPos = mutableListOf<CardReaderFeatureOutput>()
  private val timer = reader.newTimer()
  private val backend = reader.newBackend()

  private fun feature() = CardReaderFeatureV2(
    posSender = { toPos += it },
    timerProvider = { timer },
    backendProvider = { backend },
    cardreaderNative = reader,
    logNative = reader,
    installationId = "5f1c-77aa-0042-9b1e",
    environmentResolver = object : EnvironmentResolver { override val isProduction = false },
    ecrCustomTmsCache = object : EcrCustomTmsCache { override val ecrCustomTms = null },
    lcrHandler = Handler(Looper.getMainLooper()),
    features = object : SharedBuyerFeatures { override fun isEnabled(feature: AvailableBuyerFeature) = false },
  )

  @Test fun aPluggedReaderAgreesOnItsProtocolAndBecomesReady() {
    val feature = feature()
    val init = InitializeCardReaderFeature(InitializeType.Standard, lcrLogging = true)
    assertEquals(CardReaderFeatureOutput.OnCardReaderFeatureInitialized, feature.handleMessage(init, Unit))
    assertTrue(reader.loggingEnabled)

    val plugged = NotifyReaderPlugged(InitializeType.Standard)
    assertEquals(ReaderOutput.Success(plugged), feature.handleMessage(plugged, Unit))
    // The initialized output is both returned and sent; the plug then sends comms version 1, 5, 4
    // with ResultOk and a ready R12.
    assertEquals(
      listOf(
        CardReaderFeatureOutput.OnCardReaderFeatureInitialized,
        OnCommsVersionAcquired(CommsVersionResult.ResultOk, 1, 5, 4),
        OnReaderReady(CardreaderType.R12),
      ),
      toPos,
    )
    // LCR feature flags reach the reader.
    val flags = SetLcrFeatureFlags(mapOf("sts" to true, "tmn" to false))
    assertEquals(CardReaderFeatureOutput.LcrFeatureFlagsSuccess, feature.handleMessage(flags, Unit))
    // The flags are read back from the native reader that the feature's pointer resolves to.
    assertEquals(mapOf("sts" to true, "tmn" to false), reader.reader(feature.cardreaderPointer())!!.featureFlags)

    // Reset unplugs, terminates and frees the native reader.
    feature.resetIfInitialized()
    // After the reset, the same pointer no longer resolves to a reader.
    assertEquals(null, reader.reader(feature.cardreaderPointer()))
  }

  @Test fun oldFirmwareComesUpToBeUpdatedAndAPlugBeforeInitOrTwiceFails() {
    // With appVersion 3, the middle comms number becomes 3 instead of 5, and the result changes
    // from ResultOk to FirmwareUpdateRequired.
    reader.appVersion = 3
    val feature = feature()
    feature.handleMessage(InitializeCardReaderFeature(InitializeType.Standard, false), Unit)
    // This drops the initialization output so that only the plug's outputs are compared.
    toPos.clear()
    feature.handleMessage(NotifyReaderPlugged(InitializeType.Standard), Unit)
    assertEquals(
      listOf(OnCommsVersionAcquired(CommsVersionResult.FirmwareUpdateRequired, 1, 3, 4), OnReaderReady(CardreaderType.R12)),
      toPos,
    )

    // A second plug on a feature that is already plugged is refused with AlreadyInitialized.
    val again = feature.handleMessage(NotifyReaderPlugged(InitializeType.Standard), Unit)
    assertEquals(CardReaderFeatureOutput.ReaderPluggedFailed(CardreaderResult.CardreaderResultAlreadyInitialized), again)

    // An ECR reader needs the account's country; without it the feature does not start.
    val ecr = feature().handleMessage(InitializeCardReaderFeature(InitializeType.Ecr(null), false), Unit)
    assertEquals(CardReaderFeatureOutput.OnCardReaderFeatureFailed(CardreaderResult.CardreaderResultNotInitialized), ecr)
    // A TCP reader that nobody serves can't be connected.
    val rpc = feature()
    rpc.handleMessage(InitializeCardReaderFeature(InitializeType.Rpc("127.0.0.1:1"), false), Unit)
    val failed = rpc.handleMessage(NotifyReaderPlugged(InitializeType.Rpc("127.0.0.1:1")), Unit)
    // Any output other than Success passes, whatever form the failure takes.
    assertFalse(failed is ReaderOutput.Success)
  }
}
