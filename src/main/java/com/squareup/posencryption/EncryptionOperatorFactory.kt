/*
 * Seals a plaintext with AES-GCM, binding the extra authenticated data, and returns the IV,
 * ciphertext and tag separately so a caller can lay them out as it needs.
 */
package com.squareup.posencryption

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject

/** Encrypts with AES-GCM under a fresh random IV. */
class EncryptionOperatorFactory @Inject constructor() {
  private val random = SecureRandom()

  /** [plaintext] encrypted under [key], authenticating [aad] too. */
  fun encrypt(key: SecretKey, aad: ByteArray, plaintext: ByteArray): Encrypted {
    // A fresh random 12-byte IV on every call.
    val iv = ByteArray(12).also { random.nextBytes(it) }
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
    cipher.updateAAD(aad)
    val out = cipher.doFinal(plaintext)
    // doFinal appends the 16-byte tag (the 128 bits set above). For 8 bytes of plaintext, out has
    // 24 bytes, split as 0..8 and 8..24.
    return Encrypted(iv, out.copyOfRange(0, out.size - 16), out.copyOfRange(out.size - 16, out.size))
  }

  class Encrypted(val iv: ByteArray, val ciphertext: ByteArray, val tag: ByteArray)
}
