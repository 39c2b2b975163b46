/*
 * Builds RealReaderManager on the real card reader list, Bluetooth utilities over Robolectric's
 * Bluetooth, a scripted BLE scanner, in-memory reader workflows and store, and a LocationService
 * from the SDK's Retrofit setup aimed at the test server. Pairing starts through pairReader, whose
 * callback pair() captures. The test then steps the looper with runMainUntil and pushes reader
 * renderings into the runner's subject. It checks the callback result, the manager's reader list
 * and the reader-changed events. Authorization and runtime permissions are added one at a time,
 * since each missing one should fail pairing with its own code.
 */
package com.squareup.sdk.mobilepayments.cardreader

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import com.google.gson.Gson
import com.squareup.btscan.BleCardreaderScanner
import com.squareup.btscan.BtPermissionHolder
import com.squareup.btscan.RealBluetoothUtils
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.CardreaderConnectionId
import com.squareup.cardreaders.CardreaderFeatures
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.CardreaderStore
import com.squareup.cardreaders.CardreaderWorkflowRunner
import com.squareup.cardreaders.CardreaderWorkflowRunnerFactory
import com.squareup.cardreaders.CardreaderInitParameters
import com.squareup.cardreaders.realCardreaders
import kotlin.coroutines.CoroutineContext
import com.squareup.sdk.mobilepayments.SdkHarness
import com.squareup.sdk.mobilepayments.SdkHarness.Companion.runMainUntil
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule
import com.squareup.sdk.mobilepayments.services.auth.LocationService
import com.squareup.sdk.mobilepayments.shared.android.AndroidPermissionChecker
import com.squareup.sdk.mobilepayments.shared.android.MainThreadMessagePoster
import com.squareup.util.AndroidVersionProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import squareserver.SquareServer
import squareserver.SquareServer.Seller
import squareserver.SquareServer.SellerLocation

/**
 * The reader manager as the SDK builds it, on the app's reader list (RealCardreaders) and the
 * device's Bluetooth (Robolectric). Each reader's own workflow is played by [runners]: the test
 * says what the reader does once the manager connects to it.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderManagerTest {
  private val server = SquareServer().apply {
    // The seller has one location, L1, which authorize() uses.
    accessTokens[TOKEN] = Seller("MERCHANT-1", "Backseat Cabs", "US", "USD", 4121, listOf(SellerLocation("L1", "Downtown")))
  }
  private val sdk = SdkHarness(server)
  private val app = sdk.app

  /** The stand-in reader advertising over Bluetooth LE while a search runs. */
  private val scanner = object : BleCardreaderScanner {
    // With an empty list, startScan reports nothing, so a search stays open until stopped, as the
    // one-pairing-at-a-time test needs.
    var advertising = listOf(READER_ADDRESS)
    // startScan calls onFound for each advertised address before it returns.
    override fun startScan(onFound: (address: String) -> Unit) = advertising.forEach(onFound)
    override fun stopScan() = Unit
  }

  /**
   * One rendering subject per reader the manager asked a runner for. A key showing up here means
   * the manager has begun connecting to that reader.
   */
  private val runners = mutableMapOf<CardreaderIdentifier, BehaviorSubject<Cardreader>>()
  private val runnerFactory = object : CardreaderWorkflowRunnerFactory {
    override fun create(
      identifier: CardreaderIdentifier,
      initParameters: CardreaderInitParameters,
      context: CoroutineContext,
    ): CardreaderWorkflowRunner {
      // Each runner starts out Connecting, so the reader stays in that state until the test pushes
      // a Connected rendering.
      val renderings = BehaviorSubject.createDefault<Cardreader>(
        Cardreader.Disconnected.Connecting(identifier, hardwareRevisionId = null, name = "Reader 5555")
      )
      runners[identifier] = renderings
      return object : CardreaderWorkflowRunner {
        override val cardreader = renderings
        override fun stop() = Unit
      }
    }
  }

  /**
   * An in-memory store; a reader's nickname is just its identifier's toString.
   */
  private val store = object : CardreaderStore {
    override val savedCardreaders = mutableSetOf<CardreaderIdentifier>()
    override fun saveCardreader(identifier: CardreaderIdentifier) { savedCardreaders += identifier }
    override fun forgetCardreader(identifier: CardreaderIdentifier) { savedCardreaders -= identifier }
    override fun getCardreaderNickname(identifier: CardreaderIdentifier) = identifier.toString()
    override fun setCardreaderNickname(identifier: CardreaderIdentifier, nickname: String) = Unit
  }

  /**
   * The same permission holder is given to both the Bluetooth utilities and the reader manager.
   */
  private val btPermissionHolder = BtPermissionHolder()
  private val bluetoothManager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
  private val cardreaders = realCardreaders(
    app, runnerFactory, store, RealBluetoothUtils(app, bluetoothManager, btPermissionHolder), scanner,
    CardreaderInitParameters(
      merchantToken = "MERCHANT-1", mcc = 4121, currencyCode = 840, accountCountryCode = 840,
      canUseR6 = true, eligibleForSquareCardProcessing = true,
    ),
  )
  /**
   * The pairing helper uses this LocationService, which sends its requests to the test server's
   * url.
   */
  private val locationService = MobilePaymentsSdkHttpModule.provideRetrofit(server.url, OkHttpClient(), Gson())
    .create(LocationService::class.java)

  /**
   * The manager checks authorization through the harness's authorizationManager, so authorize()
   * below changes what pairing allows.
   */
  private val readerManager = RealReaderManager_Factory.newInstance(
    sdk.authorizationManager, MainThreadMessagePoster(), AndroidPermissionChecker(app), AndroidVersionProvider(),
    sdk.analytics, app.resources, cardreaders, PairingHelper_Factory.newInstance(sdk.analytics, cardreaders, locationService),
    AndroidSchedulers.mainThread(), btPermissionHolder, app,
  )

  /**
   * Every test starts on a device with Bluetooth and BLE and an enabled adapter; permissions and
   * authorization are left to each test.
   */
  @Before fun setUp() {
    shadowOf(app.packageManager).setSystemFeature("android.hardware.bluetooth", true)
    shadowOf(app.packageManager).setSystemFeature("android.hardware.bluetooth_le", true)
    shadowOf(bluetoothManager.adapter).setEnabled(true)
  }

  @After fun tearDown() = server.close()

  private fun authorize() {
    var result: Result<*, *>? = null
    sdk.authorizationManager.authorize(TOKEN, "L1") { result = it }
    runMainUntil { result != null }
    assertTrue(result!!.isSuccess())
  }

  private fun grantAll() = shadowOf(app).grantPermissions(
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
  )

  /**
   * Returns the handle and a getter for the latest callback result, because the result arrives
   * later; null means pairing hasn't finished.
   */
  private fun pair(): Pair<PairingHandle, () -> Result<Boolean, PairingErrorCode>?> {
    var result: Result<Boolean, PairingErrorCode>? = null
    val handle = readerManager.pairReader { result = it }
    return handle to { result }
  }

  /**
   * An R4 magstripe rendering, which the manager reports with the MAGSTRIPE model.
   */
  private fun connected(identifier: CardreaderIdentifier) = Cardreader.Connected.ConnectedMagstripe(
    CardreaderConnectionId(1, identifier), CardreaderType.R4, name = "Reader 5555", posDeviceId = "pos-1",
    cardreaderFeatures = CardreaderFeatures(hasBattery = false, supportsSwipes = true, supportsTamper = false, supportsCoreDump = false),
  )

  @Test fun pairingChecksAuthorizationPermissionsAndOnePairingAtATime() {
    val (notAuthorizedHandle, notAuthorized) = pair()
    // Even unauthorized, the failure comes through the callback only once the looper runs.
    runMainUntil { notAuthorized() != null }
    assertEquals(PairingErrorCode.NOT_AUTHORIZED, notAuthorized()!!.errorCode())
    // The handle of a pairing that already ended reports ALREADY_COMPLETE instead of stopping
    // anything.
    assertEquals(PairingHandle.StopResult.ALREADY_COMPLETE, notAuthorizedHandle.stop())

    authorize()
    val (_, noLocation) = pair()
    runMainUntil { noLocation() != null }
    // Authorized but with no permissions granted, pairing fails on the location permission.
    assertEquals("pairing_no_permission_location", noLocation()!!.debugCode())

    grantAll()
    // With nothing advertising, the first pairing stays open, so a second one fails while it runs.
    scanner.advertising = emptyList()
    val (first, _) = pair()
    assertTrue(readerManager.isPairingInProgress())
    val (_, second) = pair()
    runMainUntil { second() != null }
    assertEquals("pairing_bluetooth_already_scanning", second()!!.debugCode())
    // Stopping the open pairing reports STOPPED; the manager clears its in-progress flag only
    // after the looper runs, and a second stop is ALREADY_COMPLETE.
    assertEquals(PairingHandle.StopResult.STOPPED, first.stop())
    runMainUntil { !readerManager.isPairingInProgress() }
    assertEquals(PairingHandle.StopResult.ALREADY_COMPLETE, first.stop())
  }

  @Test fun pairingFindsTheReaderConnectsItAndReportsTheListsChanges() {
    authorize()
    grantAll()
    val changes = mutableListOf<ReaderChangedEvent.Change>()
    // Only the kind of each change is kept; the test checks their order at the end.
    readerManager.setReaderChangedCallback { changes += it.change }

    val (_, paired) = pair()
    val identifier = CardreaderIdentifier.BleCardreaderIdentifier(READER_ADDRESS)
    // Waits for the manager to ask for a runner for the BLE identifier of the scanned address.
    runMainUntil { identifier in runners }
    // The manager looks readers up by address and shows the runner's Connecting rendering.
    assertEquals(ReaderInfo.State.Connecting, readerManager.getReader(READER_ADDRESS)!!.state)
    // Pushing the Connected rendering is what completes the pairing.
    runners.getValue(identifier).onNext(connected(identifier))
    runMainUntil { paired() != null }

    assertEquals(Result.Success<Boolean, PairingErrorCode>(true), paired())
    assertFalse(readerManager.isPairingInProgress())
    // A successful pairing saves the reader in the store.
    assertEquals(setOf<CardreaderIdentifier>(identifier), store.savedCardreaders)
    val reader = readerManager.getReaders().single()
    // The reader's id is its Bluetooth address, and it is Ready and forgettable once connected.
    assertEquals(listOf(READER_ADDRESS, ReaderInfo.Model.MAGSTRIPE, ReaderInfo.State.Ready, true), listOf(reader.id, reader.model, reader.state, reader.isForgettable))

    readerManager.forget(reader)
    // Waits for all three changes seen over the test, added, changed state and removed, before
    // checking them in order.
    runMainUntil { changes.size == 3 }
    assertEquals(listOf(ReaderChangedEvent.Change.ADDED, ReaderChangedEvent.Change.CHANGED_STATE, ReaderChangedEvent.Change.REMOVED), changes)
    assertTrue(readerManager.getReaders().isEmpty())
    // Forgetting a reader also removes it from the store.
    assertTrue(store.savedCardreaders.isEmpty())
  }

  companion object {
    const val TOKEN = "EAAA-backseat-token"
    const val READER_ADDRESS = "00:11:22:33:55:55"
  }
}
