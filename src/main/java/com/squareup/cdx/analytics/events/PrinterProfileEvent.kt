/*
 * Builds PrinterEs2Event objects for printer profile and print-width analytics. Each factory
 * prefixes the caller's event value with a tag, packs its optional details into a JSON object and
 * passes a fixed third argument: a PeripheralEventValue or the profiles API name. Null optional
 * arguments are left out of the map, so a call with none of them encodes as "{}".
 */
package com.squareup.cdx.analytics.events

import com.squareup.cdx.analytics.PeripheralAnalytics
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

private const val PRINTER_PROFILE_TAG = "[Printer Profiles]"
private const val PRINTER_PROFILE_API_EVENTNAME = "Printer Profiles API"
private const val PRINTER_DETAILS_TAG = "[PrinterDetailsUI]"
private const val RAWDATA_PROFILE_ID_KEY = "profile_id"
private const val RAWDATA_PROFILE_IDS_KEY = "profile_ids"
private const val RAWDATA_FAILURE_REASON_KEY = "failure_reason"
private const val RAWDATA_RETRY_COUNT_KEY = "retry_count"
private const val RAWDATA_DEVICES_COUNT_KEY = "devices_count"

/**
 * Raw data here is plain text, not JSON: joinToString uses ", " by default, so ["a","b"] becomes
 * "a, b" and an empty list becomes "".
 */
fun forPrinterProfilesError(
  eventValue: String,
  localPrinterIds: List<String>,
) = PrinterEs2Event(
  "$PRINTER_PROFILE_TAG $eventValue",
  localPrinterIds.joinToString(),
  PeripheralEventValue.ERROR.value
)

fun forPrinterProfilesAction(
  eventValue: String,
  profileId: String? = null,
  devicesCount: Int? = null
) = PrinterEs2Event(
  "$PRINTER_PROFILE_TAG $eventValue",
  Json.encodeToString(
    buildMap {
      profileId?.let {
        put(RAWDATA_PROFILE_ID_KEY, it)
      }

      // The count is turned into a string so the map stays Map<String, String> for encoding;
      // devicesCount = 3 gives {"devices_count":"3"}.
      devicesCount?.let {
        put(RAWDATA_DEVICES_COUNT_KEY, it.toString())
      }
    }
  ),
  PeripheralEventValue.ACTION.value
)

fun forPrinterProfilesView(
  eventValue: String,
  profileId: String? = null,
  devicesCount: Int? = null
) = PrinterEs2Event(
  "$PRINTER_PROFILE_TAG $eventValue",
  Json.encodeToString(
    buildMap {
      profileId?.let {
        put(RAWDATA_PROFILE_ID_KEY, it)
      }

      devicesCount?.let {
        put(RAWDATA_DEVICES_COUNT_KEY, it.toString())
      }
    }
  ),
  PeripheralEventValue.VIEW.value
)

fun forPrinterProfilesApi(
  eventValue: String,
  retryCount: Int? = null,
  failureReason: String? = null,
  profileIds: List<String>? = null
) = PrinterEs2Event(
  "$PRINTER_PROFILE_TAG $eventValue",
  Json.encodeToString(
    buildMap {
      retryCount?.let {
        put(RAWDATA_RETRY_COUNT_KEY, it.toString())
      }
      failureReason?.let {
        put(RAWDATA_FAILURE_REASON_KEY, it)
      }

      // IDs are joined with a bare comma, unlike the error factory's ", ": ["p1","p2"] becomes
      // "p1,p2".
      profileIds?.let {
        put(RAWDATA_PROFILE_IDS_KEY, it.joinToString(","))
      }
    }
  ),
  PRINTER_PROFILE_API_EVENTNAME
)

/**
 * The data is encoded through the base PeripheralAnalytics serializer, not the subclass's own
 * serializer.
 */
fun forChangePrintWidth(
  rawData: PeripheralAnalytics.ChangePrintWidthAnalytics
): PrinterEs2Event = PrinterEs2Event(
  "$PRINTER_DETAILS_TAG Change print width",
  Json.encodeToString(PeripheralAnalytics.serializer(), rawData),
  PeripheralEventValue.ACTION.value
)
