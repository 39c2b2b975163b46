package com.squareup.posencryption

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.random.Random

/** Utility for deriving pseudopans. */
object PseudopanUtils {

  /**
   * Derive a PAN from extracted card data. This method uses sha256 to generate a pseudo pan based on this data.
   */
  @Throws(NoSuchAlgorithmException::class)
  fun derivePseudopanFromExtractedPan(
    extractedPanData: ByteArray,
    randomLength: Int
  ): ByteArray {
    val sha256 = createHash(extractedPanData)
    var ppanString = ""
    for (index in 0 until randomLength) {
      // These bytes are ASCII hex characters, so each one is positive and % 10 gives a single
      // digit. randomLength above 64 overruns the hash.
      ppanString += sha256[index] % 10
    }
    return ppanString.formatPseudopan()
  }

  fun getRandomPanLength(): Int {
    return (12..19).random()
  }

  fun generateRandomPseudopan(): ByteArray {
    val panLength = getRandomPanLength()
    return List(panLength) {
      Random.nextInt(0, 10)
    }.joinToString("").formatPseudopan()
  }

  private fun String.formatPseudopan(): ByteArray {
    // The leading digit is length − 12, giving 0–7 for lengths 12–19. It is padded to 32 hex
    // characters, which makes 16 bytes. For example, 12 digits start with 0x01.
    return "${length - 12}$this".padEnd(32, '0').also { check(it.length % 2 == 0) { "Must have an even length" } }
      .chunked(2) { it.toString().toInt(16).toByte() }.toByteArray()
  }

  /**
   * Creates Sha256 hash of the input.
   */
  @Throws(NoSuchAlgorithmException::class)
  private fun createHash(input: ByteArray): ByteArray {
    val digest = MessageDigest.getInstance("SHA-256")
    digest.update(input)

    val mdbytes = digest.digest()
    val sb = StringBuilder(mdbytes.size * 2)
    mdbytes.joinTo(sb, "") { "%02x".format(it) }

    // Return the hex string of the digest as UTF-8 bytes.
    return sb.toString().toByteArray()
  }
}
