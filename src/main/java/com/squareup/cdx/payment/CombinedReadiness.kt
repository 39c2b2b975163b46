package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness

/** How ready the readers are together: for each kind of interaction, ready if one reader is. */
data class CombinedReadiness(val combinedInteractionReadinessState: InteractionReadiness)

/**
 * Combines the readiness of the connected smart readers: a kind of interaction is ready when one
 * reader is ready for it, else it takes the first reader's reason; with no reader, not connected.
 */
fun combineReadiness(cardreaders: List<Cardreader>): CombinedReadiness {
  val readiness = cardreaders.filterIsInstance<Cardreader.Connected.ConnectedSmart>().map { it.interactionReadiness }
  fun combine(of: (InteractionReadiness) -> Readiness): Readiness =
    readiness.map(of).let { all -> all.firstOrNull { it is Readiness.Ready } ?: all.firstOrNull() }
      ?: Readiness.NotReady.NotConnected
  return CombinedReadiness(
    InteractionReadiness(
      swipeReady = combine { it.swipeReady },
      emvDipReady = combine { it.emvDipReady },
      emvTapReady = combine { it.emvTapReady },
      tmnTapReady = combine { it.tmnTapReady },
      recordReady = combine { it.recordReady },
      cardInserted = readiness.any { it.cardInserted },
    )
  )
}

/** [readiness] with every kind that a reader is ready for made not ready for [reason]; the others keep theirs. */
fun notConnectedOr(readiness: InteractionReadiness, reason: Readiness.NotReady): InteractionReadiness {
  fun or(it: Readiness) = if (it is Readiness.Ready) reason else it
  return readiness.copy(
    swipeReady = or(readiness.swipeReady),
    emvDipReady = or(readiness.emvDipReady),
    emvTapReady = or(readiness.emvTapReady),
    tmnTapReady = or(readiness.tmnTapReady),
    recordReady = or(readiness.recordReady),
  )
}
