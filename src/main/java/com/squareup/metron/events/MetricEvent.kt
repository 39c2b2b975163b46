package com.squareup.metron.events

import com.squareup.owners.Team
import com.squareup.util.Objects

/**
 * Represents an event for a user action.
 *
 * [eventName] defaults to the current class name and can be overridden by any
 * subclass where appropriate.
 *
 * TODO: Combine most subclasses into data classes
 */
sealed class MetricEvent(
  eventName: String? = null,
  /** Team that owns this event. */
  @Transient val owner: Team
) : Message {
  /** Event name to log for this event. */
  @Transient val eventName: String =
    eventName ?: Objects.getHumanClassName(this::class.java)
  /**
   * Transient like owner and eventName, so serializers that honour the JVM transient modifier
   * leave it out; it starts at 0 and nothing in this class sets it.
   */
  @Transient var cdpHash: Int = 0

  /**
   * Data class equality and hashCode cover only these constructor properties, never the inherited
   * owner, eventName or cdpHash.
   */
  data class AddOnSlotAction(
    val isSuccessful: Boolean,
    val loadTimeMs: Long,
    val slotId: String,
    val addOnId: String,
    val action: String,
    val failureReason: String? = null
  ) : MetricEvent(
      eventName = "addOnSlotAction",
      owner = Team.ADD_ON_LIBRARY
  )

  data class AddOnSlotOpen(
    val isSuccessful: Boolean,
    val loadTimeMs: Long,
    val slotId: String,
    val addOnId: String,
    val failureReason: String? = null
  ) : MetricEvent(
      eventName = "addOnSlotOpen",
      owner = Team.ADD_ON_LIBRARY
  )

  /**
   * Use this class to report the click_feature event
   * when an employee is assigned to a seated order
   */
  class AssignEmployeeToSeatedOrder : MetricEvent(eventName = "click_feature", owner = Team.RESTAURANTS) {
    /**
     * The same feature name and id are used by the two seated table tutorial events, so all three
     * report under one feature; change them together.
     */
    val feature_name = "RST First Table Touch"
    val feature_id = "1615fcc7-aa69-42da-ad24-4ec2b30c2840"
    val feature_format = "modal"
    val action_item = "seated_order_updated"
    val sub_action_item = "employee_assigned"
    val event_description = "The seated order has been assigned to an employee"
  }

  /**
   * Catch all for "Click Feature" events.
   */
  open class ClickFeature(
    featureName: String,
    featureId: String,
    featureParentId: String? = null,
    featureFormat: String,
    eventDescription: String,
    actionItem: String,
    subActionItem: String? = null,
    additionalParameters: Map<String, Any> = emptyMap(),
    owner: Team
  ) : MetricEvent(eventName = "Click Feature", owner = owner) {
    /**
     * Not a data class, so two instances with equal fields are still unequal.
     */
    val feature_name = featureName
    val feature_id = featureId
    val feature_parent_id = featureParentId
    val feature_format = featureFormat
    val event_description = eventDescription
    val action_Item = actionItem
    val sub_action_item = subActionItem
    val additional_parameters = additionalParameters
  }

  /**
   * Reports the tracking event for when a seated table tutorial is dismissed
   */
  class DismissSeatedTableTutorial : MetricEvent(eventName = "click_feature", owner = Team.RESTAURANTS) {
    /**
     * Has no sub_action_item, unlike AssignEmployeeToSeatedOrder.
     */
    val feature_name = "RST First Table Touch"
    val feature_id = "1615fcc7-aa69-42da-ad24-4ec2b30c2840"
    val feature_format = "modal"
    val action_item = "seated_table_tutorial_dismissed"
    val event_description = "The seated table tutorial displayed on the floorplan is dismissed"
  }

  /**
   * Use this class to report the click_feature event
   * when the seated table tutorial is displayed
   */
  class DisplaySeatedTableTutorial : MetricEvent(eventName = "click_feature", owner = Team.RESTAURANTS) {
    val feature_name = "RST First Table Touch"
    val feature_id = "1615fcc7-aa69-42da-ad24-4ec2b30c2840"
    val feature_format = "modal"
    val action_item = "seated_table_tutorial_displayed"
    val event_description = "The seated table tutorial is displayed on the floorplan"
  }

  /**
   * Base class for internal events.
   */
  abstract class InternalMetricEvent(
    name: String?,
    owner: Team
  ) : MetricEvent(name, owner)

  /**
   * Use this class to report the click_feature event
   * when a check is printed from POS
   */
  class PrintBill(
    hasQRCode: Boolean,
    val deviceCredential: String
  ) : MetricEvent(eventName = "click_feature", owner = Team.RESTAURANTS) {
    val feature_name = "print_check"
    val feature_id = "a2fbd270-fbf0-4711-892c-7baf50fc53fb"
    val feature_format = "modal"
    val event_description = "Print check from POS"
    val action_item = "print_check"
    /**
     * hasQRCode is not stored as a property; it survives only as this map entry, built once at
     * construction.
     */
    val additional_parameters = mapOf("has_qr_code" to hasQRCode)
    /**
     * Always true for this event.
     */
    val is_task_completed = true
  }

  /**
   * Catch all for "Search Query" events.
   */
  open class SearchQuery(
    featureName: String,
    featureId: String,
    featureParentId: String?,
    featureFormat: String,
    eventDescription: String,
    val query: String,
    queryId: String,
    val suggestions: Map<String, String>,
    additionalParameters: Map<String, Any>,
    owner: Team
  ): MetricEvent(eventName = "Search Query", owner = owner) {
    /**
     * Unlike query and suggestions, which keep their constructor names, these arguments are copied
     * into snake_case properties.
     */
    val feature_name = featureName
    val feature_id = featureId
    val feature_parent_id = featureParentId
    val feature_format = featureFormat
    val event_description = eventDescription
    val query_id = queryId
    val additional_parameters = additionalParameters
  }

  /**
   * Catch all for "View Feature" events.
   */
  open class ViewFeature(
    featureName: String,
    featureId: String,
    featureParentId: String? = null,
    featureFormat: String,
    eventDescription: String,
    isDefaultView: Boolean,
    owner: Team
  ) : MetricEvent(eventName = "View Feature", owner = owner) {
    val feature_name = featureName
    val feature_id = featureId
    val feature_parent_id = featureParentId
    val feature_format = featureFormat
    val event_description = eventDescription
    /**
     * Unlike featureParentId, isDefaultView has no default, so every caller must pass it.
     */
    val is_default_view = isDefaultView
  }
}
