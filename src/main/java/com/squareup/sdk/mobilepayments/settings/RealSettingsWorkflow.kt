/*
 * A StatefulWorkflow whose State holds the chosen tab, the reader list, the reader whose details
 * are open, any pairing in progress and the location name. Each render runs two workers. One
 * rereads the readers from ReaderManager whenever the card readers' state emits, and the other
 * copies the logged-in location name. Render then picks a screen: the details when the selected id
 * still matches a reader, otherwise About or Devices by tab. A pairing sheet is rendered next to
 * the screen while State.pairing is set. Pairing starts through startPairing, and its result comes
 * back as pairingFinished.
 */
package com.squareup.sdk.mobilepayments.settings

import com.squareup.cardreaders.Cardreaders
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus.LoggedIn
import com.squareup.sdk.mobilepayments.cardreader.PairingErrorCode
import com.squareup.sdk.mobilepayments.cardreader.PairingHandle
import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo
import com.squareup.sdk.mobilepayments.cardreader.ReaderManager
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen.DeviceDetailsScreen
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen.SettingsScreen.AboutScreen
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen.SettingsScreen.DevicesScreen
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen.SettingsTab
import com.squareup.sdk.mobilepayments.settings.SettingsWorkflowActionEvent.SettingsWorkflowRenderEvent
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import java.util.Locale
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * The settings: the paired readers (kept current as the card readers change), pairing a reader in
 * a sheet, one reader's details (identify, forget), and the account, version and environment.
 */
@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
class RealSettingsWorkflow @Inject constructor(
  private val productVersionName: String,
  private val authHolder: MobilePaymentsSdkLoggedInStatusProvider,
  private val readerManager: ReaderManager,
  private val cardreaderManager: Cardreaders,
  private val environment: Environment,
  private val analytics: MobilePaymentsSdkAnalytics,
) : StatefulWorkflow<Unit, RealSettingsWorkflow.State, SettingsOutput, SettingsRendering>(),
  SettingsWorkflow {

  /** Pairing a reader: [pairingState] as the pairing sheet takes it. */
  data class Pairing(
    val handle: PairingHandle?,
    val pairingState: Int = PAIRING_SEARCHING,
    val failureDescription: String = "",
  )

  /**
   * The selected reader is kept as an id so its details follow the latest reader list. If that
   * reader leaves the list, render falls back to the tab screen while the id stays set.
   */
  data class State(
    val tab: SettingsTab = SettingsTab.DEVICES,
    val readers: List<ReaderInfo>,
    val selectedReaderId: String? = null,
    val pairing: Pairing? = null,
    val accountName: String = "",
  )

  /**
   * Starts on the Devices tab with the current readers. The snapshot is not read and snapshotState
   * returns null, so the state is not restored from a snapshot.
   */
  override fun initialState(props: Unit, snapshot: Snapshot?): State =
    State(readers = readerManager.getReaders())

  /**
   * The event handlers created here read and change the state current when they fire, not
   * renderState.
   */
  override fun render(
    renderProps: Unit,
    renderState: State,
    context: RenderContext<Unit, State, SettingsOutput>
  ): SettingsRendering {
    /**
     * The same key and worker type keep each worker running across renders instead of
     * resubscribing. The emitted card reader state itself is not read; its arrival only triggers a
     * fresh getReaders.
     */
    context.runningWorker(cardreaderManager.cardreadersState.asWorker(), "readers") {
      action("readersChanged") { state = state.copy(readers = readerManager.getReaders()) }
    }
    context.runningWorker(authHolder.loggedInStatus().asWorker(), "account") { status: MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus ->
      action("loggedInStatus") {
        // Any status other than LoggedIn, or a null location name, clears the account name to an
        // empty string.
        state = state.copy(accountName = (status as? LoggedIn)?.locationName.orEmpty())
      }
    }

    /**
     * Stops a search still in progress before emitting Closed, so closing the settings does not
     * leave pairing running.
     */
    val close: () -> Unit = context.eventHandler("close") {
      state.pairing?.handle?.stop()
      setOutput(SettingsOutput.Closed)
    }
    val selectTab: (SettingsTab) -> Unit = context.eventHandler("selectTab") { tab ->
      state = state.copy(tab = tab)
    }
    val selected = renderState.selectedReaderId?.let { id -> renderState.readers.find { it.id == id } }
    val screen: MobileSettingsSdkScreen = when {
      selected != null -> DeviceDetailsScreen(
        device = selected,
        onCancel = context.eventHandler("closeDetails") { state = state.copy(selectedReaderId = null) },
        onForgetDevice = context.eventHandler("forget") { reader ->
          readerManager.forget(reader)
          // The list is reread right after forget, so the forgotten reader is gone without waiting
          // for the readers worker to emit.
          state = state.copy(selectedReaderId = null, readers = readerManager.getReaders())
        },
        onFindDevice = { reader -> readerManager.blink(reader) },
        onCompleteTutorialClicked = {},
      )
      // The environment is shown in title case: SANDBOX becomes Sandbox and PRODUCTION becomes
      // Production.
      renderState.tab == SettingsTab.ABOUT -> AboutScreen(
        onCancel = close,
        onTabSelected = selectTab,
        accountName = renderState.accountName,
        sdkVersion = productVersionName,
        environment = environment.name.lowercase(Locale.US).replaceFirstChar { it.titlecase(Locale.US) },
      )
      else -> DevicesScreen(
        onCancel = close,
        readers = renderState.readers,
        onPairReader = { context.actionSink.send(startPairing(context)) },
        onReaderSelected = context.eventHandler("selectReader") { reader ->
          state = state.copy(selectedReaderId = reader.id)
        },
        connectingMessage = renderState.readers.firstOrNull { it.state == ReaderInfo.State.Connecting }?.name,
        isPairingAvailable = renderState.pairing?.pairingState != PAIRING_SEARCHING,
        onTabSelected = selectTab,
      )
    }
    /**
     * Keyed by the screen's class name, so the render event is logged once each time the shown
     * screen type changes, not on every render.
     */
    context.runningSideEffect("render ${screen::class.java.simpleName}") {
      analytics.logEvent(SettingsWorkflowRenderEvent(screen::class.java.simpleName))
    }

    /**
     * The sheet's cancel stops the search and drops the pairing, but unlike close it leaves the
     * settings open. A finished pairing stays on the sheet until this runs.
     */
    val sheet = renderState.pairing?.let { pairing ->
      MobileSettingsSdkSheet.PairingReaderSheet(
        pairingState = pairing.pairingState,
        pairingFailedDescription = pairing.failureDescription,
        onCancel = context.eventHandler("closePairing") {
          state.pairing?.handle?.stop()
          state = state.copy(pairing = null)
        }
      )
    }
    return SettingsRendering(screen, sheet)
  }

  /** Starts a search for a reader; its result comes back to the sheet through the action sink. */
  private fun startPairing(
    context: RenderContext<Unit, State, SettingsOutput>
  ): WorkflowAction<Unit, State, SettingsOutput> = action("pairReader") {
    // Ignores a request while a search is already running, so a repeated tap does not start a
    // second search.
    if (state.pairing?.pairingState == PAIRING_SEARCHING) return@action
    val handle = readerManager.pairReader { result ->
      context.actionSink.send(pairingFinished(result))
    }
    // A result given at once (a failed check) is applied after this action.
    state = state.copy(pairing = Pairing(handle))
  }

  /**
   * Any Success becomes PAIRING_SUCCEEDED whatever its Boolean, and a Failure keeps its
   * errorMessage for the sheet. Both clear the handle.
   */
  private fun pairingFinished(
    result: Result<Boolean, PairingErrorCode>
  ): WorkflowAction<Unit, State, SettingsOutput> = action("pairingFinished") {
    val pairing = when (result) {
      is Result.Success -> Pairing(null, PAIRING_SUCCEEDED)
      is Result.Failure -> Pairing(null, PAIRING_FAILED, result.errorMessage)
    }
    // Pairing stays set, so the sheet keeps showing the outcome. The reader list is reread so a
    // newly paired reader appears at once.
    state = state.copy(pairing = pairing, readers = readerManager.getReaders())
  }

  override fun snapshotState(state: State): Snapshot? = null

  private companion object {
    /**
     * These are the values PairingReaderSheet reads as pairingState. A fresh Pairing defaults to
     * 0, meaning searching.
     */
    const val PAIRING_SEARCHING = 0
    const val PAIRING_SUCCEEDED = 1
    const val PAIRING_FAILED = 2
  }
}
