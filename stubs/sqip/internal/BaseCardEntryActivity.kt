// Stands in for the card entry activity of Square's In-App Payments SDK (sqip), which no registry
// serves: the subclass lays out the card editor (card number, expiry as MMYY digits, CVV, postal
// code and a save button); this base reads what was typed, checks it, hands it to the controller
// its factory makes, and finishes with the result the caller reads from the intent, or with a
// cancel (a timeout when manualCardEntryTimedOut is set).
package sqip.internal

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.ComponentActivity
import com.squareup.sdk.mobilepayments.builder.R
import java.util.Locale
import sqip.internal.nonce.CardEntryActivityControllerFactory
import sqip.internal.nonce.CardEntryResultParcelable

abstract class BaseCardEntryActivity : ComponentActivity() {

  enum class LayoutMode { SMALL_CARD }

  enum class BaseCardEntryActivityResult {
    ACTIVITY_RESULT_SUCCESS,
    ACTIVITY_RESULT_CANCELED,
    ACTIVITY_RESULT_TIMEOUT,
  }

  /** The locale the caller asked the card entry to be shown in. */
  lateinit var buyerLocale: Locale

  /** Set before [finishWithCancel] when the entry was given up for lack of interaction. */
  var manualCardEntryTimedOut = false

  private lateinit var controller: CardEntryActivityController

  abstract fun makeControllerFactory(): CardEntryActivityControllerFactory

  abstract fun doSetContentView()

  abstract fun getLayoutMode(): LayoutMode

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    @Suppress("DEPRECATION")
    buyerLocale = intent.getSerializableExtra(LOCALE_EXTRA) as? Locale ?: Locale.getDefault()
    controller = makeControllerFactory().create(this)
    doSetContentView()
    findViewById<android.view.View>(R.id.save_card_button).setOnClickListener { submit() }
  }

  private fun field(id: Int) = findViewById<EditText>(id)

  private fun digits(id: Int) = field(id).text.filter { it.isDigit() }.toString()

  /** Checks the card editor's fields, marks the wrong ones, and submits a complete card. */
  private fun submit() {
    val number = digits(R.id.card_number)
    val expiry = digits(R.id.month_year)
    val cvv = digits(R.id.cvv)
    val month = expiry.take(2).toIntOrNull() ?: 0
    val year = expiry.drop(2).toIntOrNull()?.let { if (it < 100) 2000 + it else it } ?: 0
    val now = java.util.Calendar.getInstance()
    val expired = year * 12 + month < now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1
    val errors = listOfNotNull(
      R.id.card_number.takeIf { number.length !in 12..19 || !luhn(number) },
      R.id.month_year.takeIf { expiry.length !in 4..6 || month !in 1..12 || expired },
      R.id.cvv.takeIf { cvv.length !in 3..4 },
    )
    errors.forEach { field(it).error = getString(R.string.sqip_invalid_field) }
    if (errors.isNotEmpty()) return
    val postal = field(R.id.postal_code).text.toString().trim().ifEmpty { null }
    controller.submit(object : ReadableCardEditor {
      override val cardNumber = number
      override val cvv = cvv
      override val month = month
      override val year = year
      override val postal = postal
    }, isGiftCard = false)
  }

  private fun luhn(number: String): Boolean =
    number.reversed().mapIndexed { i, c ->
      val d = c - '0'
      if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

  /** Hides the system keyboard from the field that has the focus. */
  fun hideKeyboard() {
    currentFocus?.let {
      getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(it.windowToken, 0)
    }
  }

  fun displayError(title: String, body: String) {
    AlertDialog.Builder(this)
      .setTitle(title)
      .setMessage(body)
      .setPositiveButton(android.R.string.ok, null)
      .show()
  }

  internal fun finishWithSuccess(result: CardEntryResult) {
    setResult(
      RESULT_OK,
      Intent()
        .putExtra(RESULT_EXTRA, BaseCardEntryActivityResult.ACTIVITY_RESULT_SUCCESS.name)
        .putExtra(CARD_ENTRY_RESULT_EXTRA, CardEntryResultParcelable(result))
    )
    finish()
  }

  fun finishWithCancel() {
    val result = if (manualCardEntryTimedOut) {
      BaseCardEntryActivityResult.ACTIVITY_RESULT_TIMEOUT
    } else {
      BaseCardEntryActivityResult.ACTIVITY_RESULT_CANCELED
    }
    setResult(RESULT_CANCELED, Intent().putExtra(RESULT_EXTRA, result.name))
    finish()
  }

  fun cancel() = finishWithCancel()

  @Deprecated("Deprecated in Java")
  override fun onBackPressed() = cancel()

  private companion object {
    const val LOCALE_EXTRA = "LOCALE_EXTRA"
    const val RESULT_EXTRA = "com.squareup.ACTIVITY_RESULT"
    const val CARD_ENTRY_RESULT_EXTRA = "CARD_ENTRY_RESULT"
  }
}
