package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders
import com.squareup.cdx.analytics.DebugMessage
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflow
import com.squareup.cdx.record.CardreaderRecordWorkflow
import com.squareup.cdx.tmn.CardreaderTmnPaymentAction
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflow
import com.squareup.cdx.tmn.MiryoData

/** The interactions' state: idle, or busy with one interaction on its readers' workflows. */
sealed class InteractionState : DebugMessage {
  abstract val readers: Cardreaders.CardreadersState

  /** Names the request worker; kept from state to state so its subscription carries on. */
  abstract val requestWorkerKey: String

  override fun safeToString(): String = javaClass.simpleName

  data class Idle(
    override val readers: Cardreaders.CardreadersState,
    override val requestWorkerKey: String,
  ) : InteractionState()

  sealed class Busy : InteractionState() {
    internal data class InEmvPayment(
      override val readers: Cardreaders.CardreadersState,
      val interaction: RealEmvPaymentInteraction,
      val readerWorkflows: List<CardreaderEmvPaymentWorkflow>,
      override val requestWorkerKey: String,
    ) : Busy()

    data class InRecord(
      override val readers: Cardreaders.CardreadersState,
      val interaction: RealRecordInteraction,
      val readerWorkflows: List<CardreaderRecordWorkflow>,
      override val requestWorkerKey: String,
    ) : Busy()

    data class InTmnPayment(
      override val readers: Cardreaders.CardreadersState,
      val interaction: RealTmnPaymentInteraction,
      val readerWorkflow: CardreaderTmnPaymentWorkflow,
      override val requestWorkerKey: String,
      val miryoData: MiryoData? = null,
      val action: CardreaderTmnPaymentAction = CardreaderTmnPaymentAction.NoOp,
    ) : Busy()

    /** A TMN write ended unknown: waits for the app's next action to recover it with [miryoData]. */
    data class WaitingToStartTmnMiryo(
      override val readers: Cardreaders.CardreadersState,
      val interaction: RealTmnPaymentInteraction,
      val readerWorkflow: CardreaderTmnPaymentWorkflow,
      val miryoData: MiryoData,
      val miryoCardPresenceStarted: Boolean,
      override val requestWorkerKey: String,
    ) : Busy()
  }
}
