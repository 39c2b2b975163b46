package com.squareup.navigation.log

/** One navigation: from the screen logged as [sourceLogScreen] (null at the start) to a screen. */
data class NavigationLog(
  val sourceLogScreen: String?,
  val destinationLogDetails: ScreenLogDetails,
)
