package com.squareup.cardreaders

import android.nfc.Tag
import android.nfc.tech.IsoDep
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mortar.MortarScope
import mortar.Scoped

/** Exchanges commands (APDUs) with one card held to this device's NFC antenna. */
class TagCommunication @AssistedInject constructor(
  @Assisted private val tag: Tag,
  private val teardownRunner: TagCommunicationTeardownRunner,
) {
  private val isoDep: IsoDep? = IsoDep.get(tag)

  /** The card's answer to [command], or null when the card is gone or speaks no ISO-DEP. */
  suspend fun transceive(command: ByteArray): ByteArray? = withContext(teardownRunner.ioContext) {
    val dep = isoDep ?: return@withContext null
    try {
      if (!dep.isConnected) {
        dep.connect()
        teardownRunner.track(dep)
      }
      dep.transceive(command)
    } catch (e: IOException) {
      null
    }
  }

  /** Lets the card go; done off the main thread, and also when the app's scope ends. */
  fun close() = teardownRunner.close(isoDep)

  @AssistedFactory
  interface Factory {
    fun create(tag: Tag): TagCommunication
  }
}

/** Closes the connections to cards on the IO thread, and any still open when the app's scope ends. */
class TagCommunicationTeardownRunner @Inject constructor(
  val ioContext: CoroutineContext,
) : Scoped {
  private var scope = CoroutineScope(SupervisorJob() + ioContext)
  private val openIsoDeps = mutableSetOf<IsoDep>()

  internal fun track(isoDep: IsoDep) {
    synchronized(openIsoDeps) { openIsoDeps += isoDep }
  }

  fun close(isoDep: IsoDep?) {
    if (isoDep == null) return
    scope.launch {
      try {
        isoDep.close()
      } catch (e: IOException) {
        // The card is already gone.
      }
      synchronized(openIsoDeps) { openIsoDeps -= isoDep }
    }
  }

  override fun onEnterScope(scope: MortarScope) {
    this.scope = CoroutineScope(SupervisorJob() + ioContext)
  }

  override fun onExitScope() {
    scope.cancel()
    val remaining = synchronized(openIsoDeps) { openIsoDeps.toList().also { openIsoDeps.clear() } }
    remaining.forEach {
      try {
        it.close()
      } catch (e: IOException) {
        // The card is already gone.
      }
    }
  }
}
