package com.squareup.sdk.mobilepayments.shared

import com.squareup.util.Times
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.time.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/**
 * Common and shared date, time formatter that provide consistent parsing and formatting.
 */
class DateTimeFormat @Inject constructor() {

  /**
   * Converts duration from [Long] to string represent duration of RFC3339 format.
   * PT[hours]H[minutes]M, example, 8 hours, 45 minutes and 0 seconds – PT8H45M
   * A duration shorter than a minute is reported as one minute.
   */
  fun toRfc3339Duration(duration: Long?): String? =
      duration?.let {
        // Whole hours first, then whole minutes of the remainder. Example: 31,500,000 ms gives 8
        // hours, leaving 2,700,000 ms, so the result is "PT8H45M".
        val hours = it / MS_PER_HOUR
        // Leftover seconds are dropped, so 59,999 ms gives 0 minutes and 0 hours, which the next
        // line reports as "PT0H1M".
        val minutes = (it - (MS_PER_HOUR * hours)) / MS_PER_MINUTE

        "PT${hours}H${if ((minutes == 0L) && (hours == 0L)) 1 else minutes}M"
      }

  /**
   * Returns a UTC time string in RFC 3339 format: 'YYYY-MM-DDTHH:mm:ssZ'
   * Example: `2021-06-08T15:08:26Z`
   */
  fun getCurrentTimeRFC3339(): String {
    val date = Date()

    // 'Z' is a literal, not a zone field, so the output is only correct because the zone is forced
    // to UTC.
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
      timeZone = TimeZone.getTimeZone("UTC") // Set the timezone to UTC explicitly
    }

    return format.format(date)
  }

  /**
   * Returns current UTC time as number of second since 1970-01-01T00:00:00Z epoch.
   */
  fun getCurrentTimeEpochSecond(): Long = LocalDateTime
      .now(ZoneOffset.UTC)
      .toEpochSecond(ZoneOffset.UTC)

  fun getCurrentLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(
      Instant.ofEpochMilli(Date().time),
      ZoneOffset.UTC
  )

  companion object {
    private const val MS_PER_HOUR = 1000 * 60 * 60
    private const val MS_PER_MINUTE = 1000 * 60

    private val RFC_3339 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    // Throws ParseException when the text does not match the millisecond pattern of RFC_3339.
    @Throws(ParseException::class)
    fun String.toRFC3339Date(): Date = replace("Z", "-0000")
        .run {
          // The pattern's Z needs "+0200", so a colon in "+02:00" is removed. The length check
          // keeps the index from going negative on very short input.
          var timeZonePos = length - 3
          if (length > 2 && this[timeZonePos] == ':') {
            substring(0, timeZonePos) + substring(timeZonePos + 1, this.length)
          } else {
            this
          }
        }
        .let { RFC_3339.parse(it)!! }

    fun Long.millisAsIso8601(): String = Times.asIso8601(Date(this), TimeZone.getDefault())

    // Throws IllegalArgumentException when the text is not a valid Kotlin Duration string.
    fun String.toLongDuration(): Long = Duration.parse(this).inWholeMilliseconds
  }
}
