/*
 * Turns each printer-profile screen view, tap, network request, offline sync step and migration
 * outcome into one analytics event by implementing PrinterProfileAnalyticsLogger on top of the
 * injected Analytics. Every method builds exactly one event and hands it to analytics.logEvent.
 * The class keeps no state besides that sink, so its methods can be called in any order and any
 * number of times. Most events come from the forPrinterProfilesView, forPrinterProfilesAction,
 * forPrinterProfilesApi and forPrinterProfilesError builders, with a fixed name shaped as "Screen:
 * what happened". Parameters only add detail such as an origin prefix, profile ids, a retry count
 * or a failure reason.
 */
package com.squareup.cdx.analytics

import com.squareup.analytics.Analytics
import com.squareup.cdx.analytics.events.PeripheralEventValue
import com.squareup.cdx.analytics.events.PrinterEs2Event
import com.squareup.cdx.analytics.events.forChangePrintWidth
import com.squareup.cdx.analytics.events.forPrinterProfilesAction
import com.squareup.cdx.analytics.events.forPrinterProfilesApi
import com.squareup.cdx.analytics.events.forPrinterProfilesError
import com.squareup.cdx.analytics.events.forPrinterProfilesView
import com.squareup.dagger.AppScope

import javax.inject.Inject

import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Anvil binds this class in AppScope as the PrinterProfileAnalyticsLogger implementation, so code
 * injecting the interface receives it. The Analytics instance is its only dependency, and every
 * method writes to it.
 */
@ContributesBinding(AppScope::class)
class RealPrinterProfileAnalyticsLogger @Inject constructor(
  private val analytics: Analytics
) : PrinterProfileAnalyticsLogger {

  /**
   * Screen-display events go through the view builder, and taps and link clicks go through the
   * action builder, so a new event should use the builder that matches its kind.
   */
  override fun logPrintersHomeViewed() {
    analytics.logEvent(forPrinterProfilesView("Printers Home: displayed"))
  }

  /**
   * The four Printers Home help-link events match the four Profile Details ones further down. Only
   * the screen prefix in the name differs, so the same link can be compared across both screens.
   */
  override fun logPrintersHomeHelpSupportedPrintersClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printers Home: supported printers link clicked"))
  }

  override fun logPrintersHomeHelpTroubleshootClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printers Home: troubleshooting link clicked"))
  }

  override fun logPrintersHomeHelpMigratingToProfilesClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printers Home: migrating to profiles link clicked"))
  }

  override fun logPrintersHomeHelpLearnMoreProfilesClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printers Home: learn more link clicked"))
  }

  /**
   * The two assign events log different names depending on which side starts the pairing: a
   * profile chosen for a printer, or a printer chosen for a profile.
   */
  override fun logPrinterAssignProfileClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printers Home: assign profile to printer clicked"))
  }

  override fun logProfileAssignPrinterClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printers Home: assign printer to profile clicked"))
  }

  override fun logProfileReconnectPrinterClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printers Home: reconnect printer to profile clicked"))
  }

  override fun logConnectPrinterClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printers Home: connect printer clicked"))
  }

  override fun logCreateProfileClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printers Home: create profile clicked"))
  }

  override fun logProfileSetupViewed() {
    analytics.logEvent(forPrinterProfilesView("Profile Setup: displayed"))
  }

  override fun logProfileSetupSaveClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Setup: save clicked"))
  }

  override fun logProfileSetupSuccessViewed() {
    analytics.logEvent(forPrinterProfilesView("Profile Setup success modal: displayed"))
  }

  override fun logProfileSetupSuccessAssignPrinterClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Setup success modal: assign printer clicked"))
  }

  override fun logProfileSetupSuccessSkipClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Setup success modal: skip clicked"))
  }

  override fun logAssignPrinterViewed() {
    analytics.logEvent(forPrinterProfilesView("Assign Printer: displayed"))
  }

  override fun logAssignPrinterSaveClicked() {
    analytics.logEvent(forPrinterProfilesAction("Assign Printer: save clicked"))
  }

  override fun logAssignPrinterSelectedPrinter() {
    analytics.logEvent(forPrinterProfilesAction("Assign Printer: printer selected"))
  }

  override fun logAssignPrinterConnectPrinterClicked() {
    analytics.logEvent(forPrinterProfilesAction("Assign Printer: connect printer clicked"))
  }

  /**
   * origin is put in front of a fixed suffix. For example, origin "Assign Printer" logs "Assign
   * Printer: create or update links request initiated". The initiated, failed and succeeded calls
   * build the same prefix from the same origin, so one request can be followed through all three
   * events.
   */
  override fun logAssignPrinterToProfileStarted(origin: String) {
    analytics.logEvent(forPrinterProfilesApi("$origin: create or update links request initiated"))
  }

  override fun logAssignPrinterToProfileFailed(origin: String, failureReason: String) {
    // failureReason is passed by name, which skips the second positional parameter of the API
    // builder. That is the slot the convert-station events fill with retryCount, so here it takes
    // its default.
    analytics.logEvent(forPrinterProfilesApi("$origin: create or update links request failed", failureReason = failureReason))
  }

  override fun logAssignPrinterToProfileSucceeded(origin: String) {
    analytics.logEvent(forPrinterProfilesApi("$origin: create or update links request succeeded"))
  }

  override fun logAssignProfileViewed() {
    analytics.logEvent(forPrinterProfilesView("Assign Profile: displayed"))
  }

  override fun logAssignProfileSaveClicked() {
    analytics.logEvent(forPrinterProfilesAction("Assign Profile: save clicked"))
  }

  override fun logAssignProfileCreateProfileClicked() {
    analytics.logEvent(forPrinterProfilesAction("Assign Profile: create profile clicked"))
  }

  override fun logProfileDetailsViewed() {
    analytics.logEvent(forPrinterProfilesView("Profile Details: displayed"))
  }

  override fun logProfileDetailsDismissClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: dismiss clicked"))
  }

  /**
   * The Boolean becomes the word "on" or "off" at the end of the name, so enabled = true logs
   * "Profile Details: status toggled on". profileId goes in positionally as the action builder's
   * second argument, which makes this the only action event carrying an id.
   */
  override fun logProfileDetailsStatusToggled(profileId: String, enabled: Boolean) {
    val enabledStr = if (enabled) "on" else "off"
    analytics.logEvent(forPrinterProfilesAction("Profile Details: status toggled $enabledStr", profileId))
  }

  override fun logProfileDetailsEditClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: edit profile clicked"))
  }

  override fun logProfileDetailsAssignPrinterClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: assign printer clicked"))
  }

  override fun logProfileDetailsDeleteClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: delete profile clicked"))
  }

  /**
   * The cancel and delete choices on the delete warning are logged as separate events, after the
   * separate event for opening the warning at 144.
   */
  override fun logProfileDetailsDeleteWarningCancel() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: delete profile warning cancel clicked"))
  }

  override fun logProfileDetailsDeleteWarningDelete() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: delete profile warning delete clicked"))
  }

  override fun logProfileDetailsHelpSupportedPrintersClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: supported printers link clicked"))
  }

  override fun logProfileDetailsHelpTroubleshootClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: troubleshooting link clicked"))
  }

  override fun logProfileDetailsHelpMigratingToProfilesClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: migrating to profiles link clicked"))
  }

  override fun logProfileDetailsHelpLearnMoreProfilesClicked() {
    analytics.logEvent(forPrinterProfilesAction("Profile Details: learn more link clicked"))
  }

  override fun logPrinterDetailsViewed() {
    analytics.logEvent(forPrinterProfilesView("Printer Details: displayed"))
  }

  override fun logPrinterDetailsDismissClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printer Details: dismiss clicked"))
  }

  override fun logPrinterDetailsPrintTestClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printer Details: print test clicked"))
  }

  override fun logPrinterDetailsAssignProfileClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printer Details: assign profile clicked"))
  }

  /**
   * The started event carries only the origin-prefixed name. The success and failure events that
   * follow also carry a retry count.
   */
  override fun logConvertStationToProfileStarted(origin: String) {
    analytics.logEvent(forPrinterProfilesApi("$origin: convert station to profile request initiated"))
  }

  override fun logConvertStationToProfileSucceeded(origin: String, retryCount: Int) {
    // retryCount goes in positionally as the API builder's second argument. For example, origin
    // "Matching Profiles Found" with retryCount 2 logs "Matching Profiles Found: convert station
    // to profile request succeeded" carrying 2.
    analytics.logEvent(forPrinterProfilesApi("$origin: convert station to profile request succeeded", retryCount))
  }

  override fun logConvertStationToProfileFailed(
    origin: String,
    retryCount: Int,
    failureReason: String
  ) {
    // All three values go in positionally: name, then retryCount, then failureReason. The
    // builder's parameter order must stay in step with these calls.
    analytics.logEvent(forPrinterProfilesApi("$origin: convert station to profile request failed", retryCount, failureReason))
  }

  override fun logPrinterDetailsPrintHistoryViewed() {
    analytics.logEvent(forPrinterProfilesView("Printer Details print history: displayed"))
  }

  override fun logPrinterDetailsChangePrintWidthViewed() {
    analytics.logEvent(forPrinterProfilesView("Printer Details change print width: displayed"))
  }

  /**
   * Unlike the events around it, this one passes the whole ChangePrintWidthAnalytics object to
   * forChangePrintWidth instead of a name string. The name and fields of the logged event are
   * decided there.
   */
  override fun logPrinterDetailsChangePrintWidth(changePrintWidthAnalytics: PeripheralAnalytics.ChangePrintWidthAnalytics) {
    analytics.logEvent(forChangePrintWidth(changePrintWidthAnalytics))
  }

  override fun logPrinterDetailsPrintHistoryDismissClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printer Details print history: dismiss clicked"))
  }

  override fun logPrinterDetailsReprintClicked() {
    analytics.logEvent(forPrinterProfilesAction("Printer Details: reprint clicked"))
  }

  override fun logMatchingProfilesFoundViewed() {
    analytics.logEvent(forPrinterProfilesView("Matching Profiles Found: displayed"))
  }

  override fun logMatchingProfilesFoundConvertStationClicked() {
    analytics.logEvent(forPrinterProfilesAction("Matching Profiles Found: convert station clicked"))
  }

  override fun logMatchingProfilesFoundDeleteStationClicked() {
    analytics.logEvent(forPrinterProfilesAction("Matching Profiles Found: delete station clicked"))
  }

  override fun logMatchingProfilesFoundAssignToProfileClicked() {
    analytics.logEvent(forPrinterProfilesAction("Matching Profiles Found: assign profile clicked"))
  }

  override fun logMatchingProfilesFoundDismissClicked() {
    analytics.logEvent(forPrinterProfilesAction("Matching Profiles Found: dismiss clicked"))
  }

  /**
   * Rollback events have fixed names with no origin prefix. The single profileId is wrapped in a
   * one-element list because the builder's profileIds parameter takes a list. Named arguments
   * leave retryCount and failureReason at their defaults.
   */
  override fun logUnassignPrinterFromProfileForRollbackSucceeded(profileId: String) {
    analytics.logEvent(
      forPrinterProfilesApi(
        commonEventName = "Rollback: Successfully deleted link for profile",
        profileIds = listOf(profileId)
      )
    )
  }

  /**
   * This is the failure partner of the event above. It carries the same one-element id list plus
   * failureReason.
   */
  override fun logUnassignPrinterFromProfileForRollbackFailed(
    profileId: String,
    failureReason: String
  ) {
    analytics.logEvent(
      forPrinterProfilesApi(
        commonEventName = "Rollback: Failed to delete link for profile",
        failureReason = failureReason,
        profileIds = listOf(profileId)
      )
    )
  }

  /**
   * This rollback step logs only that the copy happened. There is no success or failure variant.
   */
  override fun logProfileCopyToStationForRollback(profileId: String) {
    analytics.logEvent(
      forPrinterProfilesApi(
        commonEventName = "Rollback: Copying profile to station",
        profileIds = listOf(profileId)
      )
    )
  }

  /**
   * Each offline-edit step below has a success and failure pair. Success events carry no extra
   * fields, and failure events carry only failureReason, passed by name.
   */
  override fun logApplyOfflineCreateOrUpdateProfilesSucceeded() {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: successfully updated/created profiles and printers"))
  }

  override fun logApplyOfflineCreateOrUpdateProfilesFailed(failureReason: String) {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: failed to update/create profiles and printers", failureReason = failureReason))
  }

  override fun logApplyOfflineDeleteProfilesSucceeded() {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: successfully deleted profiles and printers"))
  }

  override fun logApplyOfflineDeleteProfilesFailed(failureReason: String) {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: failed to delete profiles and printers", failureReason = failureReason))
  }

  override fun logApplyOfflineCreateProfileLinksSucceeded() {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: successfully created profiles links"))
  }

  override fun logApplyOfflineCreateProfileLinksFailed(failureReason: String) {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: failed to create profiles links", failureReason = failureReason))
  }

  override fun logApplyOfflineDeleteProfileLinksSucceeded() {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: successfully deleted profiles links"))
  }

  override fun logApplyOfflineDeleteProfileLinksFailed(failureReason: String) {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: failed to delete profiles links", failureReason = failureReason))
  }

  /**
   * The fetch that follows the offline edits is logged under the same "Apply offline edits"
   * prefix, so it sits with the earlier steps.
   */
  override fun logFetchProfilesAfterOfflineSucceeded() {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: successfully fetched printers and profiles"))
  }

  override fun logFetchProfilesAfterOfflineFailed(failureReason: String) {
    analytics.logEvent(forPrinterProfilesApi("Apply offline edits: failed to fetch printers and profiles", failureReason = failureReason))
  }

  override fun logDuplicateOnlineOrderBannerViewed() {
    // The duplicate online order banner events skip the builders and construct PrinterEs2Event
    // directly. Each passes the name, an empty second argument and the value property of a
    // PeripheralEventValue entry.
    analytics.logEvent(PrinterEs2Event("Duplicate online order banner: displayed", "", PeripheralEventValue.VIEW.value))
  }

  override fun logDuplicateOnlineOrderBannerDismissed() {
    analytics.logEvent(PrinterEs2Event("Duplicate online order banner: dismissed", "", PeripheralEventValue.VIEW.value))
  }

  override fun logOnTroubleshootDupeOnlineOrder() {
    // This troubleshooting click passes PeripheralEventValue.ACTION, while the two banner events
    // above pass VIEW.
    analytics.logEvent(PrinterEs2Event("Duplicate online order banner: troubleshooting guide clicked", "", PeripheralEventValue.ACTION.value))
  }

  /**
   * The "not needed" outcome carries no ids. Success and failure forward the caller's profileIds
   * list unchanged, including when it is empty.
   */
  override fun logCategoryIdsMigrationNotNeeded() {
    analytics.logEvent(forPrinterProfilesApi("Category IDs migration: not needed"))
  }

  override fun logCategoryIdsMigrationSuccess(profileIds: List<String>) {
    analytics.logEvent(forPrinterProfilesApi("Category IDs migration: success", profileIds = profileIds))
  }

  override fun logCategoryIdsMigrationFailure(
    profileIds: List<String>,
    failureReason: String
  ) {
    analytics.logEvent(forPrinterProfilesApi("Category IDs migration: failure", failureReason = failureReason, profileIds = profileIds))
  }

  /**
   * This is the only event built with the error builder. It forwards localPrinterIds exactly as
   * given, with no filtering or count check.
   */
  override fun logMultipleMatchingPrinters(localPrinterIds: List<String>) {
    analytics.logEvent(
      forPrinterProfilesError(
        commonEventName = "Multiple matching local printers",
        localPrinterIds = localPrinterIds
      )
    )
  }
}
