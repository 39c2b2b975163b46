/*
 * Builds a ReaderReadinessWorkflow for one card reader by putting together its child workflows
 * from injected factories and per-reader arguments. create first builds a firmware update
 * workflow. It then builds a secure session workflow and wraps it in a secure session readiness
 * workflow, and after that builds a stale dip workflow and a secure session revocation workflow.
 * All four children, the features and a logger go into the ReaderReadinessWorkflow. The same
 * messenger is passed to every child. Each call makes fresh instances, and nothing is kept between
 * calls.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.CardReaderFeatureOutput
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider
import com.squareup.payment.outagemode.OutageModeMonitor
import javax.inject.Inject

class ReaderReadinessFactory @Inject constructor(
  private val firmwareUpdateWorkflowFactory: FirmwareUpdateWorkflowFactory,
  private val loggerFactory: StateLoggerFactory,
  private val secureSessionWorkflowFactory: SecureSessionWorkflowFactory,
  private val secureSessionReadinessWorkflowFactory: SecureSessionReadinessWorkflow.Factory,
  private val secureSessionRevocationWorkflowFactory: SecureSessionRevocationWorkflow.Factory
) {

  fun create(
    messenger: SingleCardreaderMessenger,
    cardreaderFeatures: CardreaderFeatures,
    commsVersion: CardReaderFeatureOutput.OnCommsVersionAcquired,
    cardreaderConnectionId: CardreaderConnectionId,
    cardreaderIdentifier: CardreaderIdentifier,
    initialDipState: Boolean,
    fwupProgressTracker: FirmwareUpdateProgressTracker,
    storeAndForwardSettingsProvider: CardreadersStoreAndForwardSettingsProvider,
    outageModeMonitor: OutageModeMonitor
  ): ReaderReadinessWorkflow {
    val firmwareUpdateWorkflow = firmwareUpdateWorkflowFactory.create(
        messenger,
        cardreaderConnectionId,
        commsVersion,
        fwupProgressTracker
    )

    // The inner secure session workflow is created only here and handed straight to the readiness
    // workflow. Store-and-forward settings, features and the outage monitor are passed to both.
    val secureSessionReadinessWorkflow =
      secureSessionReadinessWorkflowFactory.create(
          messenger = messenger,
          secureSessionWorkflow = secureSessionWorkflowFactory.create(
              messenger,
              cardreaderFeatures,
              cardreaderConnectionId,
              storeAndForwardSettingsProvider,
              outageModeMonitor
          ),
          storeAndForwardSettingsProvider = storeAndForwardSettingsProvider,
          cardreaderFeatures = cardreaderFeatures,
          outageModeMonitor = outageModeMonitor
      )

    // Built directly rather than through a factory, starting from the caller's initialDipState.
    val staleDipWorkflow = StaleDipWorkflow(
        messenger,
        initialDipState,
        loggerFactory.create("StaleDipWorkflow",
            cardreaderIdentifier, cardreaderConnectionId.id)
    )

    // Each logger made in create is tagged with its workflow's name, the reader identifier and the
    // connection id, so their log lines can be told apart.
    val secureSessionRevocationWorkflow = secureSessionRevocationWorkflowFactory.create(
        messenger, loggerFactory.create("SecureSessionRevocationWorkflow",
        cardreaderIdentifier, cardreaderConnectionId.id)
    )

    // The children are passed by position in this order: firmware, secure session readiness,
    // revocation, stale dip. The order must match ReaderReadinessWorkflow's constructor
    // parameters.
    return ReaderReadinessWorkflow(
        firmwareUpdateWorkflow,
        secureSessionReadinessWorkflow,
        secureSessionRevocationWorkflow,
        staleDipWorkflow,
        cardreaderFeatures = cardreaderFeatures,
        logger = loggerFactory.create("ReaderReadinessWorkflow",
            cardreaderIdentifier, cardreaderConnectionId.id)
    )
  }
}
