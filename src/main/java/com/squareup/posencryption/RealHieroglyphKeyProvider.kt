package com.squareup.posencryption

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.util.Base64
import com.squareup.cryptoattestation.compatibilitycheck.KeyProvisionCompatibilityChecker
import com.squareup.ms.MinesweeperTicket
import com.squareup.posencryption.HieroglyphKeyProvider.KEY_TYPE
import java.io.IOException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.MGF1ParameterSpec
import java.security.spec.RSAKeyGenParameterSpec
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Fetches the Hieroglyph keys from [service]: it makes a key pair, sends its public key with the merchant and the
 * Minesweeper ticket, and unwraps the keys the server sends back with its private key. The keys are held in
 * memory; their expiry is kept per merchant in [expirationCache].
 */
class RealHieroglyphKeyProvider(
  private val service: HieroglyphService,
  private val minesweeperTicket: MinesweeperTicket,
  private val keyPairGenerator: KeyPairGeneratorTestWrapper,
  private val keyGenSpec: KeyGenAlgorithmParameterSpecTestWrapper,
  private val wrappedKeySpec: WrappedKeyAlgorithmParameterSpecTestWrapper,
  private val expirationCache: HieroglyphKeyExpirationCache,
  private val merchantToken: String?,
  private val compatibilityChecker: KeyProvisionCompatibilityChecker
) : HieroglyphKeyProvider {
  private val keys = ConcurrentHashMap<KEY_TYPE, HieroglyphKey>()

  @Synchronized
  override fun fetchKeys(force: Boolean) {
    if (!force && KEY_TYPE.entries.all { hasValidKey(it) }) return
    val report = compatibilityChecker.compatibilityReport()
    if (!report.canImportKeys) throw IOException("${report.deviceModel} can't take imported keys")
    val keyPair = keyPairGenerator.generateKeyPair(keyGenSpec.keyGenSpec())
    val response = service.fetchKeys(
      HieroglyphKeysRequest(
        publicKey = keyPair.public.encoded.base64(),
        merchantToken = merchantToken,
        minesweeperTicket = minesweeperTicket.getTicket()?.base64()
      )
    ).execute()
    val body = response.body()
    body?.denial?.let { throw BackendDenyException(it.uxHint, it.localizedTitle, it.localizedDescription) }
    val wrappedKeys = body?.keys
    if (!response.isSuccessful || wrappedKeys == null) throw IOException("Hieroglyph key fetch failed: ${response.code()}")
    for (wrapped in wrappedKeys) {
      val keyType = KEY_TYPE.valueOf(wrapped.keyType)
      keys[keyType] = HieroglyphKey(wrapped.keyId, unwrap(keyPair, wrapped, keyType), wrapped.expiresAtMillis)
      expirationCache.put(keyType, wrapped.expiresAtMillis)
    }
  }

  private fun unwrap(keyPair: KeyPair, wrapped: WrappedHieroglyphKey, keyType: KEY_TYPE): SecretKey {
    val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
    cipher.init(Cipher.UNWRAP_MODE, keyPair.private, wrappedKeySpec.wrappedKeySpec())
    val algorithm = if (keyType == KEY_TYPE.PIN_KEY || keyType == KEY_TYPE.PAN_KEY) "AES" else "HmacSHA256"
    return cipher.unwrap(Base64.decode(wrapped.wrappedKey, Base64.NO_WRAP), algorithm, Cipher.SECRET_KEY) as SecretKey
  }

  override fun getKeyExpiration(keyType: KEY_TYPE): Long? = keys[keyType]?.let { expirationCache.get(keyType) }

  override fun hasValidKey(keyType: KEY_TYPE): Boolean =
    (getKeyExpiration(keyType) ?: 0L) > System.currentTimeMillis()

  override fun getKey(keyType: KEY_TYPE): HieroglyphKey? = keys[keyType]?.takeIf { hasValidKey(keyType) }

  private fun ByteArray.base64() = Base64.encodeToString(this, Base64.NO_WRAP)

  /** Makes the key pair that the server wraps the keys for. */
  fun interface KeyPairGeneratorTestWrapper {
    fun generateKeyPair(spec: AlgorithmParameterSpec): KeyPair
  }

  /** How that key pair is made. */
  fun interface KeyGenAlgorithmParameterSpecTestWrapper {
    fun keyGenSpec(): AlgorithmParameterSpec
  }

  /** How the keys are wrapped. */
  fun interface WrappedKeyAlgorithmParameterSpecTestWrapper {
    fun wrappedKeySpec(): AlgorithmParameterSpec
  }

  /** The keys' expiry (epoch milliseconds) by type, kept in the app's preferences for one merchant. */
  class HieroglyphKeyExpirationCache(application: Application, merchantToken: String?) {
    private val prefs = application.getSharedPreferences("hieroglyph-keys-${merchantToken ?: "none"}", MODE_PRIVATE)

    fun get(keyType: KEY_TYPE): Long? = if (prefs.contains(keyType.name)) prefs.getLong(keyType.name, 0L) else null

    fun put(keyType: KEY_TYPE, expiresAtMillis: Long) = prefs.edit().putLong(keyType.name, expiresAtMillis).apply()
  }

  /** The server refused to give keys; [localizedTitle] and [localizedDescription] are for the user. */
  class BackendDenyException(
    val uxHint: String?,
    val localizedTitle: String?,
    val localizedDescription: String?
  ) : Exception("Hieroglyph key fetch denied: $localizedTitle")

  companion object {
    /** An RSA pair made in software (the JVM's provider). */
    val RSA_KEY_PAIR_GENERATOR = KeyPairGeneratorTestWrapper { spec ->
      KeyPairGenerator.getInstance("RSA").apply { initialize(spec) }.generateKeyPair()
    }
    val RSA_KEY_GEN_SPEC = KeyGenAlgorithmParameterSpecTestWrapper { RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4) }
    val OAEP_SHA256_SPEC = WrappedKeyAlgorithmParameterSpecTestWrapper {
      OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
    }
  }
}
