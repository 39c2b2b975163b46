/*
 * A workflow Screen that holds the QR prompt's values and callbacks and connects them to
 * ScanQrPromptDisplay. renderScreenData copies the values into a ScanQrPromptDisplayRequest, and
 * onViewEvent turns a ScanQrPromptDisplayResponse back into a call to one of the callbacks.
 */
package com.squareup.x2.bran.api

import com.squareup.comms.protos.common.BranQrViewState
import com.squareup.comms.protos.common.LocaleAndDisplayText
import com.squareup.comms.x2.AbstractBranDisplay
import com.squareup.comms.x2.BranDisplayAdapterViewRendering
import com.squareup.workflow1.ui.Screen

/**
 * As a data class, its equality includes the lambda fields, which compare by reference.
 */
public data class ScanQrPromptRendering(
  val amount: String,
  val branQrViewState: BranQrViewState,
  val message: String,
  val buyerLanguageButtonText: String,
  val displayBuyerLanguageButton: Boolean,
  val supportedLocales: List<LocaleAndDisplayText>,
  val onCancelClicked: () -> Unit,
  val onBuyerLanguageChanged: (String) -> Unit,
  val onBuyerLanguageButtonClicked: () -> Unit,
) : Screen, BranDisplayAdapterViewRendering<ScanQrPromptRendering, ScanQrPromptDisplayRequest, ScanQrPromptDisplayResponse> {
  /**
   * The display object that receives the requests built here and sends back the responses handled
   * below.
   */
  override val branDisplay: AbstractBranDisplay<ScanQrPromptDisplayRequest, ScanQrPromptDisplayResponse> =
      ScanQrPromptDisplay

  /**
   * Values are read from the rendering argument, not from this instance.
   */
  override fun renderScreenData(rendering: ScanQrPromptRendering): ScanQrPromptDisplayRequest =
      ScanQrPromptDisplayRequest(
    amount = rendering.amount,
    bran_qr_view_state = rendering.branQrViewState,
    message = rendering.message,
    buyer_language_button_text = rendering.buyerLanguageButtonText,
    display_buyer_language_button = rendering.displayBuyerLanguageButton,
    supported_locales = rendering.supportedLocales
  )

  override fun onViewEvent(rendering: ScanQrPromptRendering, viewEvent:
      ScanQrPromptDisplayResponse) {
    // The checks run in a fixed order, so if several events are set only the first fires: cancel,
    // then language change, then language button. If none are set, no callback runs.
    if (viewEvent.on_cancel_clicked != null) {
      rendering.onCancelClicked()
    } else if(viewEvent.on_buyer_language_changed != null){
      // Only the locale language tag string reaches the callback.
      rendering.onBuyerLanguageChanged(viewEvent.on_buyer_language_changed.locale_language_tag)
    } else if(viewEvent.on_buyer_language_button_clicked != null) {
      rendering.onBuyerLanguageButtonClicked()
    }
  }
}
