/*
 * Fills a receipt screen from intent extras and shared static values, then waits for the passenger
 * to rate the trip. onCreate builds every label through the language context, speaks the rating
 * prompt and schedules receiptDone on the main looper. Tapping Done runs the same receiptDone
 * early, and both receiptDone and onDestroy cancel the pending run. onDestroy clears the static
 * receiptActivity only while it still points at this instance, so a newer receipt keeps its
 * reference.
 */
package ralleren.bsd.backseat.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.classes.BackSeatStatus;
import ralleren.bsd.backseat.classes.Utils;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;
import ralleren.bsd.backseat.fragments.HomeFragment;

import java.util.Locale;

/**
 * The receipt after the fare is paid, with the trip's rating. Opened by the payment screen with
 * the extras "confirmationNumber", "totalFare" (text with two decimals) and "cardBalance" (empty
 * when no card balance applies). It closes itself after a minute.
 */
public class ReceiptActivity extends AppCompatActivity {

    /**
     * The open receipt, null while none is open. The payment screen opens no second one while it
     * is set.
     */
    public static ReceiptActivity receiptActivity = null;

    private static final long RECEIPT_TIMEOUT_MILLIS = 60000;

    /**
     * Bound to the main looper so receiptDone runs on the UI thread, where reading the rating bar
     * and calling finish are allowed.
     */
    private final Handler closeReceiptHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one object so removeCallbacks can match the exact Runnable posted in onCreate; a new
     * lambda at removal time would match nothing.
     */
    private final Runnable closeReceiptRunnable = this::receiptDone;
    /**
     * "-1" is what the rating is sent with when no confirmation number arrived.
     */
    private String confirmationNumber = "-1";
    private RatingBar rbTripRating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiptActivity = this;
        try {
            setContentView(R.layout.activity_receipt);
            TextView tvReceiptTitle = findViewById(R.id.tvReceiptTitle);
            TextView tvReceiptConfirmationLbl = findViewById(R.id.tvReceiptConfirmationLbl);
            TextView tvReceiptConfirmationVal = findViewById(R.id.tvReceiptConfirmationVal);
            TextView tvReceiptTotalLbl = findViewById(R.id.tvReceiptTotalLbl);
            TextView tvReceiptTotalVal = findViewById(R.id.tvReceiptTotalVal);
            TextView tvReceiptPaidLbl = findViewById(R.id.tvReceiptPaidLbl);
            TextView tvReceiptPaidVal = findViewById(R.id.tvReceiptPaidVal);
            TextView tvReceiptCardBalanceLbl = findViewById(R.id.tvReceiptCardBalanceLbl);
            TextView tvReceiptCardBalanceVal = findViewById(R.id.tvReceiptCardBalanceVal);
            TextView tvRateYourTrip = findViewById(R.id.tvRateYourTrip);
            rbTripRating = findViewById(R.id.rbTripRating);
            Button btnReceiptDone = findViewById(R.id.btnReceiptDone);

            confirmationNumber = getIntent().hasExtra("confirmationNumber") ? getIntent().getStringExtra("confirmationNumber") : "-1";
            // The fallback is formatted with Locale.US so its decimal point parses back through
            // tryParseDouble below.
            String totalFare = getIntent().hasExtra("totalFare") ? getIntent().getStringExtra("totalFare") : String.format(Locale.US, "%.2f", StaticDeclarations.TOTAL_FARE);
            String cardBalance = getIntent().hasExtra("cardBalance") ? getIntent().getStringExtra("cardBalance") : "";

            tvReceiptTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.receipt_title));
            tvReceiptConfirmationLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.confirmation_number));
            tvReceiptConfirmationVal.setText(confirmationNumber);
            tvReceiptTotalLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_receipt_total_fare));
            // The text is parsed and reformatted, so "12.5" shows as the currency symbol then
            // "12.50". Text that is not a number shows 0.00.
            tvReceiptTotalVal.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, Utils.tryParseDouble(totalFare, 0.0)));
            tvReceiptPaidLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.trip_detail_fragment_amount_paid));
            // The paid amount comes from shared static state, not from the intent.
            tvReceiptPaidVal.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.PAID_AMOUNT));

            // The card balance row shows only when a balance was given.
            if (cardBalance == null || cardBalance.isEmpty()) {
                tvReceiptCardBalanceLbl.setVisibility(View.GONE);
                tvReceiptCardBalanceVal.setVisibility(View.GONE);
            } else {
                tvReceiptCardBalanceLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.card_balance));
                tvReceiptCardBalanceVal.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, Utils.tryParseDouble(cardBalance, 0.0)));
            }
            tvRateYourTrip.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.rate_your_trip));
            btnReceiptDone.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.done));
            btnReceiptDone.setOnClickListener(v -> receiptDone());

            BackSeatStatus.statusMsg = "Receipt shown";
            StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.rate_your_trip));
            // Scheduled last and inside the try, so if any earlier step throws, no automatic close
            // is set.
            closeReceiptHandler.postDelayed(closeReceiptRunnable, RECEIPT_TIMEOUT_MILLIS);
        } catch (Exception e) {
            String logData = "[Exception in ReceiptActivity:onCreate] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("ReceiptActivity", logData + "\n");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending timeout so receiptDone never runs against a destroyed activity.
        closeReceiptHandler.removeCallbacks(closeReceiptRunnable);
        // A receipt opened after this one has already replaced the reference; this check leaves it
        // in place.
        if (receiptActivity == this)
            receiptActivity = null;
        super.onDestroy();
    }

    /**
     * A given rating goes to the front seat; the trip is paid, so the home screen comes back.
     */
    private void receiptDone() {
        try {
            // Cancelling first stops the timer from calling receiptDone a second time after a Done
            // tap.
            closeReceiptHandler.removeCallbacks(closeReceiptRunnable);
            if (MainActivity.getInstance() != null) {
                // A rating of 0 means no stars were chosen, so nothing is sent. A half-star rating
                // such as 3.5 is sent as is.
                if (rbTripRating != null && rbTripRating.getRating() > 0)
                    MainActivity.getInstance().sendPassengerRatingToFrontSeat(confirmationNumber, rbTripRating.getRating());
                // When MainActivity has no instance, the rating is dropped and only finish runs.
                MainActivity.getInstance().showFragment(HomeFragment.TAG);
            }
            // finish leads to onDestroy, which clears receiptActivity so the payment screen can
            // open a new receipt.
            finish();
        } catch (Exception e) {
            String logData = "[Exception in ReceiptActivity:receiptDone] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("ReceiptActivity", logData + "\n");
        }
    }
}
