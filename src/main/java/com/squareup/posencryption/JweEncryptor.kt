package com.squareup.posencryption

import java.io.ByteArrayInputStream
import java.security.PublicKey
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory

/** Encrypts for the holder of a certificate's key (JWE); [key] gives the certificate and expiry. */
class JweEncryptor<T>(
  private val key: T,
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
}
