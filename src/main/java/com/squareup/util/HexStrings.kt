package com.squareup.util

import java.util.Random

private const val HEX_CHARS = "0123456789ABCDEF"
private const val HEX_STRING_FORMAT = "0x%02X"

/**
 * Generates a string of [length] random characters from the range `0...9A...F`.
 */
@JvmOverloads
public fun Random.randomHexString(length: Int = 10): String =
  generateSequence { HEX_CHARS[nextInt(HEX_CHARS.length)] }.take(length).joinToString("")

/**
 * Requirement is that the target string is of even length, and that every character is a
 * valid hexadecimal character, i.e. either `0123456789ABCDEF` or lower-case `abcdef`.
 *
 * @return the target string as decoded `ByteArray` or null if the string is malformed
 */
public fun String.hexStringToByteArray(): ByteArray? {
  // Odd lengths are rejected; an empty string yields an empty array.
  if (length % 2 == 1) return null

  val output = ByteArray(length / 2)

  for (i in indices step 2) {
    // ignoreCase lets lower-case digits match; any other character gives -1.
    val firstDigit = HEX_CHARS.indexOf(get(i), ignoreCase = true)
    val secondDigit = HEX_CHARS.indexOf(get(i + 1), ignoreCase = true)
    if (firstDigit < 0 || secondDigit < 0) {
      return null
    }

    // Example: "A7" gives 10 shl 4 or 7 = 0xA7, stored at index i shr 1.
    output[i shr 1] = firstDigit.shl(4).or(secondDigit).toByte()
  }

  return output
}

/**
 * Example: byteArrayOf(10, -1) gives "[0x0A 0xFF]".
 */
@JvmOverloads
public fun ByteArray.toHexString(
  delimiter: Char = ' ',
  startChar: Char = '[',
  endChar: Char = ']'
): String = joinToString(
  separator = delimiter.toString(),
  prefix = startChar.toString(),
  postfix = endChar.toString()
) { HEX_STRING_FORMAT.format(it) }
