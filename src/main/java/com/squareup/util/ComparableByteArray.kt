package com.squareup.util

/** A byte array that is equal to another holding the same bytes. */
class ComparableByteArray(val bytes: ByteArray) {
  override fun equals(other: Any?) = other is ComparableByteArray && other.bytes.contentEquals(bytes)

  override fun hashCode() = bytes.contentHashCode()

  override fun toString() = "ComparableByteArray(${bytes.size} bytes)"
}
