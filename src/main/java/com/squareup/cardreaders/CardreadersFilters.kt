/*
 * Predicates that classify a Cardreader, or a single interaction's readiness, by the types of its
 * Readiness values. An interaction counts as usable unless it is NotConnected,
 * SecureSessionNotReady or FirmwareUpdateNotReady. Felica tap also accepts a secure session that
 * failed because the reader is offline. The aggregate checks look at swipe, dip, tap and tmn tap
 * only, never at recording.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreaders.Cardreader.Connected
import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.cardreaders.SecureSessionReadiness.NotReady.WaitingForSecureSession

public object CardreadersFilters {
  /**
   * All the readiness of interactions isn't in FwUp not ss not ready
   */
  public fun Cardreader.maybeReady(): Boolean =
    when (this) {
      is Connected -> {
        // True only when none of the four interactions is blocked by a secure session or a
        // firmware update. Any non-Connected reader gives false.
        with(interactionReadiness) {
          !containsOfType<NotReady.SecureSessionNotReady>() &&
            !containsOfType<NotReady.FirmwareUpdateNotReady>()
        }
      }

      else -> false
    }

  public fun Cardreader.connecting(): Boolean =
    when (this) {
      is Connected -> {
        // True while at least one interaction waits for its secure session, which marks a
        // connected reader as still connecting.
        interactionReadiness.isWaitingForSecureSession()
      }

      else -> false
    }

  /**
   * The function must be inline with a reified type, because the is T checks need the type at
   * runtime.
   */
  public inline fun <reified T : Readiness> InteractionReadiness.containsOfType(): Boolean =
    swipeReady is T || emvDipReady is T || emvTapReady is T || tmnTapReady is T

  public fun InteractionReadiness.supportsSwipe(): Boolean = swipeReady.isReady()
  public fun InteractionReadiness.supportsDip(): Boolean = emvDipReady.isReady()
  public fun InteractionReadiness.supportsTap(): Boolean = emvTapReady.isReady()
  public fun InteractionReadiness.supportFelicaCards(): Boolean = tmnTapReady.isTmnReady()
  public fun Connected.supportExternalTap(): Boolean {
    // Decided by reader type alone, not by readiness.
    return this.type in listOf(CardreaderType.R12, CardreaderType.R12C, CardreaderType.R12D)
  }

  public fun Connected.supportEcrTap(): Boolean {
    return this.type in listOf(CardreaderType.ECR)
  }

  public fun Readiness.isReady(): Boolean {
    return this !is NotReady.NotConnected &&
      this !is NotReady.SecureSessionNotReady &&
      this !is NotReady.FirmwareUpdateNotReady
  }

  /**
   * Differs from isReady only in accepting SecureSessionNotReady when its details are
   * ReaderOffline.
   */
  public fun Readiness.isTmnReady(): Boolean {
    return this !is NotReady.NotConnected &&
      (secureSessionOffline() || this !is NotReady.SecureSessionNotReady) &&
      this !is NotReady.FirmwareUpdateNotReady
  }

  /**
   * Check if the secure session is not ready because of a reader offline details.
   */
  public fun Readiness.secureSessionOffline(): Boolean {
    return this is NotReady.SecureSessionNotReady &&
      this.details is SecureSessionReadiness.NotReady.Failed.ReaderOffline
  }

  /**
   * True when any of the four interactions reports InPayment.
   */
  public fun InteractionReadiness.isInPayment(): Boolean =
    swipeReady is NotReady.InPayment ||
      emvDipReady is NotReady.InPayment ||
      emvTapReady is NotReady.InPayment ||
      tmnTapReady is NotReady.InPayment

  public fun InteractionReadiness.isWaitingForSecureSession(): Boolean =
    (swipeReady as? NotReady.SecureSessionNotReady)?.details is WaitingForSecureSession ||
      (emvDipReady as? NotReady.SecureSessionNotReady)?.details is WaitingForSecureSession ||
      (emvTapReady as? NotReady.SecureSessionNotReady)?.details is WaitingForSecureSession ||
      (tmnTapReady as? NotReady.SecureSessionNotReady)?.details is WaitingForSecureSession
}
