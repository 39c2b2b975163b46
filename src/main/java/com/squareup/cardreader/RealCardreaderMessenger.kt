/*
 * Routes messages for several card readers, keyed by connection id, and republishes reader outputs
 * on one relay. Each input type decides whether the input goes to an immediate scheduler or to a
 * scheduler built on handlers. Lifecycle messages create, clean up or notify per-reader feature
 * holders kept in a map. Every other input is forwarded to the holder for its reader. Problems
 * such as unknown or repeated ids are pushed to the relay as Error payloads rather than thrown.
 * Outputs are posted to the POS handler, or to the TMN handler for TMN payment outputs while TMN
 * threading is enabled.
 */
package com.squareup.cardreader

import android.os.Handler
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.cardreader.Lifecycle.CleanupFeatures
import com.squareup.cardreader.Lifecycle.CreateFeatures
import com.squareup.cardreader.LifecycleOutput.CreatedFeatures
import com.squareup.cardreader.LifecycleOutput.Error
import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.ReaderMessage.ReaderOutput.Success
import com.squareup.cardreaders.CardreaderConnectionId
import com.squareup.cardreaders.Lcr
import com.squareup.cardreaders.Pos
import com.squareup.cardreaders.Tmn
import com.squareup.cardreaders.logging.ReaderMessageLogger
import com.squareup.features.buyer.AvailableBuyerFeature.ENABLE_TMN_THREADING
import com.squareup.features.buyer.SharedBuyerFeatures
import io.reactivex.Single
import javax.inject.Inject

internal class RealCardreaderMessenger @Inject constructor(
  @Lcr private val lcrHandler: Handler,
  @Pos private val posHandler: Handler,
  @Tmn private val tmnHandler: Handler,
  private val featureHolderFactory: FeatureHolderFactory,
  private val readerMessageLogger: ReaderMessageLogger,
  private val features: SharedBuyerFeatures,
) : CardreaderMessenger {
  /**
   * Backing relay for responses. sendResponseToPos accepts into it only from inside a handler
   * post, so subscribers see outputs on that handler's thread.
   */
  private val readerOutput = PublishRelay.create<ReaderPayload<ReaderOutput>>()
  /**
   * Live feature holders by reader id. An entry is added on CreateFeatures and removed on
   * CleanupFeatures.
   */
  private val cardreaders = mutableMapOf<CardreaderConnectionId, CardreaderFeatureHolder>()
  /**
   * Holds every id that has received CreateFeatures and is never cleared. A cleaned-up id
   * therefore gets DuplicateCardreader if it is created again.
   */
  private val usedCardreaderIds = mutableSetOf<CardreaderConnectionId>()

  // Scheduling

  private val immediateScheduler = ImmediateScheduler<ReaderInput>(::routeToHandlers)

  /**
   * Lifecycle messages have their own scheduler, which routes them to routeToLifecycleHandler
   * instead of to feature holders.
   */
  private val lifecycleSchduler = HandlerScheduler<Lifecycle>(
    lcrHandler,
    posHandler,
    ::routeToLifecycleHandler
  )

  private val handlerScheduler = HandlerScheduler<ReaderInput>(
    lcrHandler,
    posHandler,
    ::routeToHandlers
  )

  /**
   * Same routing as handlerScheduler but built on the TMN handler. It is used only for
   * TmnInteraction while TMN threading is enabled.
   */
  private val tmnHandlerScheduler = HandlerScheduler<ReaderInput>(
    tmnHandler,
    posHandler,
    ::routeToHandlers
  )

  /**
   * Exposes the same relay object, so subscribers receive whatever sendResponseToPos posts.
   */
  override val responses: PublishRelay<ReaderPayload<ReaderOutput>> = readerOutput

  private fun logMessage(
    readerId: CardreaderConnectionId,
    message: ReaderMessage
  ) {
    readerMessageLogger.logReaderMessage(readerId, message)
  }

  /**
   * Returns Success(lifecycle) on every path except remote creation, which returns the holder's
   * reply. Duplicate or unknown ids show up only as Error payloads on the relay, never in the
   * returned output.
   */
  private fun routeToLifecycleHandler(readerPayload: ReaderPayload<Lifecycle>): ReaderOutput {
    val readerId = readerPayload.readerId
    val lifecycle = readerPayload.message
    when (lifecycle) {
      is CreateFeatures -> {
        // A repeat CreateFeatures for a known id reports DuplicateCardreader and leaves the
        // existing holder untouched.
        if (usedCardreaderIds.contains(readerId)) {
          sendResponseToPos(
            ReaderPayload(
              readerId,
              Error.DuplicateCardreader
            )
          )
        } else {
          usedCardreaderIds += readerId
          val cardreaderFeatures = featureHolderFactory.create(
            readerId,
            this,
            lifecycle
          )
          cardreaders[readerId] = cardreaderFeatures

          cardreaderFeatures.initializeTimerApi()

          when (lifecycle) {
            is CreateFeatures.CreateRemoteFeatures -> {
              // Remote creation finishes through the holder's message handler, and its output
              // becomes this call's result. No CreatedFeatures is posted here.
              return cardreaderFeatures.sendToMessageHandler(lifecycle.createFeaturesOnRemote)
            }
            else -> {
              // Local creation is confirmed at once by posting CreatedFeatures to the POS side.
              sendResponseToPos(ReaderPayload(readerId, CreatedFeatures))
            }
          }
        }
      }
      is CleanupFeatures -> {
        val featuresHolder = cardreaders[readerId]
        if (featuresHolder == null) {
          sendResponseToPos(ReaderPayload(readerId, Error.NonExistantCardReader))
        } else {
          // Features are reset before the holder leaves the map, and the id stays in
          // usedCardreaderIds.
          featuresHolder.resetAllFeatures()
          cardreaders.remove(readerId)
        }
      }

      is Lifecycle.SpeRestarted -> {
        // An unknown id is reported as NonExistantCardReader on the relay, and the call still
        // returns Success.
        cardreaders[readerId]?.onSpeRestarted()
          ?: sendResponseToPos(ReaderPayload(readerId, Error.NonExistantCardReader))
      }
    }
    return Success(lifecycle)
  }

  /**
   * Logs every input, even one for an unknown reader, then returns the holder's output. A missing
   * holder or a null output yields NonExistantCardReader.
   */
  private fun routeToHandlers(readerPayload: ReaderPayload<ReaderInput>): ReaderOutput {
    logMessage(readerPayload.readerId, readerPayload.message)
    val readerId = readerPayload.readerId
    val message = readerPayload.message
    cardreaders[readerId]?.sendToMessageHandler(message)?.let {
      return@routeToHandlers it
    }
    return Error.NonExistantCardReader
  }

  override fun asSingleCardreaderMessenger(
    connectionId: CardreaderConnectionId
  ): RealSingleCardreaderMessenger =
    RealSingleCardreaderMessenger(connectionId, this)

  /**
   * Sends a [message] to a Cardreader and returns a [Single] that contains information about the
   * response to the message.
   *
   * @param message A [ReaderPayload] with the target reader and message.
   * @return A [Single] with the [ReaderOutput] of the interaction.
   */
  override fun submit(message: ReaderPayload<ReaderInput>): Single<ReaderOutput> =
    submitInternal(message)

  /**
   * Sends a [message] to a Cardreader and doesn't return a response to the message. If you need a
   * [Single] to handle the reponse, use [submit] instead.
   *
   * @param message A [ReaderPayload] with the target reader and message.
   */
  override fun send(message: ReaderPayload<ReaderInput>) {
    // Subscribes with no callbacks, so the output of the interaction is discarded.
    submitInternal(message).subscribe()
  }

  /**
   * Sends a [message] to the [CardreaderMessenger]'s [responses] [PublishRelay].
   * This should only be used for sending responses to the POS or Cardreader layer.
   * If you need to get a response from the Cardreader, use [submit]
   */
  fun sendResponseToPos(message: ReaderPayload<ReaderOutput>) {
    logMessage(message.readerId, message.message)
    // TMN payment outputs go to the TMN handler only while TMN threading is enabled. Every other
    // output is posted to the POS handler.
    if (message.message is TmnPaymentFeatureOutput &&
      features.isEnabled(ENABLE_TMN_THREADING)
    ) {
      tmnHandler.post { readerOutput.accept(message) }
    } else {
      posHandler.post { readerOutput.accept(message) }
    }
  }

  private fun submitInternal(message: ReaderPayload<ReaderInput>): Single<ReaderOutput> {
    return mapToScheduler(message)
  }

  /**
   * Branches match in order, so the three listed types reach immediateScheduler even if they also
   * fit a later, broader case such as AudioBackendMessage. For example, a DecodeR4Packet stops at
   * that branch and never reaches handlerScheduler.
   */
  private fun mapToScheduler(message: ReaderPayload<ReaderInput>): Single<ReaderOutput> {
    return when (message.message) {
      is Lifecycle -> {
        lifecycleSchduler.schedule(message as ReaderPayload<Lifecycle>)
      }
      is AudioBackendMessage.DecodeR4Packet,
      is SecureSessionFeatureMessage.StoreAndForwardSecureSessionFeatureMessage.ApplyCachedSession,
      is SystemFeatureMessage.SendDisconnectNotification -> {
        // Handed to the scheduler that wraps routeToHandlers without any handler.
        immediateScheduler.schedule(message)
      }
      is AudioBackendMessage,
      is BleBackendMessage -> {
        handlerScheduler.schedule(message)
      }
      // TMN interactions run on the TMN handler only when TMN threading is enabled.
      is TmnInteraction -> {
        // The flag is read for each message, so toggling it changes the route of later TMN
        // interactions.
        if (features.isEnabled(ENABLE_TMN_THREADING)) {
          tmnHandlerScheduler.schedule(message)
        } else {
          handlerScheduler.schedule(message)
        }
      }
      else -> {
        // Every remaining input shares the handler scheduler with the audio and BLE backend
        // messages.
        handlerScheduler.schedule(message)
      }
    }
  }
}
