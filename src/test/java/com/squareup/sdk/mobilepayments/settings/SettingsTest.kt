/*
 * Tests the SDK settings built by hand from generated factories. RealSettingsManager finds the
 * settings component through an app scope that AppDelegate.Locator serves. The component injects
 * MobilePaymentsSdkSettingsActivity, and RealSettingsWorkflowRunner renders RealSettingsWorkflow
 * over a real reader manager and cardreaders layer. One reader is saved, and every runner the
 * factory creates reports it as a connected magstripe reader, so the device list starts with one
 * entry. The first test drives the launched activity and reads its Compose semantics; the second
 * authorizes against the server and works with the runner's renderings directly.
 */
package com.squareup.sdk.mobilepayments.settings

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import okhttp3.OkHttpClient
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.squareup.accessibility.RealAccessibilityScrubberSetup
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
import com.squareup.container.inversion.PosDialogHelpers
import com.squareup.crm.settings.accessibilityapi.CrmPiiAccessibilitySettings
import com.squareup.development.drawer.DialogContentViewInitializer
import com.squareup.fullscreen.NoopFullScreenManager
import com.squareup.dagger.Components
import com.squareup.mortar.AppContextWrapper
import com.squareup.mortar.AppServiceProvider
import com.squareup.sdk.mobilepayments.SdkHarness
import com.squareup.sdk.mobilepayments.SdkHarness.Companion.runMainUntil
import com.squareup.sdk.mobilepayments.cardreader.PairingHelper_Factory
import com.squareup.sdk.mobilepayments.cardreader.RealReaderManager_Factory
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.marketui.RealSdkViewEnvironmentBuilder_Factory
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule
import com.squareup.sdk.mobilepayments.services.auth.LocationService
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen.SettingsScreen.DevicesScreen
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkSheet.PairingReaderSheet
import com.squareup.sdk.mobilepayments.shared.android.AndroidPermissionChecker
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.sdk.mobilepayments.shared.android.MainThreadMessagePoster
import com.squareup.util.AndroidVersionProvider
import com.squareup.util.Device
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mortar.MortarScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import squareserver.SquareServer
import squareserver.SquareServer.Seller
import squareserver.SquareServer.SellerLocation

/**
 * The settings as the SDK's app component puts them together (manager, runner, workflow, activity),
 * found through the app scope as the bootstrap sets it up, over the reader manager and one paired
 * reader.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
  /**
   * The seller behind TOKEN has a single location, Downtown with id L1, whose name the About tab
   * shows in the second test.
   */
  private val server = SquareServer().apply {
    accessTokens[TOKEN] = Seller("MERCHANT-1", "Backseat Cabs", "US", "USD", 4121, listOf(SellerLocation("L1", "Downtown")))
  }
  /**
   * SdkHarness supplies the app, the authorization manager, the auth holder and analytics, all
   * over this server.
   */
  private val sdk = SdkHarness(server)
  private val app = sdk.app

  private val identifier = CardreaderIdentifier.BleCardreaderIdentifier("00:11:22:33:66:66")
  /**
   * Starts with the one identifier saved; forgetting removes it, which the second test checks. A
   * nickname is the identifier's string, and setting one has no effect.
   */
  private val store = object : CardreaderStore {
    override val savedCardreaders = mutableSetOf<CardreaderIdentifier>(identifier)
    override fun saveCardreader(identifier: CardreaderIdentifier) { savedCardreaders += identifier }
    override fun forgetCardreader(identifier: CardreaderIdentifier) { savedCardreaders -= identifier }
    override fun getCardreaderNickname(identifier: CardreaderIdentifier) = identifier.toString()
    override fun setCardreaderNickname(identifier: CardreaderIdentifier, nickname: String) = Unit
  }
  /**
   * For any identifier, the runner reports one connected R4 magstripe reader named Reader 6666
   * that supports swipes only. Its state never changes, and stop does nothing.
   */
  private val runnerFactory = object : CardreaderWorkflowRunnerFactory {
    override fun create(identifier: CardreaderIdentifier, initParameters: CardreaderInitParameters, context: CoroutineContext) =
      object : CardreaderWorkflowRunner {
        override val cardreader = BehaviorSubject.createDefault<Cardreader>(
          Cardreader.Connected.ConnectedMagstripe(
            CardreaderConnectionId(1, identifier), CardreaderType.R4, name = "Reader 6666", posDeviceId = "pos-1",
            cardreaderFeatures = CardreaderFeatures(hasBattery = false, supportsSwipes = true, supportsTamper = false, supportsCoreDump = false),
          )
        )
        override fun stop() = Unit
      }
  }
  /**
   * Scanning never reports a device, so pairing cannot find a new reader.
   */
  private val scanner = object : BleCardreaderScanner {
    override fun startScan(onFound: (address: String) -> Unit) = Unit
    override fun stopScan() = Unit
  }
  /**
   * The same holder goes to the Bluetooth utilities and to the reader manager, so both see one
   * permission state.
   */
  private val btPermissionHolder = BtPermissionHolder()
  private val cardreaders = realCardreaders(
    app, runnerFactory, store,
    RealBluetoothUtils(app, app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager, btPermissionHolder),
    scanner,
    CardreaderInitParameters(
      merchantToken = "MERCHANT-1", mcc = 4121, currencyCode = 840, accountCountryCode = 840,
      canUseR6 = true, eligibleForSquareCardProcessing = true,
    ),
  )
  /**
   * The pairing helper's location service reaches the same server through the SDK's own Retrofit
   * setup.
   */
  private val readerManager = RealReaderManager_Factory.newInstance(
    sdk.authorizationManager, MainThreadMessagePoster(), AndroidPermissionChecker(app), AndroidVersionProvider(),
    sdk.analytics, app.resources, cardreaders, PairingHelper_Factory.newInstance(
      sdk.analytics, cardreaders,
      MobilePaymentsSdkHttpModule.provideRetrofit(server.url, OkHttpClient(), Gson()).create(LocationService::class.java)
    ),
    AndroidSchedulers.mainThread(), btPermissionHolder, app,
  )

  /**
   * The same controller goes to the runner and to the activity's injector. The first test sees the
   * activity finishing once the runner gives its result.
   */
  private val activityController = SettingsActivityController_Factory.newInstance()
  /**
   * The workflow is given the SANDBOX environment, which the About tab shows as Sandbox.
   */
  private val runner = RealSettingsWorkflowRunner_Factory.newInstance(
    RealSettingsWorkflow_Factory.newInstance("6.0.0", sdk.authHolder, readerManager, cardreaders, Environment.SANDBOX, sdk.analytics),
    Dispatchers.Main,
    activityController
  )
  /**
   * PII accessibility is off, and changes to it are ignored. It exists only to build the
   * accessibility scrubber for the dialog helpers.
   */
  private val settings = object : CrmPiiAccessibilitySettings {
    override val isPiiAccessibilityEnabled = false
    override fun upsertPIIAccessibilitySetting(isPiiAccessibilityEnabled: Boolean) = Unit
  }
  private val environmentBuilder = RealSdkViewEnvironmentBuilder_Factory.newInstance(
    RealSettingsViewRegistry_Factory.newInstance(), Device(app.resources),
    PosDialogHelpers(object : DialogContentViewInitializer {}, NoopFullScreenManager(), RealAccessibilityScrubberSetup(settings))
  )

  /** The app component's part that the settings look up in the app scope. */
  private val component: MobilePaymentsSdkSettingsComponent = object : MobilePaymentsSdkSettingsComponent {
    // Injects the activity from this test's objects: the app services, the view environment
    // builder, the runner and the controller.
    override fun inject(activity: MobilePaymentsSdkSettingsActivity) =
      MobilePaymentsSdkSettingsActivity_MembersInjector(
        { appServices }, { environmentBuilder }, { runner }, { activityController }
      ).injectMembers(activity)

    override fun settingsWorkflowRunner() = runner
  }
  /**
   * The component is registered under Components.SERVICE_NAME, where the settings look it up in
   * the app scope.
   */
  private val rootScope: MortarScope =
    MortarScope.buildRootScope().withService(Components.SERVICE_NAME, component).build("AppScope")
  /**
   * There is no logged-in scope, and asking for one fails the test.
   */
  private val delegate: AppDelegate = object : AppDelegate {
    override fun getAppScope(): MortarScope = rootScope
    override fun getLoggedInScope(): MortarScope = error("not logged in")
  }
  /**
   * Answers only the app delegate's service name. AppContextWrapper.install in the first test
   * routes the app's lookups here.
   */
  private val appServices: AppServiceProvider = object : AppServiceProvider {
    override fun getSystemService(name: String): Any? =
      if (AppDelegate.Locator.isAppDelegateService(name)) delegate else null
  }

  private val manager = RealSettingsManager_Factory.newInstance(
    app, AppDelegate.Locator, app.resources, "6.0.0", Environment.SANDBOX, sdk.authHolder, sdk.authHolder, sdk.authHolder
  )

  @After fun tearDown() {
    // Destroying the root scope ends the component's registration before the server is closed.
    rootScope.destroy()
    server.close()
  }

  /**
   * Depth-first search of the view tree for the first view that is a Compose root, so its
   * semantics can be read.
   */
  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group ->
      (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
    }

  /**
   * Collects every text in the Compose semantics tree without merging, so texts inside merged
   * nodes still appear one by one.
   */
  private fun View.composedTexts(): List<String> =
    findRoot(this)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
      .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

  @Test fun settingsOpenShowingThePairedReadersAndTheirDetailsCloseWithTheirResultAndOpenOnceAtATime() {
    // Routes the app's service lookups to appServices, so the manager can find the settings
    // component through AppDelegate.Locator.
    AppContextWrapper.install(app, appServices)
    // BLUETOOTH_CONNECT is granted up front for the reader layer.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)

    var result: Result<Unit, SettingsErrorCode>? = null
    manager.showSettings { result = it }
    // nextStartedActivity removes the intent it returns, so the intent is kept as soon as one
    // appears.
    val intent = run {
      var started: android.content.Intent? = null
      runMainUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
      started!!
    }
    assertEquals(MobilePaymentsSdkSettingsActivity::class.java.name, intent.component!!.className)
    // Robolectric only records the start, so the activity is built by hand from the recorded
    // intent and brought up to resumed.
    val activity = Robolectric.buildActivity(MobilePaymentsSdkSettingsActivity::class.java, intent).setup().get()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    val texts = activity.window.decorView.composedTexts()
    // The saved reader's name appears in the composed device list.
    assertTrue(texts.toString(), "Reader 6666" in texts)

    // Pairing a reader before the SDK is authorized: the pairing sheet tells why it failed.
    fun rendering() = runBlocking { runner.renderings.first() }
    (rendering().body as DevicesScreen).onPairReader()
    // Waits for pairingState 2 on the single overlay, the state in which the checks below find the
    // failure texts.
    runMainUntil { (rendering().overlays.singleOrNull()?.content as? PairingReaderSheet)?.pairingState == 2 }
    shadowOf(android.os.Looper.getMainLooper()).idle()
    // The sheet is drawn in a dialog, so its texts are read from the latest dialog's window.
    val sheetTexts = ShadowDialog.getLatestDialog().window!!.decorView.composedTexts()
    assertTrue(sheetTexts.toString(), "Pairing failed" in sheetTexts && "Sign in before pairing a reader." in sheetTexts)
    (rendering().overlays.single().content as PairingReaderSheet).onCancel()
    // Cancelling the sheet removes the overlay and leaves the device list.
    runMainUntil { rendering().overlays.isEmpty() }

    // A reader's details show it: its kind, state and card entries, and Forget (no Identify: it is no smart reader).
    (rendering().body as DevicesScreen).let { it.onReaderSelected(it.readers.single()) }
    runMainUntil { rendering().body is MobileSettingsSdkScreen.DeviceDetailsScreen }
    shadowOf(android.os.Looper.getMainLooper()).idle()
    // The details replace the body instead of opening a dialog, so their texts are read from the
    // activity's own window.
    val detailTexts = activity.window.decorView.composedTexts()
    assertTrue(detailTexts.toString(), listOf("Magstripe reader", "Ready", "Swipe", "Forget").all { it in detailTexts })
    assertTrue(detailTexts.toString(), "Identify" !in detailTexts)
    (rendering().body as MobileSettingsSdkScreen.DeviceDetailsScreen).onCancel()
    // Cancelling the details returns to the device list.
    runMainUntil { rendering().body is DevicesScreen }

    // A second open while the screen is shown fails with its error.
    var second: Result<Unit, SettingsErrorCode>? = null
    // While the settings are shown, a second showSettings calls back before returning, with a
    // USAGE_ERROR and its debug code.
    manager.showSettings { second = it }
    assertEquals(SettingsErrorCode.USAGE_ERROR, second!!.errorCode())
    assertEquals("settings_settings_already_open", second!!.debugCode())

    // Closing the screen finishes the activity and gives the result; then it opens again.
    (rendering().body as DevicesScreen).onCancel()
    // The result arrives only after the main thread has handled the close.
    runMainUntil { result != null }
    assertEquals(Result.Success<Unit, SettingsErrorCode>(Unit), result)
    assertTrue(activity.isFinishing)
    // The runner is free again, so the settings may be opened anew.
    assertTrue(!runner.isSettingsWorkflowRunning)
  }

  @Test fun aReadersDetailsForgetItAndTheAboutTabNamesTheLocationVersionAndEnvironment() {
    var authorized: Result<*, *>? = null
    // Authorizes first for location L1, whose name Downtown the About tab then shows.
    sdk.authorizationManager.authorize(TOKEN, "L1") { authorized = it }
    runMainUntil { authorized != null }
    // Starts the runner directly, without the manager or an activity; only its renderings are read
    // in this test.
    runner.showSettings(app) {}
    // Reads the first value renderings gives at the moment of each call.
    fun body() = runBlocking { runner.renderings.first() }.body
    // Waits until the saved reader appears in the list.
    runMainUntil { (body() as? DevicesScreen)?.readers?.size == 1 }

    val devices = body() as DevicesScreen
    devices.onReaderSelected(devices.readers.single())
    runMainUntil { body() is MobileSettingsSdkScreen.DeviceDetailsScreen }
    val details = body() as MobileSettingsSdkScreen.DeviceDetailsScreen
    assertEquals("Reader 6666", details.device.name)
    // Forgetting the reader goes back to the device list and removes the reader from the store.
    details.onForgetDevice(details.device)
    runMainUntil { (body() as? DevicesScreen)?.readers?.isEmpty() == true }
    assertTrue(store.savedCardreaders.isEmpty())

    (body() as DevicesScreen).onTabSelected(MobileSettingsSdkScreen.SettingsTab.ABOUT)
    runMainUntil { body() is MobileSettingsSdkScreen.SettingsScreen.AboutScreen }
    val about = body() as MobileSettingsSdkScreen.SettingsScreen.AboutScreen
    // accountName is the location's name, followed by the version string given to the workflow and
    // the environment's label.
    assertEquals(listOf("Downtown", "6.0.0", "Sandbox"), listOf(about.accountName, about.sdkVersion, about.environment))
  }

  private companion object {
    /**
     * The token the server maps to the seller above; the second test authorizes with it.
     */
    const val TOKEN = "EAAA-settings-token"
  }
}
