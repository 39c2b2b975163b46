/*
 * Reader error event that adds an error description to ReaderEs2Event. It forwards the hardware
 * fields and turns a null reader type or null raw data into an empty string with orEmpty.
 */
package com.squareup.cdx.analytics.events

/**
 * Only the error description becomes a property here; the other parameters are plain constructor
 * arguments.
 */
class ReaderEs2ErrorEvent(
  hw_event_name: String,
  hw_serial_number: String,
  hw_connection_type: String,
  hw_firmware_version: String,
  hw_reader_type_key: String?,
  reader_telemetry_data_rawdata: String?,
  reader_telemetry_payment_timing_rawdata: String?,
  val reader_telemetry_error_description: String
) : ReaderEs2Event(
  hw_event_name = hw_event_name,
  hw_serial_number = hw_serial_number,
  hw_reader_type = hw_reader_type_key.orEmpty(),
  hw_firmware_version = hw_firmware_version,
  hw_connection_type = hw_connection_type,
  reader_telemetry_data_rawdata = reader_telemetry_data_rawdata.orEmpty(),
  reader_telemetry_payment_timing_rawdata = reader_telemetry_payment_timing_rawdata.orEmpty()
)
