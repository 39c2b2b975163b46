/*
 * Binds ScanQrScreen renderings to the mpsdk_scan_qr_view layout. The companion's
 * LayoutScreenViewFactory inflates the layout and wraps it in a runner, and each new rendering
 * then goes through showRendering. The runner keeps one countdown timer and the expiry it was
 * started for. showRendering restarts the timer only when expiresAt changes, and detaching the
 * view cancels the timer and clears both fields.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.ScanQrScreen
import com.squareup.workflow1.ui.LayoutScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewRunner
import com.squareup.workflow1.ui.ViewEnvironment

/**
 * Shows the QR code the buyer scans to pay, with the amount, and counts down to the code's expiry
 * through [ScanQrCountDownTimer], which writes into [timerTextView].
 */
class ScanQrScreenLayoutRunner(
  private val view: View
) : ScreenViewRunner<ScanQrScreen> {

  private val titleView = view.findViewById<TextView>(R.id.mpsdk_scan_qr_title)
  private val imageView = view.findViewById<ImageView>(R.id.mpsdk_scan_qr_image)
  private val amountView = view.findViewById<TextView>(R.id.mpsdk_scan_qr_amount)
  private val breakdownView = view.findViewById<TextView>(R.id.mpsdk_scan_qr_breakdown)
  private val cancelButton = view.findViewById<Button>(R.id.mpsdk_scan_qr_cancel)
  /**
   * Not private, unlike the other views, because the runner passes itself to ScanQrCountDownTimer.
   */
  val timerTextView: TextView = view.findViewById(R.id.mpsdk_scan_qr_timer)

  private var timer: ScanQrCountDownTimer? = null
  /**
   * Holds the expiresAt that the running timer was started for, or null when no timer runs.
   * showRendering compares each rendering's expiresAt against it.
   */
  private var timerExpiresAt: Long? = null

  init {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) = Unit

      // Stops the countdown with the view; the next rendering starts it again.
      override fun onViewDetachedFromWindow(v: View) {
        timer?.cancel()
        timer = null
        timerExpiresAt = null
      }
    })
  }

  override fun showRendering(
    rendering: ScanQrScreen,
    environment: ViewEnvironment
  ) {
    val context = view.context
    titleView.text = rendering.title.evaluate(context)
    imageView.setImageBitmap(rendering.image)
    amountView.text = rendering.amount
    breakdownView.text = rendering.breakdown.evaluate(context)
    cancelButton.text = rendering.cancel.cancelLabel.evaluate(context)
    // Sets a new listener for every rendering, so a click always reaches the latest rendering's
    // onCancel.
    cancelButton.setOnClickListener { rendering.cancel.onCancel() }

    // One timer a QR code: a new code (a new expiry) restarts it.
    if (timerExpiresAt != rendering.expiresAt) {
      timer?.cancel()
      timerExpiresAt = rendering.expiresAt
      // Gets the remaining milliseconds from the wall clock and clamps them at 0. An expiry of
      // 1000 with the clock at 1500 gives 0, not -500. The label is evaluated only when the timer
      // starts, so later renderings with the same expiry don't change it.
      timer = ScanQrCountDownTimer(
        (rendering.expiresAt - System.currentTimeMillis()).coerceAtLeast(0),
        this,
        rendering.countDownTimer.evaluate(context).toString()
      ).also { it.start() }
    }
  }

  companion object : ScreenViewFactory<ScanQrScreen> by LayoutScreenViewFactory(
    ScanQrScreen::class,
    R.layout.mpsdk_scan_qr_view,
    ::ScanQrScreenLayoutRunner
  )
}
