package com.squareup.posencryption

import java.io.ByteArrayInputStream
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.spec.MGF1ParameterSpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

/** Encrypts for the holder of a certificate's key (JWE); [key] gives the certificate and expiry. */
class JweEncryptor<T>(
  val key: T,
  private val adapter: KeyAdapter<T>
) {
  /** How a key type gives its X.509 certificate and expiry. */
  interface KeyAdapter<T> {
    fun certificate(key: T): ByteArray

    fun isExpired(key: T): Boolean
  }

  /** The certificate's public key; reading it fails here, at construction, for a bad certificate. */
  val publicKey: PublicKey = try {
    CertificateFactory.getInstance("X.509")
      .generateCertificate(ByteArrayInputStream(adapter.certificate(key)))
      .publicKey
  } catch (e: IllegalArgumentException) {
    throw CertificateException(e)
  }

  val isExpired: Boolean get() = adapter.isExpired(key)

  /**
   * [plaintext] as a JWE in compact form: a fresh AES-256-GCM content key, wrapped with the
   * certificate's RSA key (RSA-OAEP-256), the header as the additional authenticated data.
   */
  fun encrypt(plaintext: ByteArray): String {
    val base64 = Base64.getUrlEncoder().withoutPadding()
    val header = base64.encodeToString("""{"alg":"RSA-OAEP-256","enc":"A256GCM"}""".toByteArray())
    val contentKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
    val wrappedKey = Cipher.getInstance("RSA/ECB/OAEPPadding").run {
      val oaep = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
      init(Cipher.ENCRYPT_MODE, publicKey, oaep)
      doFinal(contentKey.encoded)
    }
    val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
    val sealed = Cipher.getInstance("AES/GCM/NoPadding").run {
      init(Cipher.ENCRYPT_MODE, SecretKeySpec(contentKey.encoded, "AES"), GCMParameterSpec(128, iv))
      updateAAD(header.toByteArray(Charsets.US_ASCII))
      doFinal(plaintext)
    }
    val cipherText = sealed.copyOfRange(0, sealed.size - 16)
    val tag = sealed.copyOfRange(sealed.size - 16, sealed.size)
    return listOf(header, base64.encodeToString(wrappedKey), base64.encodeToString(iv),
      base64.encodeToString(cipherText), base64.encodeToString(tag)).joinToString(".")
  }
}
