/*
 * Counts down the QR scan screen once per second, writing minutes and seconds into the runner's
 * timer view.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import android.os.CountDownTimer

/**
 * The timer is only visible starting from 120 seconds until the end
 */
class ScanQrCountDownTimer(
  millisInFuture: Long,
  private val runner: ScanQrScreenLayoutRunner,
  private val countDownText: String
) : CountDownTimer(millisInFuture, 1000) {

  override fun onTick(millisUntilFinished: Long) {
    // For example, 95,400 ms becomes 95 s, formatted as 1 and 35; anything above 120 s blanks the
    // text.
    if (millisUntilFinished <= 120 * 1000) {
      val seconds = millisUntilFinished / 1000
      val minutes = seconds / 60
      val secondsOfMinute = seconds % 60
      runner.timerTextView.text = String.format(countDownText, minutes, secondsOfMinute)
    } else {
      runner.timerTextView.text = ""
    }
  }

  override fun onFinish() {}
}
