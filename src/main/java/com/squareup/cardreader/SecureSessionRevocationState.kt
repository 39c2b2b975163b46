package com.squareup.cardreader

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the server revoked this device's secure sessions with its readers, and what the seller is
 * told; one for the app, shared by every reader's features.
 */
@SingleIn(AppScope::class)
class SecureSessionRevocationState @Inject constructor() {
  data class Revocation(val title: String, val description: String)

  private val mutableRevocation = MutableStateFlow<Revocation?>(null)

  val revocation: StateFlow<Revocation?> get() = mutableRevocation

  fun revoke(revocation: Revocation) {
    mutableRevocation.value = revocation
  }

  fun clear() {
    mutableRevocation.value = null
  }
}
