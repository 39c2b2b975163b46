package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreader.PowerFeatureMessage
import com.squareup.cardreader.PowerFeatureOutput
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cdx.analytics.CardreaderAnalytics
import com.squareup.cdx.analytics.DebugMessage
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.Worker
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import com.squareup.settings.server.Features
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import javax.inject.Inject

/** A smart reader's battery, whether a card sits in it, and its name. */
data class ReaderStatus(
  val battery: BatteryState,
  val cardPresence: Boolean,
  val nickname: String,
)

/** What the status workflow renders: the reader's status as it changes. */
data class ReaderStatusRendering(
  val batteryState: BatteryState,
  val cardPresence: Boolean,
  val readerNickname: String,
)

data class ReaderStatusProp(
  val readerType: CardreaderType,
  val features: CardreaderFeatures,
  val disconnectAnalyticsId: String,
  val firmwareVersion: String,
  val serialNumber: String,
)

/** The steps of reading a smart reader's status for the first time. */
sealed class StatusInitState : DebugMessage {
  object WaitingForBatteryStatus : StatusInitState() {
    override fun toString() = "WaitingForBatteryStatus"
  }

  data class WaitingForCardPresence(val batteryState: BatteryState) : StatusInitState()

  object Finished : StatusInitState() {
    override fun toString() = "Finished"
  }
}

/** The battery as the reader reports it; [shouldWakeup] asks for it now, else only its later reports count. */
fun batteryWorker(
  messenger: SingleCardreaderMessenger,
  shouldWakeup: Boolean,
  readerType: CardreaderType,
): Worker<BatteryState> {
  val reports = messenger.responses.ofType(PowerFeatureOutput.OnBatteryStatus::class.java)
  val source = if (shouldWakeup) reports.doAfterSubscribe { messenger.send(PowerFeatureMessage.RequestBatteryStatus) } else reports
  return source.map<BatteryState> { BatteryState.HasBattery(it.percentage, it.isCharging) }.asWorker()
}

/** Whether a card sits in the reader; [shouldWakeup] asks now, else only later changes count. */
fun cardPresenceWorker(messenger: SingleCardreaderMessenger, shouldWakeup: Boolean): Worker<Boolean> {
  val reports = messenger.responses.ofType(PaymentFeatureOutput.EmvPaymentFeatureOutput.OnCardPresenceChanged::class.java)
  val source = if (shouldWakeup) reports.doAfterSubscribe { messenger.send(PaymentFeatureMessage.RequestCardPresence) } else reports
  return source.map { it.present }.asWorker()
}

/**
 * Follows a smart reader's battery and card slot from the status first read (each battery report
 * also goes to the reader analytics), and its name as the store keeps it.
 */
class ReaderStatusWorkflow(
  val initialStatus: ReaderStatus,
  private val messenger: SingleCardreaderMessenger,
  private val logger: StateLogger,
  private val analyticsLogger: CardreaderAnalyticsLogger,
  private val cardreaderStore: CardreaderStore,
  private val cardreaderIdentifier: CardreaderIdentifier,
) : StatefulWorkflow<ReaderStatusProp, ReaderStatus, Nothing, ReaderStatusRendering>() {
  override fun initialState(props: ReaderStatusProp, snapshot: Snapshot?): ReaderStatus = initialStatus

  override fun render(
    renderProps: ReaderStatusProp,
    renderState: ReaderStatus,
    context: RenderContext<ReaderStatusProp, ReaderStatus, Nothing>
  ): ReaderStatusRendering {
    logger.onRendered(renderState)
    if (renderProps.features.hasBattery) {
      context.runningWorker(batteryWorker(messenger, shouldWakeup = false, renderProps.readerType), "battery") {
        action("battery") {
          (it as? BatteryState.HasBattery)?.let { battery ->
            analyticsLogger.logBatteryInfo(
              CardreaderAnalytics.ReaderAnalytics.ReaderBatteryInfoEventAnalytics(battery.percentage, battery.isCharging)
            )
          }
          state = state.copy(battery = it)
        }
      }
    }
    context.runningWorker(cardPresenceWorker(messenger, shouldWakeup = false), "cardPresence") {
      action("cardPresence") { state = state.copy(cardPresence = it) }
    }
    return ReaderStatusRendering(
      renderState.battery,
      renderState.cardPresence,
      cardreaderStore.getCardreaderNickname(cardreaderIdentifier),
    )
  }

  override fun snapshotState(state: ReaderStatus): Snapshot? = null
}

class ReaderStatusWorkflowFactory @Inject constructor(
  private val loggerFactory: StateLoggerFactory,
  private val analyticsLogger: CardreaderAnalyticsLogger,
  private val cardreaderStore: CardreaderStore,
) {
  fun create(
    status: ReaderStatus,
    messenger: SingleCardreaderMessenger,
    cardreaderId: CardreaderConnectionId,
    cardreaderIdentifier: CardreaderIdentifier,
  ): ReaderStatusWorkflow = ReaderStatusWorkflow(
    status,
    messenger,
    loggerFactory.create("ReaderStatusWorkflow", cardreaderIdentifier, cardreaderId.id),
    analyticsLogger,
    cardreaderStore,
    cardreaderIdentifier,
  )
}

class StateLoggerFactory @Inject constructor(
  private val features: Features,
  private val analyticsLogger: CardreaderAnalyticsLogger,
) {
  fun create(workflowName: String, cardreaderIdentifier: CardreaderIdentifier): StateLogger =
    StateLogger(workflowName, cardreaderIdentifier, features, analyticsLogger)

  /** For a workflow of all the readers. */
  fun create(workflowName: String): StateLogger = StateLogger(workflowName, null, features, analyticsLogger)

  fun create(workflowName: String, cardreaderIdentifier: CardreaderIdentifier, connectionId: Int): StateLogger =
    StateLogger(workflowName, "$cardreaderIdentifier#$connectionId", features, analyticsLogger)
}

/** Whether a magstripe reader has been swiped yet (its first swipe tells its model). */
sealed class SwipeReaderTypeState {
  object WaitingForSwipe : SwipeReaderTypeState() {
    override fun toString() = "WaitingForSwipe"
  }

  object Swiped : SwipeReaderTypeState() {
    override fun toString() = "Swiped"
  }
}

sealed class TcpBackendState : DebugMessage {
  object Initializing : TcpBackendState() {
    override fun toString() = "Initializing"
  }

  object WaitingForTeardown : TcpBackendState() {
    override fun toString() = "WaitingForTeardown"
  }

  sealed class Initialized : TcpBackendState() {
    /** Up; waiting in case the reader's secure processor restarts ([otaDueToError]: after a failed update). */
    data class WaitingForReInitialization(val otaDueToError: Boolean) : Initialized()
  }
}
