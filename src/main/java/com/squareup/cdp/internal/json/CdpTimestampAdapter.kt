/*
 * Converts Long epoch milliseconds to and from UTC timestamp strings for Moshi fields marked
 * @CdpTimestamp. The nullable variants map null to null and otherwise delegate to the non-null
 * ones, and each thread reuses its own formatter.
 */
package com.squareup.cdp.internal.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class CdpTimestampAdapter(
  private val simpleDateFormatLocal: ThreadLocal<SimpleDateFormat> =
    object : ThreadLocal<SimpleDateFormat>() {
      override fun initialValue(): SimpleDateFormat? {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply {
          timeZone = TimeZone.getTimeZone("UTC")
        }
      }
    }
) {
  // SimpleDateFormat is not thread-safe, so each thread gets its own instance from the
  // ThreadLocal.
  private val dateFormatter: SimpleDateFormat
    get() = simpleDateFormatLocal.get()!!

  @ToJson
  fun toJsonNullable(@CdpTimestamp timestamp: Long?): String? {
    return timestamp?.let { toJson(it) }
  }

  @ToJson
  fun toJson(@CdpTimestamp timestamp: Long): String {
    // For example, 0L formats as 1970-01-01T00:00:00.000+0000.
    return dateFormatter.format(Date(timestamp))
  }

  @CdpTimestamp
  @FromJson
  fun fromJsonNullable(timestamp: String?): Long? {
    return timestamp?.let { fromJson(it) }
  }

  @CdpTimestamp
  @FromJson
  fun fromJson(timestamp: String): Long {
    return dateFormatter.parse(timestamp)?.time!!
  }
}
