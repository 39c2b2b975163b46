package com.squareup.cdx.analytics

/**
 * Events for the duplicate online order banners and confirmation modals. Most calls pass the
 * profileId and devicesCount shown on screen. The printer details banner calls, the assign-profile
 * banner calls and the assign-profile dismissal take no arguments.
 */
interface DuplicateOnlineOrderAnalyticsLogger {
  /**
   * Printer details duplicate online order banner logs.
   */
  fun logPrinterDetailsDuplicateOnlineOrderBannerSetupGuidelinesTapped()
  fun logPrinterDetailsDuplicateOnlineOrderBannerViewed()
  fun logPrinterDetailsDuplicateOnlineOrderBannerDismissed()

  /**
   * Confirmation modal logs for duplicate online order configuration.
   */
  fun logAssignPrinterDuplicateOnlineOrderModalViewed(profileId: String, devicesCount: Int)
  fun logAssignPrinterDuplicateOnlineOrderModalContinueClicked(profileId: String, devicesCount: Int)
  fun logAssignPrinterDuplicateOnlineOrderModalCancelClicked(profileId: String, devicesCount: Int)
  fun logAssignProfileDuplicateOnlineOrderModalViewed(profileId: String, devicesCount: Int)
  fun logAssignProfileDuplicateOnlineOrderModalCancelClicked(
    profileId: String,
    devicesCount: Int
  )
  fun logAssignProfileDuplicateOnlineOrderModalContinueClicked(
    profileId: String,
    devicesCount: Int
  )

  /**
   * Duplicate online order assignment banner logs.
   */
  fun logAssignPrinterDuplicateOnlineOrderBannerViewed(profileId: String, devicesCount: Int)
  fun logAssignPrinterDuplicateOnlineOrderBannerSetupGuidelinesTapped(profileId: String, devicesCount: Int)
  /**
   * Unlike the assign-printer banner calls above, the assign-profile banner calls pass no profile
   * or device count.
   */
  fun logAssignProfileDuplicateOnlineOrderBannerViewed()
  fun logAssignProfileDuplicateOnlineOrderBannerSetupGuidelinesTapped()

  /**
   * Profile details duplicate online order banner logs.
   */
  fun logProfileDetailsDuplicateOnlineOrderBannerViewed(profileId: String, devicesCount: Int)
  fun logProfileDetailsDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int
  )

  /**
   * Duplicate online order banner dismissal on profile details.
   */
  fun logProfileDetailsDuplicateOnlineOrderBannerDismissed(
    profileId: String,
    devicesCount: Int
  )

  /**
   * Profile setup and job type settings duplicate online order logs.
   */
  fun logProfileSetupDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int
  )
  fun logJobTypeSettingsDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int
  )

  fun logProfileSetupDuplicateOnlineOrderModalViewed(
    profileId: String,
    devicesCount: Int
  )
  fun logProfileSetupDuplicateOnlineOrderModalCancelClicked(
    profileId: String,
    devicesCount: Int
  )
  fun logProfileSetupDuplicateOnlineOrderModalContinueClicked(
    profileId: String,
    devicesCount: Int
  )

  /**
   * A printer or profile assignment flow is dismissed.
   */
  fun logAssignPrinterDismissed(profileId: String)
  /**
   * Takes no profileId, unlike logAssignPrinterDismissed.
   */
  fun logAssignProfileDismissed()
}
