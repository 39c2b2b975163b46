package com.squareup.sdk.mobilepayments.payment.manager

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.payment.manager.impl.databinding.MobilePaymentsSdkCardEntryActivityBinding
import com.squareup.util.Contexts
import com.squareup.util.Views
import java.util.Locale
import sqip.internal.BaseCardEntryActivity
import sqip.internal.SqipActivityDebouncer
import sqip.internal.nonce.CardEntryActivityControllerFactory

/**
 * Manual card entry screen. Card number, expiration and CVV are typed on a secure keypad, the
 * postal code on the regular keyboard. The screen is cancelled after a period without user
 * interaction.
 */
internal class MobilePaymentsSdkCardEntryActivity : BaseCardEntryActivity() {

    private lateinit var binding: MobilePaymentsSdkCardEntryActivityBinding

    /**
     * Returning true consumes a touch rejected by the security filter, so it never reaches the
     * card fields or keypad. Returning false lets normal touch handling go on.
     */
    private val touchListenerIgnoreForClick = View.OnTouchListener { view, event ->
        // onFilterTouchEventForSecurity returns false when the touch should be dropped, e.g.
        // because the window is obscured by an overlay.
        if (!view.onFilterTouchEventForSecurity(event)) {
            val invalidTouchTitle = getString(R.string.mpsdk_screen_overlay_detected_title)
            val invalidTouchBody = getString(R.string.mpsdk_screen_overlay_detected_body)
            displayError(invalidTouchTitle, invalidTouchBody)
            true
        } else {
            false
        }
    }

    private lateinit var countDownTimer: CountDownTimer

    override fun makeControllerFactory(): CardEntryActivityControllerFactory {
        return MakeControllerFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is only assigned in doSetContentView; reading it before that throws
        // UninitializedPropertyAccessException.
        binding.backButton.setOnClickListener { onBackPressed() }

        binding.amount.text = intent.getStringExtra(AMOUNT_EXTRA)
        with(binding.breakdown) {
            val breakdownString = intent.getStringExtra(BREAKDOWN_EXTRA)
            // A null extra and an empty string both hide the view, because isEmpty() on null
            // yields null, which is not false.
            visibility = if (breakdownString?.isEmpty() != false) {
                // If the breakdown comes through empty the screen reader will still read the
                // empty value. If we hide it we can avoid that
                View.GONE
            } else {
                View.VISIBLE
            }
            text = breakdownString
        }

        setupSecureKeypad()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Hide non-system overlay windows while this window is visible.
            window.setHideOverlayWindows(true)
        }

        binding.cardEntryLayout.setOnTouchListener(touchListenerIgnoreForClick)
        binding.secureKeypad.setOnTouchListener(touchListenerIgnoreForClick)
    }

    /**
     * The secure keypad is active for these subviews. The postal code uses the regular keyboard.
     */
    private val fieldsWithSecureKeypad =
        listOf(
            R.id.card_number,
            R.id.month_year,
            R.id.cvv
        )

    private val keyListener = SecureKeypadKeyListener()

    /**
     * The secure keypad injects keyevents into the views. That is the view which has input focus.
     */
    private fun sendKeyCode(
        view: View,
        keyCode: Int
    ): Boolean {
        return view.dispatchKeyEvent(
            KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        )
    }

    /**
     * Routes secure keypad presses into the focused card field and gives the card fields a
     * KeyListener of their own. The postal code switches between the regular keyboard and the
     * secure keypad as its focus changes.
     */
    private fun setupSecureKeypad() {
        binding.secureKeypad.setListener(object : SecureKeypadView.SecureKeypadListener {
            override fun onDigit(digit: Int) {
                // DO NOT LOG any user input here!
                currentFocus?.let {
                    if (isUsingSecureKeypad(it)) {
                        // Key codes KEYCODE_0..KEYCODE_9 are consecutive, so digit 7 maps to
                        // KEYCODE_7. The digit must be in 0..9.
                        sendKeyCode(it, digit + KeyEvent.KEYCODE_0)
                    }
                }
            }

            override fun onDeleteDigit() {
                currentFocus?.let {
                    if (isUsingSecureKeypad(it)) {
                        sendKeyCode(it, KeyEvent.KEYCODE_DEL)
                    }
                }
            }
        })

        // The shared editor background is cleared so that only the per-field secure backgrounds
        // show.
        binding.cardEntryLayout.findViewById<View>(R.id.card_editor).background = null
        fieldsWithSecureKeypad.map { binding.cardEntryLayout.findViewById<EditText>(it) }
            .forEach {
                it.setKeyListener(keyListener)
                it.isFocusable = true
                it.background = getDrawable(R.drawable.secure_field_background)
            }

        binding.cardEntryLayout.findViewById<EditText>(R.id.postal_code).let {
            it.background = getDrawable(R.drawable.secure_field_background)
            it.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                // Show regular keyboard when user taps the postal fields. Back to secure keypad
                // when leaving those fields.
                if (hasFocus) {
                    showRegularKeyboard(view)
                } else {
                    showSecureKeyboard(view)
                }
            }
        }
    }

    private fun showSecureKeyboard(it: View) {
        getSystemService(InputMethodManager::class.java)
            .hideSoftInputFromWindow(it.windowToken, 0)
        binding.secureKeypad.show()
    }

    private fun showRegularKeyboard(it: View) {
        binding.secureKeypad.hide()

        it.requestFocus()
        getSystemService(InputMethodManager::class.java)
            .showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun isUsingSecureKeypad(view: View): Boolean {
        return view is EditText &&
            fieldsWithSecureKeypad.contains(view.id)
    }

    /**
     * Only the layout-resource overload comes through here. doSetContentView passes a View, which
     * takes the View overload and skips this locale and theme inflation.
     */
    override fun setContentView(layoutResID: Int) {
        // Inflate with the buyer's locale and the card entry theme
        val localizedContext =
            Contexts.withLocale(this, buyerLocale).apply {
                setTheme(R.style.MobilePaymentsSdk_Theme_CardEntry)
            }
        super.setContentView(Views.inflate(localizedContext, layoutResID))
    }

    override fun doSetContentView() {
        MobilePaymentsSdkCardEntryActivityBinding.inflate(layoutInflater).apply {
            binding = this
            setContentView(root)
        }
    }

    override fun onStart() {
        super.onStart()

        // Only started instances are in activitySet, so clearRunningActivity cancels only screens
        // between onStart and onStop.
        activitySet.add(this)
    }

    override fun onResume() {
        super.onResume()

        // A new timer is built on every resume, replacing the previous instance. onPause cancels
        // it, so time spent in the background does not count.
        startTimer()
        hideKeyboard()

        if (isInMultiWindowMode) {
            // The application context lets the toast outlive this activity, which finishes right
            // away.
            Toast.makeText(
                applicationContext,
                getString(R.string.mpsdk_no_multi_window_allowed),
                Toast.LENGTH_LONG
            ).show()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()

        countDownTimer.cancel()
    }

    override fun onStop() {
        super.onStop()

        activitySet.remove(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        countDownTimer.cancel()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Cancel then start restarts the full 60 s window on every interaction.
        countDownTimer.cancel()
        countDownTimer.start()
    }

    override fun getLayoutMode(): LayoutMode {
        return LayoutMode.SMALL_CARD
    }

    private fun startTimer() {
        countDownTimer =
            object : CountDownTimer(TIMER_START_TIME, COUNT_DOWN_INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    // The flag is set before finishWithCancel, so it is already true while the
                    // cancel is handled.
                    manualCardEntryTimedOut = true
                    finishWithCancel()
                }
            }
        countDownTimer.start()
    }

    companion object {

        /**
         * 60000 ms is 60 s without interaction. Ticks arrive each second but onTick ignores them.
         */
        private const val TIMER_START_TIME = 60000L
        private const val COUNT_DOWN_INTERVAL = 1000L
        private const val AMOUNT_EXTRA = "AMOUNT_EXTRA"
        private const val BREAKDOWN_EXTRA = "BREAKDOWN_EXTRA"

        /**
         * This set is shared across instances and holds strong references until onStop or
         * clearRunningActivity removes them.
         */
        private val activitySet = mutableSetOf<MobilePaymentsSdkCardEntryActivity>()

        fun start(
            activity: Activity,
            amount: String,
            breakdown: String,
            locale: Locale
        ) {
            // The screen is launched only when install returns true.
            if (SqipActivityDebouncer.install(activity, MobilePaymentsSdkCardEntryActivity::class.simpleName!!)) {
                val intent = Intent(activity, MobilePaymentsSdkCardEntryActivity::class.java).apply {
                    // setPackage keeps the explicit intent inside the calling app.
                    setPackage(activity.packageName)
                    putExtra(AMOUNT_EXTRA, amount)
                    putExtra(BREAKDOWN_EXTRA, breakdown)
                    putExtra("MASK_CARD_NUMBER_EXTRA", true)
                    putExtra("LOCALE_EXTRA", locale)
                }
                activity.startActivityForResult(
                    intent,
                    MobilePaymentsSdkPaymentActivity.ActivityResultCodes.MANUAL_ENTRY.code
                )
            }
        }

        fun clearRunningActivity() {
            // Each running instance is cancelled first, and the set is emptied afterwards.
            activitySet.forEach { it.cancel() }
            activitySet.clear()
        }
    }
}
