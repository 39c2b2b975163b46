/*
 * Drives a card reader from first contact to a ready or failed result as a chain of states, one
 * for each step in the class comment. Each state's render requests one worker keyed to that step.
 * For most steps, the worker subscribes to the messenger's shared response stream and sends the
 * step's request once subscribed. It ignores unrelated messages and, on the expected reply, moves
 * to the next state, carrying forward the comms version, reader type, serial number and firmware
 * version. Where a step has a failure reply, completeFailed ends the run in Failed with an
 * LcrFailure; success ends in Ready with SmartReady, or with MagstripeReady when an audio reader
 * times out. When tamper data must be reported, the state holds the worker built by serverWorker,
 * and its result picks the tamper state in the final output.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.AudioBackendMessage
import com.squareup.cardreader.CardReaderFeatureMessage
import com.squareup.cardreader.CardReaderFeatureOutput
import com.squareup.cardreader.CardReaderFeatureOutput.CommsVersionResult
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.CoreDumpFeatureMessage
import com.squareup.cardreader.EcrFeatureMessage
import com.squareup.cardreader.EventLogFeatureMessage
import com.squareup.cardreader.LcrEnumUtilities
import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreader.PowerFeatureMessage
import com.squareup.cardreader.SecureTouchFeatureMessage
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.SystemFeatureMessage
import com.squareup.cardreader.SystemFeatureOutput
import com.squareup.cardreader.TamperFeatureMessage
import com.squareup.cardreader.TamperFeatureOutput
import com.squareup.cardreader.TamperFeatureOutput.TamperStatus.TamperStatusFlagged
import com.squareup.cardreader.TamperFeatureOutput.TamperStatus.TamperStatusNormal
import com.squareup.cardreader.TamperFeatureOutput.TamperStatus.TamperStatusTampered
import com.squareup.cardreader.TamperFeatureOutput.TamperStatus.TamperStatusUnknown
import com.squareup.cardreader.UserInteractionFeatureMessage
import com.squareup.cardreaders.CardreaderIdentifier.AudioCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.EmbeddedCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.InternalCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.RemoteCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.TcpCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.UsbCardreaderIdentifier
import com.squareup.cardreaders.TamperState.NotTampered
import com.squareup.cardreaders.TamperState.Tampered
import com.squareup.cardreaders.TamperState.Tampered.TamperedWithServerStrings
import com.squareup.protos.client.bills.CardData
import com.squareup.protos.client.tarkin.ReportDamagedReaderRequest
import com.squareup.protos.client.tarkin.ReportDamagedReaderResponse
import com.squareup.receiving.SuccessOrFailure
import com.squareup.server.DamagedReaderService
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import logcat.LogPriority
import logcat.logcat
import okio.ByteString.Companion.toByteString

/**
 * Initializes the LCR for the reader identified by [CardreaderIdentifier].
 *
 * The steps are:
 * * initialize the card reader feature, then the remaining features
 * * send the LCR feature flags, if there are any and the reader is not an audio reader
 * * acquire the comms version; an audio reader that doesn't answer in time is treated as a magstripe R4
 * * wait for the reader to be ready and send the firmware feature flags, if needed
 * * read the serial number and the firmware version
 * * check the tamper status and report tamper data to the server
 */
public class LcrInitializationWorkflow constructor(
  private val readerMessenger: SingleCardreaderMessenger,
  private val initParameters: CardreaderInitParameters,
  private val tamperService: DamagedReaderService,
  private val logger: StateLogger,
  private val lcrReaderTypeProvider: LcrReaderTypeProvider,
  @NativeLoggingEnabled private val nativeLoggingEnabled: Boolean,
) : StatefulWorkflow<CardreaderIdentifier, LcrInitState, LcrInitOutput, Unit>() {

  /**
   * The snapshot is ignored and snapshotState returns null, so a restarted run begins again by
   * initializing the card reader feature.
   */
  override fun initialState(
    props: CardreaderIdentifier,
    snapshot: Snapshot?
  ): LcrInitState = LcrInitState.WaitingForReaderInitialization

  /**
   * Called on every state change; the workflow runtime keeps a worker only while a render still
   * requests it, so moving to another state cancels the previous step's worker and its
   * subscription to responses.
   */
  override fun render(
    renderProps: CardreaderIdentifier,
    renderState: LcrInitState,
    context: RenderContext<CardreaderIdentifier, LcrInitState, LcrInitOutput>
  ) {
    // Logs each rendered state, so the logger sees every step, including repeated renders of the
    // same state.
    logger.onRendered(renderState)

    // Each branch handles one state; Failed and Ready request no workers, so once either is
    // reached no further reader messages are handled.
    when (renderState) {
      is LcrInitState.WaitingForReaderInitialization -> {
        // doAfterSubscribe sends the init message only after the worker has subscribed to
        // responses, so the initialized or failed reply cannot arrive before anything is
        // listening.
        context.runningWorker(
            readerMessenger.responses.doAfterSubscribe {
              // lcrInitMessage picks the initialize type from the identifier's kind; for example,
              // a TcpCardreaderIdentifier becomes Rpc with its name as the host.
              readerMessenger.send(renderProps.lcrInitMessage(initParameters))
            }.asWorker(),
            "init_worker"
        ) { lcrMessage ->
          when (lcrMessage) {
            is CardReaderFeatureOutput.OnCardReaderFeatureInitialized -> {
              // INIT BACKEND
              if (renderProps is AudioCardreaderIdentifier) {
                // Only audio readers get this backend notice, and it is sent before any other
                // feature is initialized.
                readerMessenger.send(AudioBackendMessage.AudioReaderFeatureInitialized)
              }

              // INIT REST OF FEATURES
              readerMessenger.send(SystemFeatureMessage.InitializeSystemFeature)
              readerMessenger.send(EventLogFeatureMessage.InitializeEventLogFeature)
              readerMessenger.send(TamperFeatureMessage.InitializeTamperFeature)
              readerMessenger.send(PowerFeatureMessage.InitializePowerFeature)
              readerMessenger.send(UserInteractionFeatureMessage.InitializeUserInteractionFeature)
              readerMessenger.send(EcrFeatureMessage.InitializeEcrFeature)
              readerMessenger.send(CoreDumpFeatureMessage.InitializeCoreDumpFeature)
              // The payment feature is the only one here that takes parameters: the merchant
              // category code and currency code from initParameters.
              readerMessenger.send(
                  PaymentFeatureMessage.InitializePaymentFeature(
                      initParameters.mcc,
                      initParameters.currencyCode
                  )
              )
              readerMessenger.send(SecureTouchFeatureMessage.InitializeSecureTouchFeature)

              // GO TO THE NEXT STATE
              action {
                // The same flags are read again in WaitingForLcrFeatureFlags, which is where they
                // are sent.
                val map = initParameters.lcrFeatureFlags()
                // Audio readers never get LCR feature flags, and an empty map skips that step; for
                // example, an audio reader with three flags, or a USB reader with none, goes
                // straight to WaitingForCommsVersion.
                state = if (props is AudioCardreaderIdentifier ||
                    map.isEmpty()
                ) {
                  LcrInitState.WaitingForCommsVersion
                } else {
                  LcrInitState.WaitingForLcrFeatureFlags
                }
              }
            }

            is CardReaderFeatureOutput.OnCardReaderFeatureFailed -> {
              // A failed first feature ends the run; on this path no other feature init messages
              // were sent.
              completeFailed(LcrFailure.CardReaderFeatureFailed)
            }

            else -> {
              // Other messages on the shared stream are ignored while waiting, and the worker
              // keeps listening.
              WorkflowAction.noAction()
            }
          }
        }
      }

      is LcrInitState.WaitingForLcrFeatureFlags -> {
        // The map was non-empty when the previous state chose this one, since an empty map routes
        // past this step.
        val map = initParameters.lcrFeatureFlags()
        context.runningWorker(
            readerMessenger.responses.doAfterSubscribe {
              logcat("LcrInitializationWorkflow", LogPriority.INFO) { "sending lcr feature flags" }
              readerMessenger.send(CardReaderFeatureMessage.SetLcrFeatureFlags(map))
            }.asWorker(),
            "lcr_feature_flags"
        ) { lcrMessage ->
          when (lcrMessage) {
            is CardReaderFeatureOutput.LcrFeatureFlagsSuccess -> {
              logcat(LogPriority.DEBUG) { "set LCR feature flags successfully received" }
              action {
                // This success path joins the audio and empty-map paths in WaitingForCommsVersion.
                state = LcrInitState.WaitingForCommsVersion
              }
            }

            is CardReaderFeatureOutput.LcrFeatureFlagsFailed -> {
              // Uses the same FeatureFlagsFailed reason as the firmware feature flags step, so the
              // output does not tell the two apart.
              completeFailed(LcrFailure.FeatureFlagsFailed)
            }

            else -> {
              WorkflowAction.noAction()
            }
          }
        }
      }

      is LcrInitState.WaitingForCommsVersion -> {
        // The timer is requested only in this state; if a comms version arrives first, the state
        // changes, the timer worker is cancelled and completeMagstripe never runs.
        if (renderProps is AudioCardreaderIdentifier) {
          // An audio reader that doesn't report its comms version in time is treated as an R4.
          context.runningWorker(Worker.timer(R6_TIMEOUT_MS)) {
            logcat("LcrInitializationWorkflow", LogPriority.INFO) {
              "Timed out waiting for R6; must be an R4"
            }
            // With R6_TIMEOUT_MS at 3000, an audio reader that stays silent for 3 seconds ends the
            // run as a magstripe R4 in Ready, skipping every later step.
            completeMagstripe()
          }
        }
        // For audio readers this runs alongside the timer, and whichever result comes first
        // decides the next state.
        context.runningWorker(
            readerMessenger.responses.doAfterSubscribe {
              // notifyReaderPlugged maps identifier kinds to initialize types the same way
              // lcrInitMessage does, but without the logging flag.
              readerMessenger.send(
                  renderProps.notifyReaderPlugged(initParameters)
              )
            }.asWorker(),
            "waiting_for_comms_version"
        ) { lcrMessage ->
          when (lcrMessage) {
            is CardReaderFeatureOutput.ReaderPluggedFailed -> {
              // Reuses the CardReaderFeatureFailed reason, so a failed plug notice looks the same
              // in the output as a failed feature init.
              completeFailed(LcrFailure.CardReaderFeatureFailed)
            }

            is CardReaderFeatureOutput.OnCommsVersionAcquired -> {
              when (lcrMessage.resultValue) {
                // A required firmware update still counts as success here; the run continues and
                // carries the whole OnCommsVersionAcquired message forward as the comms version.
                CommsVersionResult.ResultOk, CommsVersionResult.FirmwareUpdateRequired -> {
                  if (renderProps is AudioCardreaderIdentifier) {
                    // For an audio reader, answering with a comms version marks it as an R6: it is
                    // powered on and its type is recorded before the permission check.
                    readerMessenger.send(AudioBackendMessage.PowerOnReader)
                    lcrReaderTypeProvider.setType(CardData.ReaderType.R6)
                    // Because powering on and setType come first, a reader refused by canUseR6 has
                    // already been powered and typed R6 when the run fails with R6NotAllowed.
                    if (!initParameters.canUseR6) {
                      return@runningWorker completeFailed(LcrFailure.R6NotAllowed)
                    }
                  }
                  action { state = LcrInitState.WaitingForReaderReady(lcrMessage) }
                }

                CommsVersionResult.CardreaderUpdateRequired -> {
                  // This result ends the run with the failure reason of the same name, and no
                  // later step runs.
                  completeFailed(LcrFailure.CardreaderUpdateRequired)
                }
              }
            }

            else -> WorkflowAction.noAction()
          }
        }
      }

      is LcrInitState.WaitingForReaderReady -> {
        // Sends nothing and only waits for OnReaderReady; the key matches the first state's
        // worker, but the two are never requested in the same render.
        context.runningWorker(
            readerMessenger.responses.asWorker(),
            "init_worker"
        ) { lcrMessage ->
          when (lcrMessage) {
            is CardReaderFeatureOutput.OnReaderReady -> {
              // The raw reader type is converted to the LCR enum and then to the POS
              // CardreaderType, which later decides the features and the reader type sent with a
              // tamper report.
              val validatedReaderType =
                LcrEnumUtilities.toPosEnum(LcrEnumUtilities.asLcrReaderType(lcrMessage.readerType))
              // The firmware flags come from featureFlags(), a separate map from the LCR flags
              // sent earlier.
              val map = initParameters.featureFlags()
              action {
                // The cast holds because this worker is requested only while the state is
                // WaitingForReaderReady; the casts in the later actions rely on the same rule for
                // their own states.
                val ready = state as LcrInitState.WaitingForReaderReady
                // R6 readers never get firmware feature flags, and an empty map skips the step;
                // for example, an R6 with flags, or an R12 with none, goes straight to
                // WaitingForSerialNumber.
                state = if (validatedReaderType == CardreaderType.R6 || map.isEmpty()) {
                  LcrInitState.WaitingForSerialNumber(
                      commsVersion = ready.commsVersion,
                      readerType = validatedReaderType
                  )
                } else {
                  LcrInitState.WaitingForFeatureFlags(
                      commsVersion = ready.commsVersion,
                      readerType = validatedReaderType
                  )
                }
              }
            }

            else -> {
              WorkflowAction.noAction()
            }
          }
        }
      }

      is LcrInitState.WaitingForFeatureFlags -> {
        val map = initParameters.featureFlags()
        context.runningWorker(
            readerMessenger.responses.doAfterSubscribe {
              // These flags go through the system feature, unlike the LCR flags, which went
              // through the card reader feature.
              readerMessenger.send(SystemFeatureMessage.SetFeatureFlags(map))
            }.asWorker(),
            "reader_fw_feature_flags"
        ) { lcrMessage ->
          when (lcrMessage) {
            is SystemFeatureOutput.FeatureFlagsSuccess -> {
              action {
                val flags = state as LcrInitState.WaitingForFeatureFlags
                state = LcrInitState.WaitingForSerialNumber(
                    commsVersion = flags.commsVersion,
                    readerType = flags.readerType
                )
              }
            }

            is SystemFeatureOutput.FeatureFlagsFailed -> {
              completeFailed(LcrFailure.FeatureFlagsFailed)
            }

            else -> {
              WorkflowAction.noAction()
            }
          }
        }
      }

      is LcrInitState.WaitingForSerialNumber -> {
        context.runningWorker(
            readerMessenger.responses.doAfterSubscribe {
              // RequestSystemInfo is the only request sent for both the serial number and the
              // firmware version; the next state waits for the firmware reply without sending
              // anything.
              readerMessenger.send(SystemFeatureMessage.RequestSystemInfo)
            }.asWorker(),
            "systeminfo"
        ) { lcrMessage ->
          when (lcrMessage) {
            is SystemFeatureOutput.HardwareSerialNumberReceived -> {
              action {
                val number = state as LcrInitState.WaitingForSerialNumber
                // Each later state copies the comms version, reader type and the values gathered
                // so far, because the state is the only place the workflow keeps them.
                state = LcrInitState.WaitingForFirmwareVersion(
                    commsVersion = number.commsVersion,
                    readerType = number.readerType,
                    serialNumber = lcrMessage.hardwareSerialNumber
                )
              }
            }

            else -> {
              WorkflowAction.noAction()
            }
          }
        }
      }

      is LcrInitState.WaitingForFirmwareVersion -> {
        // Waits for FirmwareVersionReceived on the stream without sending a request of its own.
        context.runningWorker(
            readerMessenger.responses.asWorker(),
            "systeminfo"
        ) { lcrMessage ->
          when (lcrMessage) {
            is SystemFeatureOutput.FirmwareVersionReceived -> {
              action {
                val version = state as LcrInitState.WaitingForFirmwareVersion
                state = LcrInitState.WaitingForTamperStatus(
                    commsVersion = version.commsVersion,
                    readerType = version.readerType,
                    serialNumber = version.serialNumber,
                    firmwareVersion = lcrMessage.fwVersion,
                )
              }
            }

            else -> {
              WorkflowAction.noAction()
            }
          }
        }
      }

      is LcrInitState.WaitingForTamperStatus -> {
        // featuresFor uses the reader type and Square card processing eligibility to decide
        // whether the tamper status is checked at all.
        val features = featuresFor(renderState.readerType, initParameters.eligibleForSquareCardProcessing)
        // Built once and used both when the tamper status is normal and when tamper is not
        // supported, so both paths end in Ready with NotTampered.
        val readyAction = action {
          val status = state as LcrInitState.WaitingForTamperStatus
          state = LcrInitState.Ready
          setOutput(
              LcrInitOutput.SmartReady(
                  readerType = status.readerType,
                  commsVersion = status.commsVersion,
                  readerProperties = ReaderProperties(
                      tamperState = NotTampered,
                      firmwareVersion = status.firmwareVersion,
                      serialNumber = status.serialNumber
                  )
              )
          )
        }

        if (features.supportsTamper) {
          // ofType lets only OnTamperStatus messages through, so each item reaching the handler
          // carries a tamperStatus.
          context.runningWorker(
              readerMessenger.responses
                  .ofType(TamperFeatureOutput.OnTamperStatus::class.java)
                  .doAfterSubscribe {
                    readerMessenger.send(TamperFeatureMessage.RequestTamperStatus)
                  }
                  .asWorker(),
              "tamperstatus"
          ) { lcrMessage ->
            when (lcrMessage.tamperStatus) {
              // Flagged, unknown and tampered statuses all need the tamper data sent to the
              // server; only TamperStatusNormal skips the report.
              TamperStatusFlagged, TamperStatusUnknown, TamperStatusTampered -> {
                action {
                  val status = state as LcrInitState.WaitingForTamperStatus
                  state = LcrInitState.WaitingForTamperData(
                      commsVersion = status.commsVersion,
                      readerType = status.readerType,
                      tamperStatus = lcrMessage.tamperStatus,
                      serialNumber = status.serialNumber,
                      firmwareVersion = status.firmwareVersion
                  )
                }
              }

              TamperStatusNormal -> readyAction
            }
          }
        } else {
          // Worker.from with an empty block emits once right away; render cannot apply an action
          // itself, so this worker lets readyAction run on the next tick.
          context.runningWorker(Worker.from { }, "tamper->ready") {
            readyAction
          }
        }
      }

      is LcrInitState.WaitingForTamperData -> {
        // Only the first OnTamperData reply is used: its action moves the state on, and the worker
        // is then cancelled.
        context.runningWorker(
            readerMessenger.responses
                .ofType(TamperFeatureOutput.OnTamperData::class.java)
                .doAfterSubscribe {
                  readerMessenger.send(TamperFeatureMessage.RequestTamperData)
                }
                .asWorker(),
            "tamperdata"
        ) { tamperData ->
          action {
            val data = state as LcrInitState.WaitingForTamperData
            // The server worker is built here and stored in the state, so each render of
            // WaitingForTamperServer runs the same request instead of creating a new one.
            state = LcrInitState.WaitingForTamperServer(
                commsVersion = data.commsVersion,
                readerType = data.readerType,
                tamperWorker = serverWorker(
                    readerType = data.readerType,
                    tamperData = tamperData.tamperData.toByteArray()
                ),
                tamperStatus = data.tamperStatus,
                serialNumber = data.serialNumber,
                firmwareVersion = data.firmwareVersion,
            )
          }
        }
      }

      is LcrInitState.WaitingForTamperServer -> {
        // When the report completes, its outcome and the stored tamper status together pick the
        // final TamperState.
        context.runningWorker(renderState.tamperWorker) { successOrFailure ->
          // An unknown tamper status is handled like a tampered one.
          val isTampered = when (renderState.tamperStatus) {
            // An unknown status counts as tampered, while a flagged one does not; after a
            // successful report, a flagged reader gets its flag cleared below.
            TamperStatusTampered, TamperStatusUnknown -> true
            TamperStatusNormal, TamperStatusFlagged -> false
          }

          // Tampered or Unknown with a successful report gives the server's localized title,
          // description and warranty link; with a failed report it gives default strings; Normal
          // or Flagged gives NotTampered in both cases.
          val tamperState = when (successOrFailure) {
            is SuccessOrFailure.HandleSuccess -> {
              if (isTampered) {
                TamperedWithServerStrings(
                    title = successOrFailure.response.status.localized_title,
                    message = successOrFailure.response.status.localized_description,
                    link = successOrFailure.response.warranty_url
                )
              } else {
                // ClearFlaggedStatus is sent only when the server accepted the report and the
                // status counted as not tampered, for example Flagged plus success.
                readerMessenger.send(TamperFeatureMessage.ClearFlaggedStatus)
                NotTampered
              }
            }

            is SuccessOrFailure.ShowFailure -> {
              // A failed report does not fail the run; it still ends in Ready, with default
              // strings or NotTampered.
              logcat("LcrInitializationWorkflow", LogPriority.WARN) { "Tamper data failed to send" }
              if (isTampered) {
                Tampered.TamperedUseDefaultStrings
              } else {
                NotTampered
              }
            }
          }

          // Ends the same way as readyAction, but with the tamper state computed above instead of
          // NotTampered.
          action {
            val server = state as LcrInitState.WaitingForTamperServer
            state = LcrInitState.Ready
            setOutput(
                LcrInitOutput.SmartReady(
                    readerType = server.readerType,
                    commsVersion = server.commsVersion,
                    readerProperties = ReaderProperties(
                        tamperState = tamperState,
                        firmwareVersion = server.firmwareVersion,
                        serialNumber = server.serialNumber
                    )
                )
            )
          }
        }
      }

      // No worker runs here, so the output already emitted by completeFailed is the last one.
      LcrInitState.Failed -> {
        // Terminal state
      }

      // No worker runs here either, so the SmartReady or MagstripeReady output already emitted is
      // the run's last.
      LcrInitState.Ready -> {
        // Terminal state
      }
    }
  }

  override fun snapshotState(state: LcrInitState): Snapshot? = null

  /**
   * The shared end for every failure path: it sets the terminal Failed state and emits the reason
   * once.
   */
  private fun completeFailed(reason: LcrFailure) = action {
    state = LcrInitState.Failed
    setOutput(LcrInitOutput.Failed(reason))
  }

  /**
   * Used only by the audio timeout; the type is fixed at R4, and no serial number, firmware
   * version or tamper data is gathered.
   */
  private fun completeMagstripe() = action {
    state = LcrInitState.Ready
    setOutput(
        LcrInitOutput.MagstripeReady(CardreaderType.R4)
    )
  }

  /**
   * Returns a worker instead of sending right away; the request is made only when
   * WaitingForTamperServer runs it.
   */
  private fun serverWorker(
    readerType: CardreaderType,
    tamperData: ByteArray
  ): Worker<SuccessOrFailure<ReportDamagedReaderResponse>> {
    // The request carries the merchant token, the reader type mapped to the server's reader type,
    // and the raw tamper bytes as a ByteString.
    val request = ReportDamagedReaderRequest.Builder()
        .merchant_token(initParameters.merchantToken)
        .reader_type(readerType.toTarkinReaderType())
        .tamper_data_message_bytes(tamperData.toByteString())
        .build()

    // The worker emits one SuccessOrFailure, whose HandleSuccess and ShowFailure cases
    // WaitingForTamperServer maps to a tamper state.
    return tamperService.send(request).successOrFailure().asWorker()
  }

  /**
   * Audio, BLE and USB use Standard; internal and remote use Rpc with no host; TCP uses Rpc with
   * its name as host; embedded uses Ecr with the account country code. Every kind passes the
   * native logging flag.
   */
  private fun CardreaderIdentifier.lcrInitMessage(
    initParameters: CardreaderInitParameters
  ): CardReaderFeatureMessage.InitializeCardReaderFeature {
    return when (this) {
      is AudioCardreaderIdentifier ->
        CardReaderFeatureMessage.InitializeCardReaderFeature(
            initializeType = CardReaderFeatureMessage.InitializeType.Standard,
            lcrLogging = nativeLoggingEnabled
        )
      is InternalCardreaderIdentifier ->
        CardReaderFeatureMessage.InitializeCardReaderFeature(
            initializeType = CardReaderFeatureMessage.InitializeType.Rpc(tcpHostName = null),
            lcrLogging = nativeLoggingEnabled
        )
      is RemoteCardreaderIdentifier ->
        CardReaderFeatureMessage.InitializeCardReaderFeature(
            initializeType = CardReaderFeatureMessage.InitializeType.Rpc(tcpHostName = null),
            lcrLogging = nativeLoggingEnabled
        )
      is EmbeddedCardreaderIdentifier ->
        CardReaderFeatureMessage.InitializeCardReaderFeature(
            initializeType = CardReaderFeatureMessage.InitializeType.Ecr(
                accountCountryCode = initParameters.accountCountryCode
            ),
            lcrLogging = nativeLoggingEnabled
        )
      is BleCardreaderIdentifier ->
        CardReaderFeatureMessage.InitializeCardReaderFeature(
            initializeType = CardReaderFeatureMessage.InitializeType.Standard,
            lcrLogging = nativeLoggingEnabled
        )
      is UsbCardreaderIdentifier ->
        CardReaderFeatureMessage.InitializeCardReaderFeature(
            initializeType = CardReaderFeatureMessage.InitializeType.Standard,
            lcrLogging = nativeLoggingEnabled
        )
      is TcpCardreaderIdentifier ->
        CardReaderFeatureMessage.InitializeCardReaderFeature(
            initializeType = CardReaderFeatureMessage.InitializeType.Rpc(tcpHostName = name),
            lcrLogging = nativeLoggingEnabled
        )
    }
  }

  /**
   * Uses the same kind-to-type mapping as lcrInitMessage, for the plug notice sent in
   * WaitingForCommsVersion.
   */
  private fun CardreaderIdentifier.notifyReaderPlugged(
    initParameters: CardreaderInitParameters
  ): CardReaderFeatureMessage.NotifyReaderPlugged {
    return when (this) {
      is AudioCardreaderIdentifier ->
        CardReaderFeatureMessage.NotifyReaderPlugged(
            initializeType = CardReaderFeatureMessage.InitializeType.Standard
        )
      is InternalCardreaderIdentifier ->
        CardReaderFeatureMessage.NotifyReaderPlugged(
            initializeType = CardReaderFeatureMessage.InitializeType.Rpc(tcpHostName = null)
        )
      is RemoteCardreaderIdentifier ->
        CardReaderFeatureMessage.NotifyReaderPlugged(
            initializeType = CardReaderFeatureMessage.InitializeType.Rpc(tcpHostName = null)
        )
      is EmbeddedCardreaderIdentifier ->
        CardReaderFeatureMessage.NotifyReaderPlugged(
            initializeType = CardReaderFeatureMessage.InitializeType.Ecr(
                accountCountryCode = initParameters.accountCountryCode
            )
        )
      is BleCardreaderIdentifier ->
        CardReaderFeatureMessage.NotifyReaderPlugged(
            initializeType = CardReaderFeatureMessage.InitializeType.Standard
        )
      is UsbCardreaderIdentifier ->
        CardReaderFeatureMessage.NotifyReaderPlugged(
            initializeType = CardReaderFeatureMessage.InitializeType.Standard
        )
      is TcpCardreaderIdentifier ->
        CardReaderFeatureMessage.NotifyReaderPlugged(
            initializeType = CardReaderFeatureMessage.InitializeType.Rpc(tcpHostName = name)
        )
    }
  }

  companion object {
    /**
     * At 3000 ms, an audio reader has 3 seconds to report a comms version before it is treated as
     * an R4.
     */
    private const val R6_TIMEOUT_MS = 3000L
  }
}
