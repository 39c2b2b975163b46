package com.squareup.payment.offline

import com.squareup.analytics.StoreAndForwardAnalytics
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.logging.RemoteLog
import com.squareup.payment.OfflineModeMonitor
import com.squareup.posencryption.JweEncryptor
import com.squareup.settings.QueueBertStoreAndForwardKey
import com.squareup.settings.StoreAndForwardKeyProvider
import com.squareup.thread.executor.MainThread
import com.squareup.util.Clock
import com.squareup.util.Times
import dagger.Lazy
import java.security.cert.CertificateException
import java.text.ParseException
import javax.inject.Inject
import logcat.LogPriority
import logcat.LogcatLogger
import mortar.MortarScope
import okio.ByteString.Companion.decodeBase64
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(LoggedInScope::class)
@SingleIn(LoggedInScope::class)
open class RealQueueBertPublicKeyManager @Inject constructor(
  private val storeAndForwardKeyProvider: StoreAndForwardKeyProvider,
  private val analytics: StoreAndForwardAnalytics,
  private val mainThread: MainThread,
  offlineModeMonitorLazy: Lazy<OfflineModeMonitor>,
  private val clock: Clock
) : QueueBertPublicKeyManager {
  // We wrap the call to checkEncryptor in a Runnable so the offline monitor can be Lazy.
  private val checkEncryptor =
    Runnable { offlineModeMonitorLazy.get().checkEncryptor() }

  // Holds the short lived encryptor.
  private var shortLivedEncryptor: EncryptorInfo? = null

  // Holds the long lived encryptor used for bills.
  private var longLivedEncryptor: EncryptorInfo? = null

  /**
   * Pairs a parsed public key with the encryptor built from it. Either field may be null until a
   * valid key arrives, or after a new key ID replaces the key.
   */
  class EncryptorInfo {
    var publicKey: ParsedStoreAndForwardKey? = null
    var encryptor: JweEncryptor<ParsedStoreAndForwardKey>? = null
  }

  init {
    shortLivedEncryptor = EncryptorInfo()
    longLivedEncryptor = EncryptorInfo()
  }

  /**
   * Note: This method needs to stay synchronized to make sure
   * we don't end up creating multiple instances of a JweEncryptor
   */
  @Synchronized override fun getEncryptor(): JweEncryptor<ParsedStoreAndForwardKey>? {
    return getEncryptor(shortLivedEncryptor)
  }

  /**
   * Returns the bill encryptor.
   *
   * Note: This method needs to stay synchronized to make sure
   * we don't end up creating multiple instances of a JweEncryptor
   */
  @Synchronized override fun getBillEncryptor(): JweEncryptor<ParsedStoreAndForwardKey>? {
    return getEncryptor(longLivedEncryptor)
  }

  @Synchronized private fun getEncryptor(
    encryptorInfo: EncryptorInfo?
  ): JweEncryptor<ParsedStoreAndForwardKey>? {
    // Keys are re-read from the provider on every call, so a new key ID replaces the cached key
    // and encryptor before the checks below.
    updateEncryptionKeys()
    // This is null only after clearKeys. From then on every call logs no encryptor and returns
    // null.
    if (encryptorInfo == null) {
      analytics.logNoEncryptor()
      return null
    }
    // Check if we've got an existing encryptor that hasn't expired, and
    // if so, return that.
    if (encryptorInfo.encryptor != null &&
      !encryptorInfo.encryptor!!.isExpired) {
      return encryptorInfo.encryptor
    }

    // Clear any previously cached encryptor, since it may have expired.
    encryptorInfo.encryptor = null

    // An expired key leaves the encryptor null rather than building one that is already expired.
    if (encryptorInfo.publicKey == null || encryptorInfo.publicKey!!.isExpired) {
      val logger = LogcatLogger.logger
      if (logger.isLoggable(LogPriority.DEBUG)) {
        logger.log(
            LogPriority.DEBUG, "RealQueueBertPublicKeyManager",
            "Invalid or expired QueueBert public key"
        )
      }
      analytics.logInvalidKey()
    } else {
      try {
        // A CertificateException leaves the encryptor null, so the check below also logs no
        // encryptor.
        encryptorInfo.encryptor = JweEncryptor(
            encryptorInfo.publicKey!!, ParsedStoreAndForwardKey.Companion.ADAPTER)
      } catch (exception: CertificateException) {
        RemoteLog.w(exception, "Bad QueueBert public key certificate")
        analytics.logBadCertificate()
      }
    }

    if (encryptorInfo.encryptor == null) {
      analytics.logNoEncryptor()
    }

    return encryptorInfo.encryptor
  }

  @Synchronized override fun clearKeys() {
    shortLivedEncryptor = null
    longLivedEncryptor = null
  }

  private fun updateEncryptionKeys() {
    val shortLivedKey = storeAndForwardKeyProvider.provideStoreAndForwardKey()
    updateKey(shortLivedKey, shortLivedEncryptor)

    val longLivedKey = storeAndForwardKeyProvider.provideStoreAndForwardBillKey()
    updateKey(longLivedKey, longLivedEncryptor)
  }

  private fun updateKey(
    storeAndForwardKey: QueueBertStoreAndForwardKey?,
    encryptorInfo: EncryptorInfo?
  ) {
    // A missing key keeps whatever key is already cached. Only the account status event is logged.
    if (storeAndForwardKey == null) {
      analytics.logBadAccountStatus()
    } else {
      setEncryptionKey(encryptorInfo, storeAndForwardKey)
    }
  }

  override fun onEnterScope(scope: MortarScope) {
    // Rely on onExitScope for QueueBertPublicKeyManager
  }

  override fun onExitScope() {
    mainThread.cancel(checkEncryptor)
  }

  /**
   * Note: This method needs to stay synchronized to make sure
   * we don't end up creating multiple instances of a JweEncryptor
   */
  @Synchronized private fun setEncryptionKey(
    encryptorInfo: EncryptorInfo?,
    storeAndForwardKey: QueueBertStoreAndForwardKey
  ) {
    val id = storeAndForwardKey.bletchley_key_id
    val expiration = storeAndForwardKey.expiration
    val certificateString = storeAndForwardKey.raw_certificate

    // Malformed updates are rejected before the ID comparison, so they never discard a working
    // cached key.
    if (id.isNullOrBlank() || expiration.isNullOrBlank() ||
      certificateString.isNullOrBlank()) {
      RemoteLog.w(NullPointerException("Invalid public key " + storeAndForwardKey))
      analytics.logInvalidKey()
      return
    }

    if (encryptorInfo != null) {
      // If the bletchley key id is different, throw away our cached key and encryptor.
      val publicKey = encryptorInfo.publicKey
      // Returning early here also skips rescheduling checkEncryptor, and the new expiration string
      // is never parsed.
      if (publicKey != null && id == publicKey.bletchleyKeyId) {
        // Same ID = nothing to update.
        return
      }
    }

    val expiration_ms: Long
    try {
      // A value that isn't ISO 8601 is logged, and the cached key is kept.
      expiration_ms = Times.parseIso8601Date(storeAndForwardKey.expiration).time
    } catch (e: ParseException) {
      RemoteLog.w(e, "Bad public key expiration date: " + storeAndForwardKey.expiration)
      analytics.logInvalidKeyExpiration()
      return
    }

    // okio returns null for input that isn't valid Base64.
    val certificate = storeAndForwardKey.raw_certificate?.decodeBase64()
    if (certificate == null) {
      RemoteLog.w(IllegalArgumentException(
          "Cannot decode raw certificate: " + storeAndForwardKey.raw_certificate))
      analytics.logInvalidKey()
      return
    }

    // Store our public key and drop any cached encryptor.
    encryptorInfo?.publicKey = ParsedStoreAndForwardKey(
        clock, storeAndForwardKey.bletchley_key_id, certificate.toByteArray(),
        expiration_ms)

    // Clearing the encryptor makes the next getEncryptor build one from the new key.
    encryptorInfo?.encryptor = null

    // Check on the encryptor as soon as we expect it to be expired.
    val timeUntilExpiration = expiration_ms - clock.currentTimeMillis
    // For example, an expiration 10 minutes after now gives a delay of 600000 ms. This still runs
    // when encryptorInfo is null after clearKeys.
    mainThread.executeDelayed(checkEncryptor, timeUntilExpiration)
  }
}
