package ralleren.bsd.backseat.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ingenico.mpos.sdk.Ingenico;
import com.ingenico.mpos.sdk.callbacks.ApplicationSelectionCallback;
import com.ingenico.mpos.sdk.callbacks.TransactionCallback;
import com.ingenico.mpos.sdk.constants.CardType;
import com.ingenico.mpos.sdk.constants.POSEntryMode;
import com.ingenico.mpos.sdk.response.TransactionResponse;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;

import ralleren.bsd.backseat.Backseat;
import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.activities.CaptureSignature;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.activities.ReceiptActivity;
import ralleren.bsd.backseat.classes.BackSeatStatus;
import ralleren.bsd.backseat.classes.CreditCardType;
import ralleren.bsd.backseat.classes.TLV;
import ralleren.bsd.backseat.classes.TripData;
import ralleren.bsd.backseat.classes.Utils;
import ralleren.bsd.backseat.common.AppConstants;
import ralleren.bsd.backseat.common.AppSharedPreferences;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TripPaymentFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Compared with StaticDeclarations.fragmentInView in onResume and ingenicoLogResult to tell
     * whether this fragment is the screen in view, so its value must match what the rest of the
     * app stores there; it is also the log tag.
     */
    public static String TAG = "Select payment method";

    public RelativeLayout rlCashLayout, rlPaymentTypesLayout, rlTipLayout;
    private TextView tvPaymentSelectionTitle, tvCashLbl, tvPrepaidCardLbl, tvCardLbl, tvTotalLbl2, tvDiscountTitle;
    private Button btnOther, btnNoTip;
    public LinearLayout llCashButtonLayout, ivCreditCardLayout, ivPrepaidCardLayout;
    private ConstraintLayout clPaymentLayout;
    private ImageView ivPrepaidCard;
    public Button btnPaymentType1, btnDone2, btnSplitPayment;
    private TextView tvCashTitle, tvTotalLbl1;
    private TextView tvTotalVal1, tvTotalVal2, tvCashAmount, tvCreditAmount;
    private LinearLayout llBtnTip1, llBtnTip2, llBtnTip3, llBtnTipOther;
    private Button btnTip1, btnTip2, btnTip3;
    private TextView tvBtnTip1, tvBtnTip2, tvBtnTip3;
    private TextView tvOtherTip, tvVoucher;

    /**
     * Percentage surcharge on the amount being charged, written by setPaymentAmount and again by
     * payWithCard's delayed step just before the card request; ingenicoLogResult copies it into
     * paidSurcharge when a sale succeeds.
     */
    private float surchargeAmount = 0F;
    /**
     * Surcharge included in the last successful card sale. setPaymentAmount takes it back out of
     * PAID_AMOUNT for credit trips, so a surcharge never counts toward the fare itself.
     */
    public float paidSurcharge = 0F;
    /**
     * Amount to charge plus surcharge, set by setPaymentAmount and shown on the credit button, on
     * the credit confirmation panel and on MainActivity's swipe screen.
     */
    private double calculatedFare = 0.;

    /**
     * tipDialog is built once by showCustomTipDialog and reused while non-null; closing or
     * confirming sets it back to null so the next open builds a fresh one. postSplitPaymentDialog
     * is replaced on every open.
     */
    public Dialog tipDialog, postSplitPaymentDialog;
    /**
     * etTipDialogVal holds the currency symbol followed by a two-decimal amount, e.g. "$4.68"; the
     * tip keys and its TextWatcher both depend on that shape.
     */
    public EditText etAmountToCharge, etTipDialogVal;
    private Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnZero, btnDot, btnClear, btnEnter;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so the
     * card-payment steps posted here run on that thread.
     */
    private final Handler payWithCardHandler = new Handler();
    /**
     * Holds the single pending card-payment step; each new schedule removes the old one first, so
     * at most one waits in the queue.
     */
    private Runnable payWithCardRunnable;

    /**
     * Same scheme as payWithCardHandler, used only by postAuthRequest for its delayed request and
     * its battery-check retry.
     */
    private final Handler postAuthRequestHandler = new Handler();
    private Runnable postAuthRequestRunnable;

    /**
     * The Timer runs its tasks on its own background thread; the task closes the card response
     * dialog after one minute by posting a click of its OK button to the UI thread.
     */
    public Timer ingenicoResponseDialogScheduler = new Timer();
    public TimerTask ingenicoResponseDialogTimerTask;

    /**
     * cardResponseDialog is replaced on each call to ingenicoResponseDialog, which first dismisses
     * any instance still showing.
     */
    public Dialog cardResponseDialog, pclCardResponseDialog;

    /**
     * When true, showPaymentSelection clicks the credit option by itself for a trip with pay
     * status "1" and a cached transaction id.
     */
    public boolean isAutoPostAuthRequest = true;
    /**
     * One-shot request to click the prepaid option automatically; showPaymentSelection clears it
     * as soon as it acts on it.
     */
    public boolean isAutoPrePaidCardRequest = false;

    /**
     * Set by the change-method button so the next showPaymentSelection skips its spoken prompt;
     * showPaymentSelection clears it again after skipping.
     */
    private boolean isAutoClickPaymentMethodCall = false;

    /**
     * Kept empty and public because the fragment framework recreates fragments through their
     * no-argument constructor.
     */
    public TripPaymentFragment() {
    }

    /**
     * Only inflates the layout; the views are looked up afterwards in onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragmnet_trip_payment, container, false);
    }

    /**
     * A failure while binding views is logged and shown as a toast instead of crashing; the widget
     * fields it did not reach stay null, which later methods meet inside their own try blocks.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);

            initializeUXVariables(view);
        } catch (Exception e) {
            String exceptionMsg = "[Exception in TripPaymentFragment:onViewCreated] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * Rebuilds the screen each time the fragment comes back: it adjusts the trip detail panel of
     * MainActivity, restores the tip, recomputes the amounts and picks signature, tip or payment
     * selection. The host is cast to MainActivity throughout.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Runs before the fragmentInView check, so the labels follow the app language even when
        // another screen is the one in view.
        updateAppLanguage();
        if (getActivity() != null) {
            // The rest of the setup runs only when this fragment's TAG is the one recorded as in
            // view.
            if (StaticDeclarations.fragmentInView.equalsIgnoreCase(TAG)) {

                if (getActivity() != null) {
                    if (((MainActivity) getActivity()).tripdetailFragment != null) {
                        if (((MainActivity) getActivity()).tripdetailFragment.binding.rlTripDetailDriverLayout != null)
                            ((MainActivity) getActivity()).tripdetailFragment.binding.rlTripDetailDriverLayout.setVisibility(View.GONE);

                        /**
                         * Place rltripSummary below rlChangeLanguage
                         */
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The trip summary is placed below the language bar by replacing its
                        // layout parameters with WRAP_CONTENT ones that carry this one rule.
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.rlChangeLanguage);
                        ((MainActivity) getActivity()).tripdetailFragment.binding.rltripSummary.setLayoutParams(layoutParams);

                        // INVISIBLE hides the balance-check button but keeps its space, so the
                        // summary layout does not shift.
                        if (((MainActivity) getActivity()).tripdetailFragment.binding.btnCheckCardBalance != null)
                            ((MainActivity) getActivity()).tripdetailFragment.binding.btnCheckCardBalance.setVisibility(View.INVISIBLE);
                    }
                }

                // The loudspeaker is turned on when no wired headset is plugged in, or when the
                // reader is ready and no battery check runs.
                if (!StaticDeclarations.audioManager.isWiredHeadsetOn() || (StaticDeclarations.IS_SWIPER_READY && !StaticDeclarations.isBatteryCheckCall))
                    StaticFunctions.setLoudSpeaker(true);

                try {
                    // Skipped while the signature or receipt screen is alive, judged by their
                    // static instance references, so returning from those screens does not restart
                    // the flow.
                    if (CaptureSignature.captureSignatureActivity == null && ReceiptActivity.receiptActivity == null) {
                        StaticDeclarations.GLOBAL_CONTEXT = getActivity();
                        StaticDeclarations.isSessionRenewed = false;
                        // tripData is created on demand so the getters below never work on null.
                        if (StaticDeclarations.tripData == null) StaticDeclarations.tripData = new TripData();
                        // TIP is restored from the trip's stored tip, so a resumed screen keeps
                        // the tip chosen earlier.
                        StaticDeclarations.TIP = StaticDeclarations.tripData.getCurrentTip();
                        ((MainActivity) getActivity()).tripdetailFragment.updateTripDetail();

                        ((MainActivity) getActivity()).swipeOverlay.setVisibility(View.GONE);
                        // Starting state: cash panel hidden and payment types shown; the branches
                        // below may hide them again.
                        rlCashLayout.setVisibility(View.GONE);
                        rlPaymentTypesLayout.setVisibility(View.VISIBLE);

                        // The percentage labels are written here because calculateTip later reads
                        // the button texts to compute each tip amount.
                        btnTip1.setText(StaticDeclarations.tip1);
                        btnTip2.setText(StaticDeclarations.tip2);
                        btnTip3.setText(StaticDeclarations.tip3);
                        // onResume runs on the UI thread, where runOnUiThread executes at once, so
                        // DUE_AMOUNT is already up to date when the branch below reads it.
                        setPaymentAmount();

                        // Signature branch: the remaining due is folded into PAID_AMOUNT, rounded
                        // to cents with Locale.US so the parse always sees a dot, and the amounts
                        // are recomputed. With TOTAL_FARE 25.00, PAID_AMOUNT 10.00 and DUE_AMOUNT
                        // 15.00, PAID_AMOUNT becomes 25.00 and DUE_AMOUNT becomes 0.00 before the
                        // signature screen starts.
                        if (AppConstants.ITC_DIM_ADDRESS == null && StaticDeclarations.tripData != null && StaticDeclarations.tripData.isSignatureRequired()) {
                            rlPaymentTypesLayout.setVisibility(View.GONE);
                            StaticDeclarations.PAID_AMOUNT = (Double.parseDouble(String.format(Locale.US, "%.2f", StaticDeclarations.PAID_AMOUNT + StaticDeclarations.DUE_AMOUNT)));
                            setPaymentAmount();
                            showSignatureScreen();
                        } else if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.isTipApplicable()) {
                            showTipORPaymentSelection();
                        } else
                            showPaymentSelection();

                        // Hides the inquiry response and shows the paid and balance-due rows that
                        // setPaymentAmount fills.
                        if (((MainActivity) getActivity()).tripdetailFragment != null && ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailInquiryResponse != null) {
                            ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailInquiryResponse.setVisibility(View.GONE);
                            ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailAmountPaidLbl.setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailAmountPaidValue.setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailBalDueLbl.setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailBalDueValue.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the setup above is logged to the fragment's log file and
                    // shown as a long toast.
                    String exceptionMsg = "[Exception in TripPaymentFragment:onResume] \n[" + e.toString() + "]";
                    StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                    StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                }
            }
        } else {
            // Reached when the fragment has no host activity; nothing is set up and the state is
            // only logged and toasted.
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Completes an earlier authorization for the whole remaining balance. The work runs on the UI
     * thread; while a reader battery check is in progress it shows a wait message and calls itself
     * again every 2 s until the check is over.
     */
    public void postAuthRequest() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() != null) {
                            // Without a connected and ready reader, MainActivity's
                            // connection-or-login handler takes over and nothing is sent.
                            if (StaticDeclarations.IS_SWIPER_CONNECTED && StaticDeclarations.IS_SWIPER_READY) {

                                if (!StaticDeclarations.isBatteryCheckCall) {
                                    Log.v(TAG, "AUTH COMPLETE");
                                    // Any SDK loading view and custom dialog are closed before the
                                    // post-auth processing message is shown, so only one progress
                                    // view is on screen.
                                    StaticDeclarations.ingenicoSdk.onLoadingFinish();
                                    StaticFunctions.finishCustomDialog();
                                    StaticDeclarations.ingenicoSdk.onLoadingStart(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.processing_auth_complete), true);
                                    // Drops a request or retry still queued from an earlier call,
                                    // so only one post-auth request is ever pending.
                                    postAuthRequestHandler.removeCallbacks(postAuthRequestRunnable);
                                    postAuthRequestRunnable = () -> {
                                        // The runnable removes itself first, so a later call that
                                        // replaces the field cannot leave this instance queued.
                                        postAuthRequestHandler.removeCallbacks(postAuthRequestRunnable);

                                        // With a wired headset the loudspeaker is switched off
                                        // before the reader starts.
                                        if (StaticDeclarations.audioManager.isWiredHeadsetOn())
                                            StaticFunctions.setLoudSpeaker(false);

                                        // The completion always covers the whole remaining
                                        // balance, so any split amount left in AMOUNT_TO_CHARGE is
                                        // overwritten.
                                        StaticDeclarations.AMOUNT_TO_CHARGE = StaticDeclarations.DUE_AMOUNT;

                                        // Rounding instead of truncating keeps binary fraction
                                        // error from losing a cent: 0.29 * 100 is
                                        // 28.999999999999996 as a double, which rounds to 29 cents
                                        // but would cast to 28.
                                        int amountInCents = (int) Math.round(StaticDeclarations.AMOUNT_TO_CHARGE * 100);
                                        int tipInCents = (int) Math.round(StaticDeclarations.TIP * 100);

                                        // The request carries the cached transaction id of the
                                        // earlier authorization, the current longitude and
                                        // latitude as strings, the amount in cents twice, the tip
                                        // in cents and 0. Its result goes to MainActivity's
                                        // creditSaleTransactionCallback, not to this fragment's
                                        // callback class.
                                        Ingenico.getInstance()
                                                .payment()
                                                .processCreditAuthCompleteTransaction(
                                                        StaticDeclarations.ingenicoSdk.getCreditAuthCompleteTransactionRequest(StaticDeclarations.tripData.getCachedTransactionId(), String.valueOf(((MainActivity) getActivity()).currentLongitude), String.valueOf(((MainActivity) getActivity()).currentLatitude), amountInCents, amountInCents, tipInCents, 0),
                                                        ((MainActivity) getActivity()).creditSaleTransactionCallback);

                                        // Logs the requested amount back in currency units, e.g.
                                        // 1545 cents as 15.45.
                                        StaticFunctions.WriteinLogFile("SwiperTransactions", (StaticDeclarations.tripData == null) ? "" : "Confirmation No: " + StaticDeclarations.tripData.getConfirmationNumber() + "    Post-Auth request: " + amountInCents / 100.0f + "\n");
                                        Log.v(TAG, "auth complete request sent");
                                    };
                                    // The SDK call runs 100 ms later on the handler, after the
                                    // current UI pass has finished.
                                    postAuthRequestHandler.postDelayed(postAuthRequestRunnable, 100);

                                } else {
                                    // Battery-check path: any queued step is dropped and replaced
                                    // by a retry of the whole method, which checks the reader
                                    // state again when it fires.
                                    postAuthRequestHandler.removeCallbacks(postAuthRequestRunnable);
                                    postAuthRequestRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            postAuthRequest();
                                        }
                                    };
                                    StaticDeclarations.ingenicoSdk.onLoadingStart(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_wait), true);
                                    // The retry fires after 2 s; the wait message stays up until
                                    // the next pass clears it.
                                    postAuthRequestHandler.postDelayed(postAuthRequestRunnable, 2000);
                                }
                            } else ((MainActivity) getActivity()).ingenicoConnectionOrLoginIssue();
                        }
                    } catch (Exception e) {
                        // Failures inside the posted work are logged and toasted; the retry chain
                        // stops there.
                        String exceptionMsg = "[Exception in TripPaymentFragment:postAuthRequest] \n[" + e.toString() + "]";
                        StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                        StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                    }
                }
            });
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Shows the tip picker only while nothing has been paid (PAID_AMOUNT == 0); otherwise it goes
     * to payment selection. In both cases calculateTip then refreshes the tip amounts.
     */
    private void showTipORPaymentSelection() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        rlCashLayout.setVisibility(View.GONE);

                        if (StaticDeclarations.PAID_AMOUNT == 0) {
                            rlPaymentTypesLayout.setVisibility(View.GONE);
                            rlTipLayout.setVisibility(View.VISIBLE);

                            // No-tip button stays hidden on the tip screen; a tip is declined
                            // through the Other dialog with a zero amount.
                            btnNoTip.setVisibility(View.GONE);

                            // Status text read by other parts of the app.
                            BackSeatStatus.statusMsg = "Tip Selection Screen";

                            // Highlights the stored choice: the trip's tip state is compared with
                            // the three percentage labels, then with "Other" ignoring case. A
                            // state of "20%" with tip2 set to "20%" turns only the second button
                            // green; any other state leaves all four yellow.
                            if (StaticDeclarations.tripData != null) {
                                if (StaticDeclarations.tripData.getTipState().equals(StaticDeclarations.tip1))
                                    tipButtonDrawable(R.drawable.button_green, R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_yellow);
                                else if (StaticDeclarations.tripData.getTipState().equals(StaticDeclarations.tip2))
                                    tipButtonDrawable(R.drawable.button_yellow, R.drawable.button_green, R.drawable.button_yellow, R.drawable.button_yellow);
                                else if (StaticDeclarations.tripData.getTipState().equals(StaticDeclarations.tip3))
                                    tipButtonDrawable(R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_green, R.drawable.button_yellow);
                                else if (StaticDeclarations.tripData.getTipState().equalsIgnoreCase("Other"))
                                    tipButtonDrawable(R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_green);
                                else
                                    tipButtonDrawable(R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_yellow);
                            }

                            // The spoken prompt is held back while the signature or receipt screen
                            // is alive.
                            if (ReceiptActivity.receiptActivity == null && CaptureSignature.captureSignatureActivity == null)
                                StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_enter_tip_amount));
                        } else {
                            showPaymentSelection();
                        }
                        // Runs after either branch, so the tip amounts under the buttons are
                        // always current when the tip screen is shown later.
                        calculateTip();
                    } catch (Exception e) {
                        String exceptionMsg = "[Exception in TripPaymentFragment:showTipORPaymentSelection] \n[" + e.toString() + "]";
                        StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                        StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                    }
                }
            });
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Decides what the payment area shows: a voucher notice, a jump home for a trip already paid,
     * an automatic card payment for pre-pay or post-auth trips, a prepaid card option, or the
     * plain method picker. Several branches press the credit or prepaid option through
     * performClick, which goes through onClick and therefore acts only outside accessibility mode;
     * in that mode it only speaks the hint.
     */
    public void showPaymentSelection() {
        if (getActivity() != null) {
            try {

                // Voucher trips: the payment method contains "Voucher", or ends with "-V" but not
                // "R-V". "X-V" counts as voucher, "XR-V" does not.
                if (StaticDeclarations.tripData != null && (StaticDeclarations.tripData.getPaymentMethod().contains("Voucher")
                        || (StaticDeclarations.tripData.getPaymentMethod().endsWith("-V") && !StaticDeclarations.tripData.getPaymentMethod().endsWith("R-V")))) {
                    tvVoucher.setVisibility(View.VISIBLE);

                    // Reports the voucher to the service messenger before the payment choices are
                    // hidden.
                    sendPaymentMethodToFrontSeat("Voucher");

                    rlPaymentTypesLayout.setVisibility(View.GONE);
                    rlCashLayout.setVisibility(View.GONE);

                    // A swipe still waiting for a card is cancelled through MainActivity, since a
                    // voucher trip takes no card.
                    if (StaticDeclarations.IS_SWIPE_CALL_IN_PROGRESS)
                        ((MainActivity) getActivity()).cancelCreditCardInprogressTransaction();

                    ((MainActivity) getActivity()).swipeOverlay.setVisibility(View.GONE);
                    rlTipLayout.setVisibility(View.GONE);
                    btnNoTip.setVisibility(View.GONE);
                } else {
                    tvVoucher.setVisibility(View.GONE);

                    // Pay status "2" is what ingenicoLogResult sets after a successful pre-pay
                    // sale; such a trip leaves for the home screen.
                    if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.getTripPayStatus().equals("2"))
                        ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
                    else {

                        // Pre-pay sale: the charge is the pre-pay amount plus TIP, e.g. 20.00 +
                        // 3.00 = 23.00, and the credit option is pressed at once unless a credit
                        // request is already running.
                        if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.getPrePaySaleAmount() > 0.0) {
                            if (StaticDeclarations.tripData.getPrePaySaleAmount() > 0)
                                StaticDeclarations.AMOUNT_TO_CHARGE = StaticDeclarations.tripData.getPrePaySaleAmount() + StaticDeclarations.TIP;

                            // Refreshes the displayed totals and surcharge so the credit panel
                            // shows the pre-pay amount.
                            setPaymentAmount();

                            if (!StaticDeclarations.IS_CREDIT_CARD_REQUEST)
                                ivCreditCardLayout.performClick();
                        }

                        // Trip with pay status "1" and a cached transaction id: the prepaid option
                        // is hidden and, while isAutoPostAuthRequest is set, the credit option is
                        // pressed by itself.
                        if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.getTripPayStatus().equals("1") && !StaticDeclarations.tripData.getCachedTransactionId().isEmpty()) {
                            ivPrepaidCardLayout.setVisibility(View.GONE);

                            if (!StaticDeclarations.IS_CREDIT_CARD_REQUEST && isAutoPostAuthRequest)
                                ivCreditCardLayout.performClick();

                        } else if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.getCardBalance() > 0 &&
                                StaticDeclarations.PAID_AMOUNT == 0) {

                            // An empty icon link falls back to the bundled prepaid drawable;
                            // otherwise Glide loads the link and keeps all versions in its disk
                            // cache.
                            if (StaticDeclarations.PREPAID_CARD_SALE_ICON_LINK.isEmpty()) {
                                ivPrepaidCard.setImageResource(R.drawable.prepaid);
                            } else {
                                Glide.with(this)
                                        .load(StaticDeclarations.PREPAID_CARD_SALE_ICON_LINK)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(ivPrepaidCard);
                            }
                            ivPrepaidCardLayout.setVisibility(View.VISIBLE);

                            // The automatic prepaid press happens only when the trip has no final
                            // sale response yet; if one exists, the request is not cleared and a
                            // failure toast is shown instead.
                            if (StaticDeclarations.tripData.getFinalSaleResponse().isEmpty() && isAutoPrePaidCardRequest) {
                                isAutoPrePaidCardRequest = false;
                                ivPrepaidCardLayout.performClick();
                            } else if (isAutoPrePaidCardRequest) StaticFunctions.showToast(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.auto_perform_failed), Toast.LENGTH_LONG);
                        } else {
                            // Only a balance of exactly 0 hides the prepaid option here; other
                            // values leave its visibility as it was.
                            if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.getCardBalance() == 0)
                                ivPrepaidCardLayout.setVisibility(View.GONE);

                            rlCashLayout.setVisibility(View.GONE);

                            BackSeatStatus.statusMsg = "Payment Selection";
                            // The prompt is spoken unless this call came from the change-method
                            // button, whose one-time flag is consumed here.
                            if (!isAutoClickPaymentMethodCall)
                                StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_select_payment_method));
                            else
                                isAutoClickPaymentMethodCall = false;
                        }
                        // Every branch except voucher and home ends with the tip screen hidden and
                        // the payment types visible.
                        rlTipLayout.setVisibility(View.GONE);
                        btnNoTip.setVisibility(View.GONE);

                        rlPaymentTypesLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // A failure in the branching above is logged and toasted; the layouts stay as far
                // as the branch got.
                String exceptionMsg = "[Exception in TripPaymentFragment:showPaymentSelection] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
            }
        } else {
            // Without a host activity nothing is shown; the orphan state is only logged and
            // toasted.
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Puts the tip amount under each preset button: base amount times the percentage parsed from
     * the button label. With FARE_UPDATE "25.00", DISCOUNT 1.60, fare-only tipping and a "20%"
     * label, the base is 23.40 and the label reads 4.68 with the currency symbol.
     */
    void calculateTip() {
        try {
            // When tip1 is "0%", the buttons are relabelled 15%, 20% and 25% and made neither
            // enabled nor clickable, so the amounts below are still computed from those labels but
            // cannot be chosen.
            if (StaticDeclarations.tip1.equalsIgnoreCase("0%")) {
                btnTip1.setText("15%");
                btnTip2.setText("20%");
                btnTip3.setText("25%");

                llBtnTip1.setEnabled(false);
                llBtnTip1.setClickable(false);

                llBtnTip2.setEnabled(false);
                llBtnTip2.setClickable(false);

                llBtnTip3.setEnabled(false);
                llBtnTip3.setClickable(false);
            } else {
                // Enabled again in the normal case; clickability is not changed in this branch.
                llBtnTip1.setEnabled(true);
                llBtnTip2.setEnabled(true);
                llBtnTip3.setEnabled(true);
            }

            // Tip button
            if (tvBtnTip1 != null && tvBtnTip2 != null && tvBtnTip3 != null && tvOtherTip != null) {

                // tip is calculated either on the fare only or on the total amount.

                double finalFare = Double.parseDouble(String.format(Locale.US, "%.2f", ((StaticDeclarations.tripData != null && StaticDeclarations.tripData.getPrePaySaleAmount() > 0.0) ?
                        (StaticDeclarations.tripData.getPrePaySaleAmount() + StaticDeclarations.tripData.getCurrentExtra()) : (Utils.tryParseDouble(StaticDeclarations.FARE_UPDATE, 0d) - StaticDeclarations.DISCOUNT))));
                // The total-fare base subtracts the current TIP so the tip is not computed on
                // itself: TOTAL_FARE 30.00 with TIP 5.00 gives a base of 25.00. A pre-pay trip
                // uses pre-pay plus extras for both bases.
                double totalFare = Double.parseDouble(String.format(Locale.US, "%.2f", ((StaticDeclarations.tripData != null && StaticDeclarations.tripData.getPrePaySaleAmount() > 0.0) ?
                        (StaticDeclarations.tripData.getPrePaySaleAmount() + StaticDeclarations.tripData.getCurrentExtra()) : (StaticDeclarations.TOTAL_FARE - StaticDeclarations.TIP))));

                // The label text up to the first "%" is parsed as a float, so a label without a
                // number throws and is caught below. The result passes through
                // Utils.roundDownDecimalFormatter before it is formatted to two decimals.
                tvBtnTip1.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, Utils.roundDownDecimalFormatter((StaticDeclarations.CalculateTipByFareOnly ? finalFare : totalFare) * Float.parseFloat(btnTip1.getText().toString().split("%")[0]) / 100)));
                tvBtnTip2.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, Utils.roundDownDecimalFormatter((StaticDeclarations.CalculateTipByFareOnly ? finalFare : totalFare) * Float.parseFloat(btnTip2.getText().toString().split("%")[0]) / 100)));
                tvBtnTip3.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, Utils.roundDownDecimalFormatter((StaticDeclarations.CalculateTipByFareOnly ? finalFare : totalFare) * Float.parseFloat(btnTip3.getText().toString().split("%")[0]) / 100)));

                // Other shows the amount actually chosen; otherwise it shows a placeholder, "$$$"
                // for dollars and the bare currency symbol for any other currency.
                if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.getTipState().equalsIgnoreCase("Other"))
                    tvOtherTip.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, Utils.roundDownDecimalFormatter(StaticDeclarations.TIP)));
                else {
                    if (StaticDeclarations.CURRENCY_SYMBOL.equals("$"))
                        tvOtherTip.setText("$$$");
                    else tvOtherTip.setText(StaticDeclarations.CURRENCY_SYMBOL);
                }
            }
        } catch (Exception e) {
            // A parse failure leaves the labels it had already set and is logged and toasted.
            String exceptionMsg = "[Exception in TripPaymentFragment:calculateTip] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * Sets the backgrounds of the three preset tip buttons and the Other button, in that order;
     * callers pass one green and three yellow drawables to mark the choice.
     */
    private void tipButtonDrawable(int btn1Draw, int btn2Draw, int btn3Draw, int btn4Draw) {
        if (getActivity() != null) {
            try {
                llBtnTip1.setBackground(ContextCompat.getDrawable(getActivity(), btn1Draw));
                llBtnTip2.setBackground(ContextCompat.getDrawable(getActivity(), btn2Draw));
                llBtnTip3.setBackground(ContextCompat.getDrawable(getActivity(), btn3Draw));
                llBtnTipOther.setBackground(ContextCompat.getDrawable(getActivity(), btn4Draw));
            } catch (Exception e) {
                String exceptionMsg = "[Exception in TripPaymentFragment:tipButtonDrawable] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Casts the host to MainActivity to refresh the app language before the views exist; any other
     * host throws a ClassCastException, which is only logged.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        try {
            super.onAttach(context);

            ((MainActivity) context).changeAppLanguage();
        } catch (Exception e) {
            String exceptionMsg = "[Exception in TripPaymentFragment:onAttach] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
        }
    }

    /**
     * Only wraps the framework call so that a failure is logged and toasted.
     */
    @Override
    public void onDetach() {
        try {
            super.onDetach();
        } catch (Exception e) {
            String exceptionMsg = "[Exception in TripPaymentFragment:onDetach] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * Sets every label from APP_LANGUAGE_CONTEXT's resources rather than the fragment's own
     * context, so the text follows the language chosen in the app. Nothing happens while
     * btnPaymentType1 is null, for example before the views are bound or after binding failed.
     */
    void updateAppLanguage() {
        try {
            if (btnPaymentType1 != null) {
                tvPaymentSelectionTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.select_payment_method));
                tvCashLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_methods_cash));
                tvPrepaidCardLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_methods_prepaid_card));
                tvCardLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_methods_credit_card));
                tvTotalLbl2.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_receipt_total_fare));
                tvDiscountTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_enter_tip_amount));

                btnOther.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.other));
                btnNoTip.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.no_tip));

                btnPaymentType1.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.change_payment_method));

                tvCashTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_please_provide_cash_payment_to_your_driver));
                tvTotalLbl1.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_receipt_total_fare));

                btnDone2.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.done));

                tvVoucher.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_handover_voucher_to_driver));
                btnSplitPayment.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.split_credit_card_payment_with_friend));

                // The cancel button on MainActivity's swipe overlay is relabelled here too, since
                // it belongs to the payment flow.
                if (getActivity() != null && ((MainActivity) getActivity()).btnSwipeCancel != null)
                    ((MainActivity) getActivity()).btnSwipeCancel.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.btn_cancel));
            }
        } catch (Exception e) {
            // Only the method name is logged and toasted; the exception text is not recorded.
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "TripPaymentFragment:updateAppLanguage" + "\n");
            StaticFunctions.showToast("TripPaymentFragment updateAppLanguage", Toast.LENGTH_LONG);
        }
    }

    /**
     * Binds every widget of the layout, then attaches the listeners and sets the labels. Some
     * fields have other names than their ids (ivCreditCardLayout is llCreditCardLayout,
     * ivPrepaidCardLayout is llPrepaidCreditCardLayout, llBtnTipOther is rlBtnTipOther), and
     * guiEvents switches on the ids.
     */
    private void initializeUXVariables(View v) {
        try {
            clPaymentLayout = v.findViewById(R.id.clPaymentLayout);
            rlPaymentTypesLayout = v.findViewById(R.id.rlPaymentTypesLayout);
            rlCashLayout = v.findViewById(R.id.rlCashLayout);
            rlTipLayout = v.findViewById(R.id.rlTipLayout);

            tvPaymentSelectionTitle = v.findViewById(R.id.tvPaymentSelectionTitle);
            tvCashLbl = v.findViewById(R.id.tvCashLbl);
            tvPrepaidCardLbl = v.findViewById(R.id.tvPrepaidCardLbl);
            tvCardLbl = v.findViewById(R.id.tvCardLbl);
            tvTotalLbl2 = v.findViewById(R.id.tvTotalLbl2);
            tvDiscountTitle = v.findViewById(R.id.tvDiscountTitle);

            btnOther = v.findViewById(R.id.btnOther);
            btnNoTip = v.findViewById(R.id.btnNoTip);

            llCashButtonLayout = v.findViewById(R.id.llCashButtonLayout);
            ivCreditCardLayout = v.findViewById(R.id.llCreditCardLayout);
            ivPrepaidCardLayout = v.findViewById(R.id.llPrepaidCreditCardLayout);
            ivPrepaidCard = v.findViewById(R.id.ivPrepaidCard);

            btnPaymentType1 = v.findViewById(R.id.btnPaymentType1);

            btnDone2 = v.findViewById(R.id.btnDone2);
            btnSplitPayment = v.findViewById(R.id.btnSplitPayment);

            tvCashTitle = v.findViewById(R.id.tvCashTitle);
            tvTotalLbl1 = v.findViewById(R.id.tvTotalLbl1);
            tvTotalVal1 = v.findViewById(R.id.tvTotalVal1);
            tvTotalVal2 = v.findViewById(R.id.tvTotalVal2);
            tvCashAmount = v.findViewById(R.id.tvCashAMount);
            tvCreditAmount = v.findViewById(R.id.tvCreditAmount);

            llBtnTip1 = v.findViewById(R.id.llBtnTip1);
            llBtnTip2 = v.findViewById(R.id.llbtnTip2);
            llBtnTip3 = v.findViewById(R.id.llBtnTip3);

            llBtnTipOther = v.findViewById(R.id.rlBtnTipOther);

            btnTip1 = v.findViewById(R.id.btnTip1);
            btnTip2 = v.findViewById(R.id.btnTip2);
            btnTip3 = v.findViewById(R.id.btnTip3);

            tvBtnTip1 = v.findViewById(R.id.tvBtnTip1);
            tvBtnTip2 = v.findViewById(R.id.tvBtnTip2);
            tvBtnTip3 = v.findViewById(R.id.tvBtnTip3);

            tvOtherTip = v.findViewById(R.id.tvOtherTip);
            tvVoucher = v.findViewById(R.id.tvVoucher);

            // Runs after every lookup because it dereferences all of these fields.
            clickListener();

            // Sets the labels now, since onResume may find another fragment in view and skip its
            // own setup.
            updateAppLanguage();
        } catch (Exception e) {
            String exceptionMsg = "[Exception in TripPaymentFragment:initializeUXVariables] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * Gives every control both a click and a long-click listener that end in guiEvents. The
     * container layouts are included so a touch on empty space also closes the language dialog.
     */
    private void clickListener() {
        try {
            clPaymentLayout.setOnClickListener(this);
            llCashButtonLayout.setOnClickListener(this);
            ivCreditCardLayout.setOnClickListener(this);
            ivPrepaidCardLayout.setOnClickListener(this);

            btnPaymentType1.setOnClickListener(this);

            btnDone2.setOnClickListener(this);
            btnSplitPayment.setOnClickListener(this);

            rlCashLayout.setOnClickListener(this);
            rlPaymentTypesLayout.setOnClickListener(this);
            tvVoucher.setOnClickListener(this);

            rlTipLayout.setOnClickListener(this);

            llBtnTip1.setOnClickListener(this);
            llBtnTip2.setOnClickListener(this);
            llBtnTip3.setOnClickListener(this);

            llBtnTipOther.setOnClickListener(this);

            clPaymentLayout.setOnLongClickListener(this);
            llCashButtonLayout.setOnLongClickListener(this);
            ivCreditCardLayout.setOnLongClickListener(this);
            ivPrepaidCardLayout.setOnLongClickListener(this);

            btnPaymentType1.setOnLongClickListener(this);

            btnDone2.setOnLongClickListener(this);
            btnSplitPayment.setOnLongClickListener(this);

            rlCashLayout.setOnLongClickListener(this);
            rlPaymentTypesLayout.setOnLongClickListener(this);
            tvVoucher.setOnLongClickListener(this);

            rlTipLayout.setOnLongClickListener(this);

            llBtnTip1.setOnLongClickListener(this);
            llBtnTip2.setOnLongClickListener(this);
            llBtnTip3.setOnLongClickListener(this);

            llBtnTipOther.setOnLongClickListener(this);
        } catch (Exception e) {
            String exceptionMsg = "[Exception in TripPaymentFragment:clickListener] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * A plain tap acts only outside accessibility mode; in that mode guiEvents speaks the
     * control's hint instead.
     */
    @Override
    public void onClick(View v) {
        try {
            guiEvents(v, !StaticDeclarations.IS_ACCESSIBILITY_MODE);
        } catch (Exception e) {
            String exceptionMsg = "[Exception in TripPaymentFragment:onClick] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press has the opposite role: it activates in accessibility mode and speaks
        // otherwise. Where it activated it is consumed, so no click follows when the finger lifts
        // to speak as well; otherwise the regular click follows and activates.
        guiEvents(v, StaticDeclarations.IS_ACCESSIBILITY_MODE);
        return StaticDeclarations.IS_ACCESSIBILITY_MODE;
    }

    /**
     * The second argument picks between acting (true) and speaking a hint (false); onClick and
     * onLongClick pass opposite values based on IS_ACCESSIBILITY_MODE. Cases switch on view ids,
     * including the keys of the tip dialog, which are wired to this same fragment.
     */
    private void guiEvents(View v, boolean isLongClickEvent) {
        if (getActivity() != null) {
            try {
                switch (v.getId()) {
                    // Touches on the containers and the voucher text only close the language
                    // dialog.
                    case R.id.clPaymentLayout:
                    case R.id.rlTipLayout:
                    case R.id.rlCashLayout:
                    case R.id.rlPaymentTypesLayout:
                    case R.id.tvVoucher:
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        break;

                    // Cash: a pre-pay trip goes home instead. Otherwise the cash panel is set up
                    // first, so selectedPaymentMethod is already "Cash" when it is reported. Then
                    // either the receipt opens at once (bUSBMeter set and no ITC_DIM_ADDRESS) or a
                    // payment message is sent that marks the trip complete with DUE_AMOUNT owed
                    // and transaction id "0".
                    case R.id.llCashButtonLayout:
                        if (isLongClickEvent) {
                            if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.getPrePaySaleAmount() > 0.0)
                                ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
                            else {
                                cashButtonClicked();

                                sendPaymentMethodToFrontSeat(StaticDeclarations.selectedPaymentMethod);

                                if (StaticDeclarations.bUSBMeter && AppConstants.ITC_DIM_ADDRESS == null)
                                    showPaymentReceipt((StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getConfirmationNumber() : "-1", "");
                                else
                                    sendPaymentProcessingToFrontSeat(false, true, 0d, 0d, StaticDeclarations.DUE_AMOUNT, "", StaticDeclarations.tripData.getCardExpiry(), StaticDeclarations.tripData.getPaymentMethod(), "Cash", "0", "", "", "Cash Button Click: ");
                            }
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.cash_button_long_click_to_activate));
                        break;

                    // Credit: acts only when no credit request is running or the swipe overlay is
                    // gone, so a repeated press during a live swipe does nothing. Without a ready
                    // reader only a wait dialog appears.
                    case R.id.llCreditCardLayout:
                        if (isLongClickEvent) {
                            if (!StaticDeclarations.IS_CREDIT_CARD_REQUEST || (((MainActivity) getActivity()).swipeOverlay.getVisibility() == View.GONE)) {
                                if (StaticDeclarations.IS_SWIPER_CONNECTED && StaticDeclarations.IS_SWIPER_READY) {
                                    StaticFunctions.finishCustomDialog();
                                    rlPaymentTypesLayout.setVisibility(View.GONE);
                                    ((MainActivity) getActivity()).swipeOverlay.setVisibility(View.GONE);
                                    rlCashLayout.setVisibility(View.VISIBLE);
                                    tvCashTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.amount_to_pay_with_credit_card));
                                    tvTotalLbl1.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.dialog_charge_credit_amount_title));

                                    // The confirmation shows the split amount when one is set,
                                    // otherwise DUE_AMOUNT; the line above it shows
                                    // calculatedFare, which includes the surcharge, in
                                    // parentheses.
                                    String confirmPaymentMsg = String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, (StaticDeclarations.AMOUNT_TO_CHARGE > 0.0) ? StaticDeclarations.AMOUNT_TO_CHARGE : StaticDeclarations.DUE_AMOUNT);

                                    tvTotalVal1.setText("(" + StaticDeclarations.CURRENCY_SYMBOL + String.format(Locale.US, "%.2f", calculatedFare) + ")");
                                    tvTotalVal2.setText(confirmPaymentMsg);

                                    // The request flags are exclusive: prepaid off, credit on, and
                                    // isSessionRenewed cleared, which makes the following
                                    // payWithCard go through MainActivity's session handling
                                    // first.
                                    StaticDeclarations.IS_PREPAID_CARD_REQUEST = false;
                                    StaticDeclarations.IS_CREDIT_CARD_REQUEST = true;
                                    StaticDeclarations.isSessionRenewed = false;
                                    StaticDeclarations.cardType = "Credit";
                                    StaticDeclarations.selectedPaymentMethod = "Credit";
                                    StaticFunctions.WriteinLogFile("PaymentType", "llCreditCardLayout:" + StaticDeclarations.selectedPaymentMethod + "\n");

                                    // The method is reported before the card step starts.
                                    sendPaymentMethodToFrontSeat(StaticDeclarations.selectedPaymentMethod);

                                    BackSeatStatus.statusMsg = "Credit Card selected";
                                    payWithCard();
                                } else
                                    StaticFunctions.showCustomProgress(getActivity(), StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_wait), true);
                            }
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.credit_debit_button_long_click_to_activate));
                        break;

                    // Prepaid card: switches the flags to prepaid, takes the card type found by
                    // the earlier balance inquiry and asks MainActivity for decrypted track data
                    // of that type. The message sent carries the trip's own payment method, while
                    // selectedPaymentMethod is set to "Credit".
                    case R.id.llPrepaidCreditCardLayout:

                        if (isLongClickEvent) {
                            // Same guard as the credit case: ignored while a prepaid request is
                            // running with the swipe overlay still shown.
                            if (!StaticDeclarations.IS_PREPAID_CARD_REQUEST || (((MainActivity) getActivity()).swipeOverlay.getVisibility() == View.GONE)) {

                                rlCashLayout.setVisibility(View.GONE);
                                rlPaymentTypesLayout.setVisibility(View.VISIBLE);
                                rlTipLayout.setVisibility(View.GONE);
                                btnNoTip.setVisibility(View.GONE);

                                StaticDeclarations.IS_CREDIT_CARD_REQUEST = false;
                                StaticDeclarations.IS_PREPAID_CARD_REQUEST = true;
                                StaticDeclarations.isSessionRenewed = false;
                                StaticDeclarations.cardType = StaticDeclarations.InquirySuccessCardType;
                                StaticDeclarations.selectedPaymentMethod = "Credit";
                                StaticFunctions.WriteinLogFile("PaymentType", "llPrepaidCreditCardLayout:" + StaticDeclarations.selectedPaymentMethod + "\n");

                                sendPaymentMethodToFrontSeat(StaticDeclarations.tripData.getPaymentMethod());

                                BackSeatStatus.statusMsg = StaticDeclarations.InquirySuccessCardType + " used for initial swipe";

                                ((MainActivity) getActivity()).decryptedTrackDataRequest(StaticDeclarations.InquirySuccessCardType);
                            }
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        } else {
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.prepaid_ride_card_button_long_click_to_activate));
                        }
                        break;

                    // Returns to the method picker: hides the cash panel, clears the prepaid flag
                    // and the swipe overlay, and sets the flag that skips the spoken prompt once.
                    case R.id.btnPaymentType1:

                        if (isLongClickEvent) {
                            rlCashLayout.setVisibility(View.GONE);

                            StaticDeclarations.IS_PREPAID_CARD_REQUEST = false;
                            ((MainActivity) getActivity()).swipeOverlay.setVisibility(View.GONE);

                            isAutoClickPaymentMethodCall = true;
                            showPaymentSelection();
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_method_button_long_click_to_activate));
                        break;


                    // Opens the dialog for charging only part of the balance.
                    case R.id.btnSplitPayment:
                        if (isLongClickEvent) {
                            showPostSplitPaymentDialog();
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.split_payment_button_long_click_to_activate));
                        break;

                    // Preset tip 1: TIP is read back from the amount label by dropping the
                    // currency symbol, "$4.68" giving 4.68, rounded to cents. TIP has to be set
                    // before sendTipUpdateToFrontSeat, which reads it. The trip detail is then
                    // refreshed and the method picker shown.
                    case R.id.llBtnTip1: {
                        if (isLongClickEvent) {
                            try {
                                StaticFunctions.WriteinLogFile("TipChanged", "Btn1 pressed from PIM\n");

                                tipButtonDrawable(R.drawable.button_green, R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_yellow);
                                StaticDeclarations.TIP = Math.round(Double.parseDouble(tvBtnTip1.getText().toString().substring(StaticDeclarations.CURRENCY_SYMBOL.length())) * 100.) / 100.;
                                // The tip state stores the button's percentage label, which
                                // showTipORPaymentSelection compares later to restore the
                                // highlight.
                                StaticDeclarations.tripData.setTipState(StaticDeclarations.tip1);
                                StaticDeclarations.tripData.setCurrentTip(StaticDeclarations.TIP);

                                StaticDeclarations.isUserSelectedTip = true;
                                sendTipUpdateToFrontSeat();

                                ((MainActivity) getActivity()).tripdetailFragment.updateTripDetail();

                                showPaymentSelection();
                                if (getActivity() != null)
                                    ((MainActivity) getActivity()).hideChangeLanguageDialog();
                            } catch (Exception e) {
                                // A failure leaves the tip as far as it was set and is logged and
                                // toasted.
                                String exceptionMsg = "[Exception in TripPaymentFragment:btnTip1] \n[" + e.toString() + "]";
                                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                            }
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.tip1 + StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip1_value));
                        break;
                    }

                    // Same steps as preset 1, reading the second amount label and storing tip2 as
                    // the state.
                    case R.id.llbtnTip2:
                        if (isLongClickEvent) {
                            try {
                                StaticFunctions.WriteinLogFile("TipChanged", "Btn2 pressed from PIM\n");

                                tipButtonDrawable(R.drawable.button_yellow, R.drawable.button_green, R.drawable.button_yellow, R.drawable.button_yellow);

                                StaticDeclarations.TIP = Math.round(Double.parseDouble(tvBtnTip2.getText().toString().substring(StaticDeclarations.CURRENCY_SYMBOL.length())) * 100.) / 100.;
                                StaticDeclarations.tripData.setTipState(StaticDeclarations.tip2);
                                StaticDeclarations.tripData.setCurrentTip(StaticDeclarations.TIP);

                                StaticDeclarations.isUserSelectedTip = true;
                                sendTipUpdateToFrontSeat();

                                ((MainActivity) getActivity()).tripdetailFragment.updateTripDetail();

                                showPaymentSelection();
                                if (getActivity() != null)
                                    ((MainActivity) getActivity()).hideChangeLanguageDialog();
                            } catch (Exception e) {
                                String exceptionMsg = "[Exception in TripPaymentFragment:btnTip2] \n[" + e.toString() + "]";
                                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                            }
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.tip2 + StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip1_value));
                        break;

                    // Same steps as preset 1, reading the third amount label and storing tip3 as
                    // the state.
                    case R.id.llBtnTip3:
                        if (isLongClickEvent) {
                            try {
                                StaticFunctions.WriteinLogFile("TipChanged", "Btn3 pressed from PIM\n");

                                tipButtonDrawable(R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_green, R.drawable.button_yellow);

                                StaticDeclarations.TIP = Math.round(Double.parseDouble(tvBtnTip3.getText().toString().substring(StaticDeclarations.CURRENCY_SYMBOL.length())) * 100.) / 100.;
                                StaticDeclarations.tripData.setTipState(StaticDeclarations.tip3);
                                StaticDeclarations.tripData.setCurrentTip(StaticDeclarations.TIP);
                                StaticDeclarations.isUserSelectedTip = true;

                                sendTipUpdateToFrontSeat();

                                ((MainActivity) getActivity()).tripdetailFragment.updateTripDetail();

                                showPaymentSelection();
                                if (getActivity() != null)
                                    ((MainActivity) getActivity()).hideChangeLanguageDialog();
                            } catch (Exception e) {
                                String exceptionMsg = "[Exception in TripPaymentFragment:btnTip3] \n[" + e.toString() + "]";
                                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                            }
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.tip3 + StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip1_value));
                        break;

                    // Leaves the cash or credit panel and returns to the method picker.
                    case R.id.btnDone2:
                        if (isLongClickEvent) {
                            showPaymentSelection();
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.done_button_long_click_to_activate));
                        break;

                    // Other: highlights the Other button and opens the keypad dialog; the
                    // highlight stays even if the dialog is closed without a tip.
                    case R.id.rlBtnTipOther:
                        if (isLongClickEvent) {
                            tipButtonDrawable(R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_yellow, R.drawable.button_green);
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_dialog));
                            showCustomTipDialog();
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.other_button_long_click_to_edit_tip));
                        break;

                    // Keypad keys append their own text; the field's TextWatcher then shifts the
                    // digits, so typing reads like a till. "$4.68" plus "5" is reformatted to
                    // "$46.85".
                    case R.id.btnZero:
                        if (isLongClickEvent) etTipDialogVal.append(btnZero.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val0));
                        break;

                    // Closing discards the entry: the dialog is dropped so the next open builds a
                    // new one, and the field is reset to zero. TIP and the trip's tip state are
                    // left as they were.
                    case R.id.iv_close:
                        if (isLongClickEvent) {
                            tipDialog.dismiss();
                            tipDialog = null;
                            etTipDialogVal.setText(StaticDeclarations.CURRENCY_SYMBOL + "0.00");
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_cancel));
                        break;

                    case R.id.btn1:
                        if (isLongClickEvent) etTipDialogVal.append(btn1.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val1));
                        break;

                    case R.id.btn2:
                        if (isLongClickEvent) etTipDialogVal.append(btn2.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val2));
                        break;

                    case R.id.btn3:
                        if (isLongClickEvent) etTipDialogVal.append(btn3.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val3));
                        break;

                    case R.id.btn4:
                        if (isLongClickEvent) etTipDialogVal.append(btn4.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val4));
                        break;

                    case R.id.btn5:
                        if (isLongClickEvent) etTipDialogVal.append(btn5.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val5));
                        break;

                    case R.id.btn6:
                        if (isLongClickEvent) etTipDialogVal.append(btn6.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val6));
                        break;

                    case R.id.btn7:
                        if (isLongClickEvent) etTipDialogVal.append(btn7.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val7));
                        break;

                    case R.id.btn8:
                        if (isLongClickEvent) etTipDialogVal.append(btn8.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val8));
                        break;

                    case R.id.btn9:
                        if (isLongClickEvent) etTipDialogVal.append(btn9.getText().toString());
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_val9));
                        break;

                    // A second dot is refused with a toast instead of being appended.
                    case R.id.btnDot:
                        if (isLongClickEvent) {
                            if (etTipDialogVal.getText().toString().contains("."))
                                StaticFunctions.showToast(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.second_decimal_not_allowed), Toast.LENGTH_LONG);
                            else
                                etTipDialogVal.append(btnDot.getText().toString());
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_dot));
                        break;

                    // Removes the last character and speaks it, as long as more than one character
                    // is left; the watcher then shifts the digits back, so "$46.85" becomes
                    // "$46.8" and is reformatted to "$4.68".
                    case R.id.btnClear:
                        if (isLongClickEvent) {
                            // remove last character
                            String tip = etTipDialogVal.getText().toString();
                            if (tip.length() > 1) {
                                StaticFunctions.accessibilityTextToSpeech(tip.substring(tip.length() - 1) + ", removed,");

                                tip = tip.substring(0, tip.length() - 1);
                                etTipDialogVal.setText(tip);
                            }
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_clear));
                        break;

                    // Enter: a positive tip is checked against the trip's maximum, either a
                    // percentage of the base or a plain amount, and stored as an Other tip only if
                    // it passes. A zero amount clears the tip. Both accepted paths close the
                    // dialog and return to the method picker.
                    case R.id.btnEnter:
                        try {
                            if (isLongClickEvent) {
                                if (!etTipDialogVal.getText().toString().isEmpty()) {

                                    StaticFunctions.WriteinLogFile("TipChanged", "Manual Tip Change from PIM\n");

                                    // The old tip is kept so a refused entry can be undone, and so
                                    // the percentage limit can take it out of TOTAL_FARE.
                                    double previousTip = StaticDeclarations.TIP;
                                    // A field of one character or less leaves TIP unchanged, so
                                    // the earlier tip is what gets checked.
                                    if (etTipDialogVal.getText().toString().length() > 1) {
                                        StaticDeclarations.TIP = Math.round(Double.parseDouble(etTipDialogVal.getText().toString().substring(StaticDeclarations.CURRENCY_SYMBOL.length())) * 100.) / 100.;
                                    }

                                    if (StaticDeclarations.TIP > 0) {
                                        boolean checkTip = true;
                                        if (StaticDeclarations.tripData.isMaxTipInPercentage()) {
                                            // The percentage limit is base x maxTip / 100, rounded
                                            // to cents. With a fare-only base of 20.00 and a
                                            // maxTip of 25, the limit is 5.00 and an entry of 6.00
                                            // is refused. On the total-fare base, the tip held
                                            // before this entry is subtracted from TOTAL_FARE.
                                            double maxTipAllowedValue = Double.parseDouble(String.format(Locale.US, "%.2f", (((StaticDeclarations.CalculateTipByFareOnly ? (Utils.tryParseDouble(StaticDeclarations.FARE_UPDATE, 0d) - StaticDeclarations.DISCOUNT) : (StaticDeclarations.TOTAL_FARE - previousTip)) * StaticDeclarations.tripData.getMaxTip()) / 100))); // tip % being calculated on total fare/fare
                                            if (StaticDeclarations.TIP > maxTipAllowedValue) {
                                                checkTip = false;
                                                ((MainActivity) getActivity()).showCustomToast(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.entered_tip_amount_greater_than_allowed_tip) + StaticDeclarations.CURRENCY_SYMBOL + String.format(Locale.US, "%.2f", maxTipAllowedValue), -1, true);
                                            }
                                        } else {
                                            // Plain-amount limit: with a maximum of 10, an entry
                                            // of 12.00 is refused and the toast quotes the limit
                                            // as 10.00 with the currency symbol.
                                            if (StaticDeclarations.TIP > StaticDeclarations.tripData.getMaxTip()) {
                                                checkTip = false;
                                                ((MainActivity) getActivity()).showCustomToast(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.entered_tip_amount_greater_than_allowed_tip) + StaticDeclarations.CURRENCY_SYMBOL + String.format(Locale.US, "%.2f", StaticDeclarations.tripData.getMaxTip()), -1, true);
                                            }
                                        }

                                        // A refused amount keeps the dialog open. TIP goes back to
                                        // its previous value, and tripData's current tip is not
                                        // updated.
                                        if (checkTip) {
                                            StaticDeclarations.tripData.setTipState("Other");
                                            StaticDeclarations.tripData.setCurrentTip(StaticDeclarations.TIP);
                                            StaticDeclarations.isUserSelectedTip = true;
                                            sendTipUpdateToFrontSeat();
                                            // The field is reset before the dialog is dropped,
                                            // since the watcher and field object stay bound to the
                                            // old dialog.
                                            etTipDialogVal.setText(StaticDeclarations.CURRENCY_SYMBOL + "0.00");
                                            tipDialog.dismiss();
                                            tipDialog = null;
                                            showPaymentSelection();
                                        } else StaticDeclarations.TIP = previousTip;
                                    } else {
                                        // Zero or negative: the dialog closes, TIP becomes 0 and
                                        // the tip state is emptied, so no preset is highlighted
                                        // next time.
                                        tipDialog.dismiss();
                                        tipDialog = null;
                                        StaticDeclarations.TIP = 0;
                                        StaticDeclarations.tripData.setTipState("");
                                        sendTipUpdateToFrontSeat();
                                        etTipDialogVal.setText(StaticDeclarations.CURRENCY_SYMBOL + "0.00");
                                        showPaymentSelection();
                                    }

                                    ((MainActivity) getActivity()).tripdetailFragment.updateTripDetail();
                                }
                                if (getActivity() != null)
                                    ((MainActivity) getActivity()).hideChangeLanguageDialog();
                            } else
                                StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_tip_done));
                        } catch (Exception e) {
                            // Failures in the Enter handling are only printed, not logged to file
                            // or toasted.
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                // Failures in any other case are logged and toasted.
                String exceptionMsg = "[Exception in TripPaymentFragment:guiEvents] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Switches to the cash panel and marks the payment method as cash. A swipe still in progress
     * is cancelled through MainActivity; otherwise the card request flags are cleared directly.
     */
    public void cashButtonClicked() {
        if (getActivity() != null) {
            try {
                if (StaticDeclarations.IS_SWIPE_CALL_IN_PROGRESS) {
                    ((MainActivity) getActivity()).cancelCreditCardInprogressTransaction();
                } else {
                    StaticDeclarations.IS_CREDIT_CARD_REQUEST = false;
                    StaticDeclarations.IS_PREPAID_CARD_REQUEST = false;
                    StaticDeclarations.IS_SWIPE_CALL_IN_PROGRESS = false;
                }
                rlPaymentTypesLayout.setVisibility(View.GONE);

                ((MainActivity) getActivity()).swipeOverlay.setVisibility(View.GONE);

                rlCashLayout.setVisibility(View.VISIBLE);

                tvCashTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_please_provide_cash_payment_to_your_driver));
                tvTotalLbl1.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_receipt_total_fare));

                // Both totals are first set to DUE_AMOUNT. The setPaymentAmount call at the end
                // rewrites them, so a positive AMOUNT_TO_CHARGE left by a split replaces this
                // value.
                tvTotalVal1.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.DUE_AMOUNT));
                tvTotalVal2.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.DUE_AMOUNT));

                // The balance is copied into a separate static that other code reads for the
                // dispatch service.
                StaticDeclarations.BALANCE_DUE_FOR_ICABBI = StaticDeclarations.DUE_AMOUNT;

                StaticDeclarations.cardType = "Cash";

                StaticDeclarations.selectedPaymentMethod = "Cash";
                StaticFunctions.WriteinLogFile("PaymentType", "cashButtonClicked:" + StaticDeclarations.selectedPaymentMethod + "\n");

                BackSeatStatus.statusMsg = "Cash selected";

                // Called on the UI thread from a click, so the amounts are recomputed before this
                // method returns.
                setPaymentAmount();
            } catch (Exception e) {
                String exceptionMsg = "[Exception in TripPaymentFragment:cashButtonClicked] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Asks for an amount smaller than the balance. OK stores it in AMOUNT_TO_CHARGE and presses
     * the credit option, so payWithCard charges that amount; Cancel clears it and drops a pending
     * pre-pay amount.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showPostSplitPaymentDialog() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View addView = layoutInflater.inflate(R.layout.dialog_charge_credit_amount, null);

                    // An open dialog is dismissed before it is replaced, so only one split dialog
                    // exists.
                    if (postSplitPaymentDialog != null && postSplitPaymentDialog.isShowing()) {
                        postSplitPaymentDialog.dismiss();
                    }
                    postSplitPaymentDialog = new Dialog(getActivity());
                    postSplitPaymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    postSplitPaymentDialog.setContentView(addView);

                    etAmountToCharge = addView.findViewById(R.id.et_amount_to_charge);
                    TextView tvAmountLbl = addView.findViewById(R.id.tvAmountLbl);

                    tvAmountLbl.setText(StaticDeclarations.CURRENCY_SYMBOL);

                    // Till-style entry: the last dot is removed, one leading zero is dropped, and
                    // the last two digits become cents. "12.345" becomes "12345" and then
                    // "123.45"; "0.057" becomes "057" and then "0.57".
                    etAmountToCharge.addTextChangedListener(new TextWatcher() {
                        private boolean et_amount_to_chargeTxtChange = true;

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                String result;
                                // An emptied field gets "0.00" appended, which fires the watcher
                                // again and formats to "0.00".
                                if (s.length() > 0) {
                                    result = s.toString();
                                    String tempForWork = "";
                                    if (result.contains("."))
                                        result = result.substring(0, result.lastIndexOf('.')) + result.substring(result.lastIndexOf('.') + 1);

                                    if (result.length() > 0) {
                                        char firstDigit = result.charAt(0);
                                        if (firstDigit == '0') {
                                            for (int i = 1; i < result.length(); i++)
                                                tempForWork += result.charAt(i);
                                            result = tempForWork;
                                        }
                                    }

                                    // Short digit strings are padded: "5" becomes "0.05" and "57"
                                    // becomes "0.57".
                                    if (result.length() == 1) {
                                        result = "0.0" + result;
                                    } else if (result.length() == 2) {
                                        result = "0." + result;
                                    } else if (result.length() > 2) {
                                        result = result.substring(0, result.length() - 2) + "." + result.substring(result.length() - 2);
                                    } else
                                        result = "0.00";

                                    // afterTextChanged is called again when the text is updated inside, so the flag handles only the first call
                                    if (et_amount_to_chargeTxtChange) {
                                        et_amount_to_chargeTxtChange = false;
                                        etAmountToCharge.setText(result);
                                        // The cursor goes to the end, so the next digit is
                                        // appended on the right and shifts the rest.
                                        etAmountToCharge.setSelection(result.length());
                                    } else {
                                        et_amount_to_chargeTxtChange = true;
                                    }
                                } else {
                                    s.append("0.00");
                                }
                            } catch (NumberFormatException e) {
                                String exceptionMsg = "[Exception in TripPaymentFragment:showPostSplitPaymentDialog] \n[" + e.toString() + "]";
                                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                            }
                        }
                    });

                    Button btnok = addView.findViewById(R.id.charge_amount_btn_ok_dialog);
                    Button btncancel = addView.findViewById(R.id.charge_amount_btn_cancel_dialog);

                    // Starts at the full balance; "15.00" passes through the watcher unchanged.
                    etAmountToCharge.setText(String.format(Locale.US, "%.2f", StaticDeclarations.DUE_AMOUNT));
                    // Removing the transformation method shows the typed characters as they are.
                    etAmountToCharge.setTransformationMethod(null);
                    etAmountToCharge.selectAll();

                    etAmountToCharge.setSelection(etAmountToCharge.getText().length());

                    // A tap selects the whole text, from end to start, so the next key press
                    // replaces it.
                    etAmountToCharge.setOnClickListener(v -> {
                        etAmountToCharge.requestFocus();
                        etAmountToCharge.clearFocus();

                        etAmountToCharge.setSelection(etAmountToCharge.getText().length(), 0);
                    });

                    // Accepts an amount up to DUE_AMOUNT, or any amount on a pre-pay trip. With
                    // DUE_AMOUNT 30.00, 12.50 becomes AMOUNT_TO_CHARGE and starts the card flow,
                    // while 35.00 is refused with a toast. The dialog closes either way.
                    btnok.setOnClickListener(v -> {
                        try {
                            double typedFare;

                            // Only a leading "$" is stripped, by the length of the currency
                            // symbol; text without it is parsed as it stands.
                            if (etAmountToCharge.getText().toString().startsWith("$"))
                                typedFare = Double.parseDouble(etAmountToCharge.getText().toString().substring(StaticDeclarations.CURRENCY_SYMBOL.length()));
                            else
                                typedFare = Double.parseDouble(etAmountToCharge.getText().toString());

                            if (StaticDeclarations.tripData.getPrePaySaleAmount() > 0 || typedFare <= StaticDeclarations.DUE_AMOUNT) {
                                StaticDeclarations.AMOUNT_TO_CHARGE = typedFare;

                                ((MainActivity) getActivity()).inputMethodManager.hideSoftInputFromWindow(btnok.getWindowToken(), 0);
                                ivCreditCardLayout.performClick();
                            } else
                                ((MainActivity) getActivity()).showCustomToast(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.you_can_not_charge_more_than_due_amount), -1, true);

                            postSplitPaymentDialog.dismiss();
                        } catch (Exception e) {
                            String exceptionMsg = "[Exception in TripPaymentFragment:showPostSplitPaymentDialog] \n[" + e.toString() + "]";
                            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                            StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);

                            postSplitPaymentDialog.dismiss();
                        }
                    });

                    // Cancel sets AMOUNT_TO_CHARGE to 0, so later amounts fall back to DUE_AMOUNT.
                    // A pending pre-pay amount is dropped, and the screen goes home unless
                    // MainActivity's isMeterON is 2.
                    btncancel.setOnClickListener(v -> {
                        StaticDeclarations.AMOUNT_TO_CHARGE = 0.0;
                        if (StaticDeclarations.tripData.getPrePaySaleAmount() > 0.) {
                            StaticDeclarations.tripData.setPrePaySaleAmount(0);
                            if (((MainActivity) getActivity()).isMeterON != 2)
                                ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
                        }
                        ((MainActivity) getActivity()).inputMethodManager.hideSoftInputFromWindow(btncancel.getWindowToken(), 0);
                        postSplitPaymentDialog.dismiss();
                    });
                    postSplitPaymentDialog.show();

                } catch (Exception e) {
                    String exceptionMsg = "[Exception in TripPaymentFragment:showPostSplitPaymentDialog] \n[" + e.toString() + "]";
                    StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                    StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                }
            });
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Builds the tip keypad the first time (or after it was dropped), then shows it and loads the
     * current TIP into the field. The dialog cannot be cancelled by back or outside touch, so only
     * the close icon or Enter dismisses it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showCustomTipDialog() {
        if (getActivity() != null) {
            try {
                if (tipDialog == null) {
                    tipDialog = new Dialog(getActivity());
                    tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    tipDialog.setContentView(R.layout.dialog_tip);
                    tipDialog.setCancelable(false);

                    DisplayMetrics metrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    // The window is sized to 90% of the screen in each direction, e.g. 1080 x 1920
                    // pixels gives 972 x 1728.
                    int dialogWidth = (int) (metrics.widthPixels * 0.9); // Adjust as needed
                    int dialogHeight = (int) (metrics.heightPixels * 0.9); // Adjust as needed

                    if (tipDialog.getWindow() != null)
                        tipDialog.getWindow().setLayout(dialogWidth, dialogHeight);

                    etTipDialogVal = tipDialog.findViewById(R.id.etTipDialogVal);

                    btn1 = tipDialog.findViewById(R.id.btn1);
                    btn2 = tipDialog.findViewById(R.id.btn2);
                    btn3 = tipDialog.findViewById(R.id.btn3);
                    btn4 = tipDialog.findViewById(R.id.btn4);
                    btn5 = tipDialog.findViewById(R.id.btn5);
                    btn6 = tipDialog.findViewById(R.id.btn6);
                    btn7 = tipDialog.findViewById(R.id.btn7);
                    btn8 = tipDialog.findViewById(R.id.btn8);
                    btn9 = tipDialog.findViewById(R.id.btn9);
                    btnZero = tipDialog.findViewById(R.id.btnZero);
                    btnDot = tipDialog.findViewById(R.id.btnDot);
                    btnClear = tipDialog.findViewById(R.id.btnClear);

                    ImageView ivClose = tipDialog.findViewById(R.id.iv_close);

                    btnEnter = tipDialog.findViewById(R.id.btnEnter);

                    btnClear.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.clear_tip));

                    // Every key routes to this fragment's onClick and onLongClick, so the keypad
                    // follows the same act-or-speak rule as the main screen, and guiEvents handles
                    // its ids.
                    etTipDialogVal.setOnClickListener(this);

                    btn1.setOnClickListener(this);
                    btn2.setOnClickListener(this);
                    btn3.setOnClickListener(this);
                    btn4.setOnClickListener(this);
                    btn5.setOnClickListener(this);
                    btn6.setOnClickListener(this);
                    btn7.setOnClickListener(this);
                    btn8.setOnClickListener(this);
                    btn9.setOnClickListener(this);
                    btnZero.setOnClickListener(this);
                    btnDot.setOnClickListener(this);
                    btnClear.setOnClickListener(this);

                    ivClose.setOnClickListener(this);

                    btnEnter.setOnClickListener(this);

                    etTipDialogVal.setOnLongClickListener(this);

                    btn1.setOnLongClickListener(this);
                    btn2.setOnLongClickListener(this);
                    btn3.setOnLongClickListener(this);
                    btn4.setOnLongClickListener(this);
                    btn5.setOnLongClickListener(this);
                    btn6.setOnLongClickListener(this);
                    btn7.setOnLongClickListener(this);
                    btn8.setOnLongClickListener(this);
                    btn9.setOnLongClickListener(this);
                    btnZero.setOnLongClickListener(this);
                    btnDot.setOnLongClickListener(this);
                    btnClear.setOnLongClickListener(this);

                    ivClose.setOnLongClickListener(this);

                    btnEnter.setOnLongClickListener(this);

                    // onTextChanged relabels Enter as Done for a positive amount and as Skip
                    // otherwise. afterTextChanged applies the till-style shift used in the split
                    // dialog, keeping the currency symbol in front.
                    etTipDialogVal.addTextChangedListener(new TextWatcher() {
                        private boolean isTipTxtChange = true;

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                // A text that is only the symbol parses as an empty string and
                                // throws; the failure is logged and toasted and the label stays as
                                // it was.
                                double enteredTip = Double.parseDouble(s.toString().substring(StaticDeclarations.CURRENCY_SYMBOL.length()));
                                if (enteredTip > 0)
                                    btnEnter.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.done));
                                else
                                    btnEnter.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.skip));
                            } catch (Exception e) {
                                String exceptionMsg = "[Exception in TripPaymentFragment:showCustomTipDialog:onTextChanged:Parsing Error] \n[" + e.toString() + "]";
                                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                if (s.length() > 0) {
                                    String result = s.toString();
                                    String tempForWork = "";
                                    // The symbol is stripped only when a dot is present, with the
                                    // same length used for every currency.
                                    if (result.contains("."))
                                        result = result.substring(StaticDeclarations.CURRENCY_SYMBOL.length(), result.lastIndexOf('.')) + result.substring(result.lastIndexOf('.') + 1);

                                    if (result.length() > 0) {
                                        char firstDigit = result.charAt(0);
                                        if (firstDigit == '0') {
                                            for (int i = 1; i < result.length(); i++)
                                                tempForWork += result.charAt(i);
                                            result = tempForWork;
                                        }
                                    }

                                    if (result.length() == 1) {
                                        result = "0.0" + result;
                                    } else if (result.length() == 2) {
                                        result = "0." + result;
                                    } else if (result.length() > 2) {
                                        result = result.substring(0, result.length() - 2) + "." + result.substring(result.length() - 2, result.length());
                                    } else
                                        result = "0.00";

                                    // The setText below fires this watcher again; that nested call
                                    // finds the flag false, flips it back and stops, so one edit
                                    // causes one reformat.
                                    if (isTipTxtChange) {
                                        isTipTxtChange = false;
                                        etTipDialogVal.setText(StaticDeclarations.CURRENCY_SYMBOL + result);
                                        // The cursor lands after the last digit; the +1 covers a
                                        // one-character symbol such as "$".
                                        etTipDialogVal.setSelection(result.length() + 1);
                                    } else {
                                        isTipTxtChange = true;
                                    }
                                } else
                                    s.append(StaticDeclarations.CURRENCY_SYMBOL + 0.0);
                            } catch (NumberFormatException e) {
                                String exceptionMsg = "[Exception in TripPaymentFragment:showCustomTipDialog] \n[" + e.toString() + "]";
                                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                            }
                        }
                    });
                }

                if (tipDialog != null && !tipDialog.isShowing())
                    tipDialog.show();

                // Loads the current tip, e.g. 4.68 as "$4.68", which also passes through the
                // watcher and sets the Enter label.
                etTipDialogVal.setText(StaticDeclarations.CURRENCY_SYMBOL + String.format(Locale.US, "%.2f", StaticDeclarations.TIP));
            } catch (Exception e) {
                // Failures while building or showing the keypad are only logged.
                String exceptionMsg = "[Exception in TripPaymentFragment:showCustomTipDialog] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Recomputes DUE_AMOUNT and refreshes every amount label, including the surcharge-inclusive
     * credit amount. Work is posted with runOnUiThread, which runs at once when the caller is
     * already on the UI thread.
     */
    public void setPaymentAmount() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {
                    // DUE = TOTAL - (PAID - paidSurcharge on credit trips), rounded to cents.
                    // TOTAL 40.00 with 25.75 paid, of which 0.75 was surcharge, leaves 15.00 on a
                    // credit trip and 14.25 on any other method. DUE_AMOUNT is left unchanged when
                    // tripData is null.
                    if (StaticDeclarations.tripData != null)
                        StaticDeclarations.DUE_AMOUNT = Math.round((StaticDeclarations.TOTAL_FARE - (StaticDeclarations.PAID_AMOUNT - ((StaticDeclarations.tripData.getPaymentMethod().equalsIgnoreCase("credit")) ? paidSurcharge : 0))) * 100.0) / 100.0;

                    // The labels are written only while MainActivity's trip detail binding exists.
                    if (((MainActivity) getActivity()).tripdetailFragment != null && ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailAmountPaidLbl != null) {
                        ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailAmountPaidValue.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.PAID_AMOUNT));
                        ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailBalDueValue.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.DUE_AMOUNT));

                        // A split amount takes precedence over the balance for every label below.
                        double finalAmount = (StaticDeclarations.AMOUNT_TO_CHARGE > 0.0) ? StaticDeclarations.AMOUNT_TO_CHARGE : StaticDeclarations.DUE_AMOUNT;

                        String tempCreditPaymentAmount = String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, finalAmount);
                        tvTotalVal1.setText(tempCreditPaymentAmount);
                        tvTotalVal2.setText(tempCreditPaymentAmount);

                        // The cash label shows the plain amount; only the credit label includes
                        // the surcharge.
                        tvCashAmount.setText("(" + tempCreditPaymentAmount + ")");

                        MainActivity.getInstance().tripdetailFragment.binding.tvPayCashAmount.setText(tempCreditPaymentAmount);

                        // Set surcharge
                        if (StaticDeclarations.tripData != null && finalAmount > 0.) {
                            // Surcharge = amount x percent / 100, computed as float: 15.00 at 3
                            // gives 0.45, so calculatedFare is 15.45. With a zero amount the old
                            // surcharge and calculatedFare are kept.
                            surchargeAmount = (float) (finalAmount * (StaticDeclarations.tripData.getPaymentSurcharge() / 100f));
                            calculatedFare = finalAmount + ((StaticDeclarations.tripData != null) ? surchargeAmount : 0f);
                            tvCreditAmount.setText("(" + StaticDeclarations.CURRENCY_SYMBOL + String.format(Locale.US, "%.2f", calculatedFare) + ")");
                            MainActivity.getInstance().tripdetailFragment.binding.tvPayCreditAmount.setText(StaticDeclarations.CURRENCY_SYMBOL + String.format(Locale.US, "%.2f", calculatedFare));
                        }
                    }
                } catch (Exception e) {
                    String exceptionMsg = "[Exception in TripPaymentFragment:setPaymentAmount] \n[" + e.toString() + "]";
                    StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                    StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                }
            });
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Starts a card sale. On the Square path it charges at once; on the Ingenico path it renews
     * the session through MainActivity when isSessionRenewed is false, otherwise it shows the
     * swipe screen and sends the sale after 6 s. Battery checks delay either step by 2 s, and each
     * retry runs the whole method again.
     */
    public void payWithCard() {
        if (getActivity() != null) {
            try {
                // Square is used only when the reader type is "Square" ignoring case and the
                // Square setting is on; otherwise the Ingenico path runs.
                if (StaticDeclarations.SDSwiperType.equalsIgnoreCase("Square") && AppSharedPreferences.getSquareSetting(getActivity())) {
                    // On the Square path nothing happens while the reader is not ready.
                    if (StaticDeclarations.IS_SWIPER_CONNECTED && StaticDeclarations.IS_SWIPER_READY) {
                        // The Square path charges DUE_AMOUNT with no surcharge. The cast to long
                        // truncates, so 12.349 becomes 1234 cents. DUE_AMOUNT holds the tip, which
                        // goes as the SDK's tip and is added by it, so the amount leaves it out.
                        long tip = (long) (StaticDeclarations.TIP * 100);

                        long amount = (long) (StaticDeclarations.DUE_AMOUNT * 100) - tip;

                        // Payments (amount and tip) under 100 cents, i.e. below 1.00, are refused with a toast.
                        if (amount + tip >= 100) {
                            Backseat.squareSdk.performPaymentViaSquare(amount, tip, StaticDeclarations.tripData.getConfirmationNumber(), AppSharedPreferences.getCompanyName(getActivity()), StaticDeclarations.tripData.getPersonName());
                        } else StaticFunctions.showToast("Payment must be greater or equal to $1", Toast.LENGTH_LONG);
                    }
                } else {
                    if (StaticDeclarations.IS_SWIPER_CONNECTED && StaticDeclarations.IS_SWIPER_READY) {
                        // During a battery check the method is retried after 2 s with
                        // isSessionRenewed cleared.
                        if (!StaticDeclarations.isBatteryCheckCall) {
                            StaticDeclarations.ingenicoSdk.onLoadingFinish();
                            StaticFunctions.finishCustomDialog();

                            // The swipe is marked in progress before the session check, so the
                            // cash button cancels it even while the session is being renewed.
                            StaticDeclarations.IS_SWIPE_CALL_IN_PROGRESS = true;
                            // The credit button clears isSessionRenewed just before calling here,
                            // so that path always goes through maintainIngenicoSession first; the
                            // swipe screen below needs another call made after the flag is set.
                            if (StaticDeclarations.isSessionRenewed) {
                                StaticFunctions.setLoudSpeaker(true);
                                ((MainActivity) getActivity()).tvSwipeTitle.setText(Html.fromHtml(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_swipe_card_to_pay_for_trip, StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.insert_tap), StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.to_Pay))));
                                ((MainActivity) getActivity()).btnSwipeCancel.setVisibility(View.INVISIBLE);
                                ((MainActivity) getActivity()).swipeOverlay.setVisibility(View.VISIBLE);
                                ((MainActivity) getActivity()).showSwipeCancelButton();

                                // The swipe screen shows calculatedFare, the amount including
                                // surcharge, as the amount to be charged.
                                StaticFunctions.finishCustomDialog();
                                ((MainActivity) getActivity()).tvPaymentAmountLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.dialog_charge_credit_amount_title));
                                ((MainActivity) getActivity()).tvPaymentAmountVal.setText("(" + StaticDeclarations.CURRENCY_SYMBOL + String.format(Locale.US, "%.2f", calculatedFare) + ")");

                                ((MainActivity) getActivity()).llSwipeScreenPaymentLayout.setVisibility(View.VISIBLE);

                                BackSeatStatus.statusMsg = "Ask PAX to Insert, Swipe or Tap to Pay";
                                StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.swipe_insert_tap_to_pay_after_beep));

                                // Drops a step queued by an earlier call, so only one sale request
                                // can be pending.
                                payWithCardHandler.removeCallbacks(payWithCardRunnable);
                                payWithCardRunnable = () -> {
                                    // Removes itself first so a later reschedule cannot leave this
                                    // instance queued.
                                    payWithCardHandler.removeCallbacks(payWithCardRunnable);

                                    if (!StaticDeclarations.isBatteryCheckCall) {
                                        if (StaticDeclarations.audioManager.isWiredHeadsetOn())
                                            StaticFunctions.setLoudSpeaker(false);

                                        // The surcharge is recomputed at send time with the same
                                        // rule as setPaymentAmount, from the split amount or else
                                        // the balance, so a value changed during the 6 s wait is
                                        // picked up.
                                        surchargeAmount = (float) ((StaticDeclarations.AMOUNT_TO_CHARGE > 0.0 ? StaticDeclarations.AMOUNT_TO_CHARGE : StaticDeclarations.DUE_AMOUNT) * (StaticDeclarations.tripData.getPaymentSurcharge() / 100f));

                                        // Amount in cents includes the surcharge and is rounded:
                                        // 15.00 + 0.45 gives 1545. The tip goes as its own cents
                                        // value.
                                        int amountInCents = (int) Math.round((((StaticDeclarations.AMOUNT_TO_CHARGE > 0.0) ? StaticDeclarations.AMOUNT_TO_CHARGE : StaticDeclarations.DUE_AMOUNT) + surchargeAmount) * 100);
                                        int tipInCents = (int) Math.round(StaticDeclarations.TIP * 100);

                                        StaticFunctions.WriteinLogFile("SwiperTransactions", (StaticDeclarations.tripData == null) ? "" : "Confirmation No: " + StaticDeclarations.tripData.getConfirmationNumber() + "    Credit Payment request: Total:" + amountInCents / 100.0f + " Tip:" + tipInCents / 100.0f + "\n");

                                        // The request takes the currency code of the app's
                                        // currency format, the cents amount twice, 0, an empty
                                        // string and the tip; progress and the result go to the
                                        // inner callback class.
                                        Ingenico.getInstance()
                                                .payment()
                                                .processCreditSaleTransactionWithCardReader(
                                                        StaticDeclarations.ingenicoSdk.getCardSaleTransactionRequest(StaticDeclarations.currencyFormat.getCurrency().getCurrencyCode(), amountInCents, amountInCents, 0, "", tipInCents),
                                                        new IngenicoCreditSaleTransactionCallbackImpl());
                                    } else {
                                        // A battery check that started during the wait sends the
                                        // step back through the whole method after 2 s, which
                                        // checks the reader and session again.
                                        payWithCardRunnable = this::payWithCard;
                                        payWithCardHandler.postDelayed(payWithCardRunnable, 2000);
                                    }
                                };
                                // The sale request leaves 6 s after the spoken instruction to
                                // present the card.
                                payWithCardHandler.postDelayed(payWithCardRunnable, 6000);
                            } else {
                                ((MainActivity) getActivity()).maintainIngenicoSession();
                            }
                        } else {
                            // The retry clears isSessionRenewed before calling again, so it also
                            // passes through session renewal.
                            payWithCardHandler.removeCallbacks(payWithCardRunnable);
                            payWithCardRunnable = () -> {
                                StaticDeclarations.isSessionRenewed = false;
                                payWithCard();
                            };
                            StaticDeclarations.ingenicoSdk.onLoadingStart(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_wait), true);
                            payWithCardHandler.postDelayed(payWithCardRunnable, 2000);
                        }
                    } else {
                        ((MainActivity) getActivity()).ingenicoConnectionOrLoginIssue();
                    }
                }
            } catch (Exception e) {
                // Only the exception's localized message is logged and toasted.
                String exceptionMsg = "[Exception in TripPaymentFragment:payWithCard] \n[" + e.getLocalizedMessage() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Applies a card result to the trip. Success stores the card details, adds the charged amount
     * to PAID_AMOUNT, reports the payment and moves on to signature, receipt or a further payment.
     * Failure reports the decline, retries once the session is renewed for code 6002, or shows the
     * response dialog. The provider string picks which message text is used on failure.
     */
    public void ingenicoLogResult(final Integer responseCode, final String transactionId, final String clientTransactionId, POSEntryMode posEntryMode, final String cardNumber, final String authCode, String cardType, final String cardExpiryDate, final String amount, final String responseMessage, final String responseCodeString, final String responseDetails, final String provider) {
        if (getActivity() != null) {
            // A null responseDetails skips the whole result.
            if (responseDetails != null) {
                try {
                    if (StaticDeclarations.tripData == null)
                        StaticDeclarations.tripData = new TripData();

                    // The SDK transaction id is preferred, then the client transaction id; if both
                    // are empty the earlier StaticDeclarations.transactionID stays.
                    if (!TextUtils.isEmpty(transactionId))
                        StaticDeclarations.transactionID = transactionId;
                    else if (!TextUtils.isEmpty(clientTransactionId))
                        StaticDeclarations.transactionID = clientTransactionId;

                    // After an inserted-chip read, the remove-card prompt is spoken 700 ms later,
                    // unless a battery check has started by then.
                    if (posEntryMode != null && posEntryMode == POSEntryMode.ContactEMV && ((MainActivity) getActivity()).isCardInserted) {
                        new Handler().postDelayed(() -> {
                            if (!StaticDeclarations.isBatteryCheckCall) {
                                StaticFunctions.setLoudSpeaker(true);
                                StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_remove_card));
                                if (getActivity() != null)
                                    ((MainActivity) getActivity()).isCardInserted = false;
                            }
                        }, 700);
                    }
                    // Every result ends the running request, so the next press of a payment option
                    // is accepted again.
                    StaticDeclarations.IS_CREDIT_CARD_REQUEST = false;
                    StaticDeclarations.IS_SWIPE_CALL_IN_PROGRESS = false;
                    StaticDeclarations.IS_PREPAID_CARD_REQUEST = false;
                    ((MainActivity) getActivity()).swipeOverlay.setVisibility(View.GONE);

                    StaticFunctions.WriteinLogFile("SwiperTransactions", "Swipe Result: responseCode: " + StaticDeclarations.ingenicoSdk.getResponseCodeString(String.valueOf(responseCode)) + "\nResponse Message: " + responseDetails + "\n");

                    // Success needs response code 0 and a non-empty transaction id.
                    if (responseCode == 0 && !TextUtils.isEmpty(StaticDeclarations.transactionID)) {
                        StaticDeclarations.tripData.setCardType(cardType);
                        StaticDeclarations.tripData.setAuthCode(authCode);
                        StaticDeclarations.tripData.setCardNumber(cardNumber);
                        StaticDeclarations.tripData.setCardExpiry(cardExpiryDate);
                        StaticDeclarations.cardType = StaticDeclarations.tripData.getCardType();

                        StaticDeclarations.tripData.setPaymentMethod("Credit");
                        StaticFunctions.WriteinLogFile("PaymentType", "ingenicoLogResult:Credit\n");

                        // The authorized amount arrives as a cents string: "1545" becomes 15.45,
                        // rounded to two decimals with Locale.US.
                        StaticDeclarations.AMOUNT_PAID_WITH_CARD = (Double.parseDouble(String.format(Locale.US, "%.2f", (Double.valueOf(amount) / 100))));
                        StaticFunctions.WriteinLogFile("SwiperTransactions", "Confirmation No: " + StaticDeclarations.tripData.getConfirmationNumber() + "    Paid Amount: " + StaticDeclarations.AMOUNT_PAID_WITH_CARD + "\n");

                        // PAID_AMOUNT includes the surcharge just paid; paidSurcharge, set below,
                        // lets setPaymentAmount take it back out.
                        StaticDeclarations.PAID_AMOUNT = (Double.parseDouble(String.format(Locale.US, "%.2f", (StaticDeclarations.PAID_AMOUNT + StaticDeclarations.AMOUNT_PAID_WITH_CARD))));

                        StaticDeclarations.tripData.setPaidAmount(StaticDeclarations.PAID_AMOUNT);

                        // surchargeAmount is the value last computed in payWithCard or
                        // setPaymentAmount.
                        paidSurcharge = surchargeAmount;

                        // Cleared before the recompute so the labels fall back to the new balance.
                        StaticDeclarations.AMOUNT_TO_CHARGE = 0.0;

                        setPaymentAmount();

                        // A pre-pay sale marks the trip with pay status "2", which later sends
                        // showPaymentSelection home, and reports the outcome to the service
                        // messenger.
                        if (StaticDeclarations.tripData.getPrePaySaleAmount() > 0) {
                            StaticDeclarations.tripData.setTripPayStatus("2");
                            ((MainActivity) getActivity()).tripdetailFragment.binding.btnCheckCardBalance.setVisibility(View.INVISIBLE);
                            ((MainActivity) getActivity()).tripdetailFragment.binding.tvTripDetailBalDueValue.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.DUE_AMOUNT));
                            sendPrePaySaleResponseToFrontSeat(StaticDeclarations.ingenicoSdk.getResponseCodeString(responseCode.toString()), true);
                        } else {
                            // For ordinary sales the next charge defaults to the new remaining
                            // balance.
                            StaticDeclarations.AMOUNT_TO_CHARGE = StaticDeclarations.DUE_AMOUNT;

                            // The payment goes to the connected dispatch client when there is no
                            // ITC_DIM_ADDRESS and its connection is alive; otherwise a card
                            // payment message is sent, marked complete once PAID_AMOUNT reaches
                            // TOTAL_FARE.
                            if (AppConstants.ITC_DIM_ADDRESS == null && ((MainActivity) getActivity()).icabbi != null && ((MainActivity) getActivity()).icabbi.isConnectionAlive())
                                ((MainActivity) getActivity()).icabbi.sendPaymentData((StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getPaymentMethod() : "", (StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getAuthCode() : "", StaticDeclarations.TIP, StaticDeclarations.AMOUNT_PAID_WITH_CARD, StaticDeclarations.emailVal);
                            else
                                sendPaymentProcessingToFrontSeat(true, StaticDeclarations.PAID_AMOUNT >= StaticDeclarations.TOTAL_FARE, StaticDeclarations.tripData.getCardBalance(), StaticDeclarations.AMOUNT_PAID_WITH_CARD, StaticDeclarations.DUE_AMOUNT, StaticDeclarations.tripData.getCardNumber(), StaticDeclarations.tripData.getCardExpiry(), StaticDeclarations.tripData.getPaymentMethod(), StaticDeclarations.tripData.getCardType(), StaticDeclarations.transactionID, StaticDeclarations.tripData.getAuthCode(), "Success", "ingenicoLogResult: ");

                            // With a balance left, the change-method button is pressed to show the
                            // picker for the rest; like every performClick here, it acts only
                            // outside accessibility mode.
                            if (StaticDeclarations.TOTAL_FARE != StaticDeclarations.PAID_AMOUNT)
                                btnPaymentType1.performClick();
                        }

                        // oldTripData now refers to the same TripData object, not a copy.
                        StaticDeclarations.oldTripData = StaticDeclarations.tripData;
                        ((MainActivity) getActivity()).performPaymentReq(cardType, "CREDIT", cardNumber, authCode, StaticDeclarations.AMOUNT_PAID_WITH_CARD, provider, "SALE", "Transaction successful", paidSurcharge);

                        ((MainActivity) getActivity()).clearPendingTransactions();

                        // The listed brands always go to the signature screen, and so does any
                        // trip that requires a signature. Other card types go to the receipt only
                        // once the fare is fully paid.
                        if (!StaticDeclarations.tripData.isSignatureRequired()) {
                            if (StaticDeclarations.cardType.equals("AMEX") || StaticDeclarations.cardType.equals("Discover") || StaticDeclarations.cardType.equals("MasterCard") || StaticDeclarations.cardType.equals("VISA") || StaticDeclarations.cardType.equals("JCB") || StaticDeclarations.cardType.equals("Diners") || StaticDeclarations.cardType.equals("Maestro"))
                                showSignatureScreen();
                            else {
                                if (StaticDeclarations.PAID_AMOUNT >= StaticDeclarations.TOTAL_FARE)
                                    showPaymentReceipt((StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getConfirmationNumber() : "-1", "");
                            }
                        } else
                            showSignatureScreen();

                    } else if (StaticDeclarations.fragmentInView.equalsIgnoreCase(TAG)) {
                        // When the SDK reports an unknown card type, the type is worked out from
                        // the card number if at least four characters were returned.
                        String declinedCardType = CardType.Unknown.toString();
                        if (cardType.equals(declinedCardType)) {
                            if (cardNumber.length() >= 4) {
                                cardType = CreditCardType.determineCreditCardType(cardNumber).getFullName();
                                StaticDeclarations.tripData.setCardNumber(cardNumber);
                                StaticDeclarations.tripData.setCardType(cardType);
                            }
                        }

                        // The failed attempt is recorded through performPaymentReq with a zero
                        // amount, zero surcharge and the response message, or the response code
                        // string when the message is null.
                        StaticDeclarations.oldTripData = StaticDeclarations.tripData;

                        ((MainActivity) getActivity()).performPaymentReq(cardType, "CREDIT", cardNumber, "", 0.0, provider, "FAILED", (responseMessage == null) ? responseCodeString : responseMessage.trim(), 0F);

                        // Code 6002 restarts the sale: isSessionRenewed is cleared and the credit
                        // flag set again, so payWithCard goes through session renewal before
                        // trying once more.
                        if (responseCode == 6002) {
                            StaticDeclarations.isSessionRenewed = false;
                            StaticDeclarations.IS_CREDIT_CARD_REQUEST = true;
                            payWithCard();
                        } else {
                            Log.e("ingenicoSdk: ", "Error Response Code: " + responseCode);

                            String cardSaleFailedLabel = StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.card_sale_failed);

                            StaticFunctions.WriteinLogFile("SwiperTransactions", (StaticDeclarations.tripData == null) ? "" : "Confirmation No: " + StaticDeclarations.tripData.getConfirmationNumber() + "    " + cardSaleFailedLabel + ": " + StaticDeclarations.ingenicoSdk.getResponseCodeString(responseCode.toString()) + "\n");

                            StaticFunctions.accessibilityTextToSpeech(cardSaleFailedLabel);

                            // The Square provider supplies its own message text; Ingenico codes
                            // are turned into text by the SDK helper.
                            BackSeatStatus.statusMsg = cardSaleFailedLabel + ": " + ((provider.equalsIgnoreCase("Square")) ? responseMessage : StaticDeclarations.ingenicoSdk.getResponseCodeString(responseCode.toString()));

                            // A failed pre-pay sale drops the pre-pay amount and returns to the
                            // home screen.
                            if (StaticDeclarations.tripData.getPrePaySaleAmount() > 0) {
                                StaticDeclarations.tripData.setPrePaySaleAmount(0);
                                ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
                            }

                            sendPrePaySaleResponseToFrontSeat((provider.equalsIgnoreCase("Square")) ? responseMessage : StaticDeclarations.ingenicoSdk.getResponseCodeString(responseCode.toString()), false);

                            // The dialog shows the authorized amount converted from cents, "1545"
                            // as 15.45.
                            ingenicoResponseDialog(cardSaleFailedLabel, responseMessage, authCode, String.valueOf(Double.parseDouble(amount) / 100), "Paid Amount:");
                        }
                    }
                    // After a magnetic-stripe read the loudspeaker comes back on 700 ms later,
                    // unless a reader setup call or battery check has started by then.
                    if (posEntryMode != null && posEntryMode == POSEntryMode.MagStripe && !StaticDeclarations.IS_SWIPER_SETUP_CALL && !StaticDeclarations.isBatteryCheckCall)
                        new Handler().postDelayed(() -> {
                            if (!StaticDeclarations.IS_SWIPER_SETUP_CALL && !StaticDeclarations.isBatteryCheckCall)
                                StaticFunctions.setLoudSpeaker(true);
                        }, 700);
                } catch (Exception e) {
                    // Failures in result handling are only logged; nothing is toasted.
                    String exceptionMsg = "[Exception in TripPaymentFragment:ingenicoLogResult] \n[" + e.getLocalizedMessage() + "]";
                    StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                }
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends the pre-pay sale outcome as JSON with MessageType 3013, the same value as the
     * message's what field; the JSON text travels in obj. Nothing is sent while MainActivity has
     * no service messenger.
     */
    private void sendPrePaySaleResponseToFrontSeat(String resultCode, boolean isSuccess) {
        if (getActivity() != null) {
            try {
                JSONObject jsonPaymentResponse = new JSONObject();
                jsonPaymentResponse.put("isSuccess", isSuccess);
                jsonPaymentResponse.put("responseMessage", resultCode);
                jsonPaymentResponse.put("paidAmount", StaticDeclarations.tripData.getPaidAmount());
                jsonPaymentResponse.put("serviceID", (StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getServiceID() : "-1");
                jsonPaymentResponse.put("authCode", (StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getAuthCode() : "");
                jsonPaymentResponse.put("cardNo", (StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getCardNumber() : "");
                jsonPaymentResponse.put("cardType", (StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getCardType() : "");
                jsonPaymentResponse.put("transactionId", (StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getCachedTransactionId() : "");
                jsonPaymentResponse.put("MessageType", 3013);

                if (((MainActivity) getActivity()).backseatServiceMessenger != null) {
                    Message msg = Message.obtain();
                    msg.what = 3013;
                    msg.obj = jsonPaymentResponse.toString();
                    ((MainActivity) getActivity()).backseatServiceMessenger.send(msg);
                }
            } catch (Exception e) {
                String exceptionMsg = "[Exception in TripPaymentFragment:sendPrePaySaleResponseToFrontSeat] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Shows the card response in a non-cancellable dialog that closes through its OK button,
     * either when tapped or after one minute. OK also hides the swipe overlay and presses
     * MainActivity's swipe cancel button.
     */
    public void ingenicoResponseDialog(final String strResultCode, final String strResultMsg, final String strApprovalCode, final String strAuthAmount, final String ingenicoAuthAmntLbl) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        try {
                            if (cardResponseDialog != null && cardResponseDialog.isShowing())
                                cardResponseDialog.dismiss();
                            // A new dialog is built every time, so the OK listener below always
                            // refers to the dialog and button it was created with.
                            cardResponseDialog = new Dialog(getActivity());
                            cardResponseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            cardResponseDialog.setContentView(R.layout.dialog_ingenico_sale_response);
                            cardResponseDialog.setCancelable(false);

                            TextView tvIngenicoResponseTitle = cardResponseDialog.findViewById(R.id.tvIngenicoResponseTitle);
                            TextView tvIngenicoResponseValue = cardResponseDialog.findViewById(R.id.tvIngenicoResponseValue);
                            TextView tvIngenicoResponseCode = cardResponseDialog.findViewById(R.id.ApprovalCodeValue);
                            TextView tvIngenicoAuthAmntLbl = cardResponseDialog.findViewById(R.id.tvIngenicoAuthAmntLbl);
                            TextView tvIngenicoAuthAmntValue = cardResponseDialog.findViewById(R.id.tvIngenicoAuthAmntValue);

                            Button btnOk = cardResponseDialog.findViewById(R.id.btnIngenicoOk);

                            tvIngenicoAuthAmntLbl.setText(ingenicoAuthAmntLbl);
                            tvIngenicoResponseTitle.setText(strResultCode);
                            tvIngenicoResponseValue.setText(strResultMsg);

                            tvIngenicoResponseCode.setText(strApprovalCode);
                            // The amount string must parse as a number; otherwise the exception is
                            // logged and the dialog is never shown.
                            tvIngenicoAuthAmntValue.setText(String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, Double.parseDouble(strAuthAmount)));

                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    if (cardResponseDialog != null) {
                                        cardResponseDialog.dismiss();
                                        cardResponseDialog = null;
                                    }
                                    ((MainActivity) getActivity()).swipeOverlay.setVisibility(View.GONE);

                                    ((MainActivity) getActivity()).btnSwipeCancel.performClick();

                                    // Tapping OK also cancels the pending auto-close, so the Timer
                                    // never clicks a dialog that is already gone.
                                    if (ingenicoResponseDialogTimerTask != null) {
                                        ingenicoResponseDialogTimerTask.cancel();
                                        ingenicoResponseDialogScheduler.purge();
                                    }
                                }
                            });

                            // A TimerTask cannot be scheduled again once cancelled, so the old one
                            // is cancelled and purged and a new task is created for each dialog.
                            if (ingenicoResponseDialogTimerTask != null) {
                                ingenicoResponseDialogTimerTask.cancel();
                                ingenicoResponseDialogScheduler.purge();
                            }

                            ingenicoResponseDialogTimerTask = new TimerTask() {
                                public void run() {
                                    // The Timer fires on its own thread, so the click is posted to
                                    // the UI thread; if the fragment has lost its activity by
                                    // then, nothing happens.
                                    Activity activity = getActivity();
                                    if (activity != null) activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnOk.performClick();
                                        }
                                    });
                                }
                            };
                            ingenicoResponseDialogScheduler.schedule(ingenicoResponseDialogTimerTask, 60000); // 1 minute

                            if (cardResponseDialog != null && !cardResponseDialog.isShowing())
                                cardResponseDialog.show();
                        } catch (Exception e) {
                            String exceptionMsg = "[Exception in TripPaymentFragment:ingenicoResponseDialog] \n[" + e.toString() + "]";
                            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                        }
                    } else {
                        StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
                        StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
                    }
                }
            });
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends the current TIP as a two-decimal string, e.g. 4.68 as "4.68", with MessageType 3001 in
     * both the JSON and the message's what field. Callers set TIP before calling.
     */
    private void sendTipUpdateToFrontSeat() {
        if (getActivity() != null) {
            try {
                JSONObject jsonTipResponse = new JSONObject();
                jsonTipResponse.put("tip", String.format(Locale.US, "%.2f", StaticDeclarations.TIP));
                jsonTipResponse.put("MessageType", 3001);

                if (((MainActivity) getActivity()).backseatServiceMessenger != null) {
                    Message msg = Message.obtain();
                    msg.what = 3001;
                    msg.obj = jsonTipResponse.toString();
                    ((MainActivity) getActivity()).backseatServiceMessenger.send(msg);
                }
            } catch (Exception e) {
                String exceptionMsg = "[Exception in TripPaymentFragment:sendTipUpdateToFrontSeat] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends the given promo code text with MessageType 3003 in both the JSON and the message's
     * what field.
     */
    private void sendPromoCodeToFrontSeat(String promoCodeMessage) {
        if (getActivity() != null) {
            try {
                JSONObject jsonPromoCodeResponse = new JSONObject();
                jsonPromoCodeResponse.put("PromoCode", promoCodeMessage);
                jsonPromoCodeResponse.put("MessageType", 3003);

                if (((MainActivity) getActivity()).backseatServiceMessenger != null) {
                    Message msg = Message.obtain();
                    msg.what = 3003;
                    msg.obj = jsonPromoCodeResponse.toString();
                    ((MainActivity) getActivity()).backseatServiceMessenger.send(msg);
                }
            } catch (Exception e) {
                String exceptionMsg = "[Exception in TripPaymentFragment:sendPromoCodeToFrontSeat] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends the chosen payment method with MessageType 3002. Unlike its siblings, a failure is
     * only logged, with no toast.
     */
    private void sendPaymentMethodToFrontSeat(String paymentMethod) {
        if (getActivity() != null) {
            try {
                JSONObject jsonPaymentResponse = new JSONObject();
                jsonPaymentResponse.put("paymentMethod", paymentMethod);
                jsonPaymentResponse.put("MessageType", 3002);

                if (((MainActivity) getActivity()).backseatServiceMessenger != null) {
                    Message msg = Message.obtain();
                    msg.what = 3002;
                    msg.obj = jsonPaymentResponse.toString();
                    ((MainActivity) getActivity()).backseatServiceMessenger.send(msg);
                }
            } catch (Exception e) {
                String exceptionMsg = "[Exception in TripPaymentFragment:sendPaymentMethodToFrontSeat] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends one payment event with MessageType 3004, used for cash (isCardPayment false) and card
     * payments alike. The JSON is logged together with the caller's name even when no messenger is
     * bound.
     */
    public void sendPaymentProcessingToFrontSeat(boolean isCardPayment, boolean isPaymentComplete, double cardBalance, double paidAmount, double owedAmount, String cardNumber, String cardExpiry, String paymentMethod, String cardType, String transactionID, String authCode, String resultCode, String methodName) {
        if (getActivity() != null) {
            try {
                StaticFunctions.accessibilityTextToSpeech("Payment request send to front seat device");
                JSONObject jsonPaymentProcessingResponse = new JSONObject();
                jsonPaymentProcessingResponse.put("isCardPayment", isCardPayment); // true: when card payment, false: when Cash Payment
                jsonPaymentProcessingResponse.put("isPaymentComplete", isPaymentComplete);
                jsonPaymentProcessingResponse.put("amountPaid", paidAmount); // Current Paid amount for a trip
                jsonPaymentProcessingResponse.put("owedAmount", owedAmount); // Owed amount for a trip
                jsonPaymentProcessingResponse.put("cardBalance", cardBalance);
                jsonPaymentProcessingResponse.put("cardNumber", cardNumber);
                jsonPaymentProcessingResponse.put("cardExpiry", cardExpiry);
                jsonPaymentProcessingResponse.put("paymentMethod", paymentMethod);
                jsonPaymentProcessingResponse.put("cardType", cardType); // Credit Card type.
                jsonPaymentProcessingResponse.put("transactionID", transactionID);
                jsonPaymentProcessingResponse.put("authCode", authCode);
                jsonPaymentProcessingResponse.put("resultCode", resultCode);
                jsonPaymentProcessingResponse.put("MessageType", 3004);

                if (((MainActivity) getActivity()).backseatServiceMessenger != null) {
                    Message msg = Message.obtain();
                    msg.what = 3004;
                    msg.obj = jsonPaymentProcessingResponse.toString();
                    ((MainActivity) getActivity()).backseatServiceMessenger.send(msg);
                }
                StaticFunctions.WriteinLogFile("PaymentRequestToDIM", "called form: " + methodName + jsonPaymentProcessingResponse.toString() + "\n");
            } catch (Exception e) {
                String exceptionMsg = "[Exception in PaymentActivity:sendPaymentProcessingToFrontSeat] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Opens the receipt only when neither the receipt nor the signature screen is alive and
     * MainActivity's setting asks for a rating; the total fare is passed as a two-decimal string.
     * Otherwise it toasts and logs the setting's value. The voucher notice is hidden in both
     * cases.
     */
    public void showPaymentReceipt(final String confirmationNumber, String cardBalance) {
        if (getActivity() != null) {
            try {
                if (ReceiptActivity.receiptActivity == null && CaptureSignature.captureSignatureActivity == null && ((MainActivity) getActivity()).isRatingRequiredBasedOnSettings) {

                    StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.receipt_activity));
                    Intent gotoReceiptActivity = new Intent(getActivity(), ReceiptActivity.class);
                    gotoReceiptActivity.putExtra("confirmationNumber", confirmationNumber);
                    gotoReceiptActivity.putExtra("totalFare", (String.format(Locale.US, "%.2f", StaticDeclarations.TOTAL_FARE)));
                    gotoReceiptActivity.putExtra("cardBalance", cardBalance);

                    startActivity(gotoReceiptActivity);
                } else {
                    StaticFunctions.showToast("showPaymentReceipt has problem", Toast.LENGTH_LONG);
                    StaticFunctions.WriteinLogFile("TripPaymentFragment", "showPaymentReceipt has problem:isRatingRequiredBasedOnSettings " + ((MainActivity) getActivity()).isRatingRequiredBasedOnSettings + "\n");
                }
                tvVoucher.setVisibility(View.GONE);
            } catch (Exception e) {
                String exceptionMsg = "[Exception in TripPaymentFragment:showPaymentReceipt] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
            }
        } else {
            StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
            StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
        }
    }

    /**
     * Starts signature capture unless that screen is already alive, then hides the voucher notice;
     * failures are only logged.
     */
    public void showSignatureScreen() {
        try {
            if (CaptureSignature.captureSignatureActivity == null)
                startActivity(new Intent(getActivity(), CaptureSignature.class));
            tvVoucher.setVisibility(View.GONE);
        } catch (Exception e) {
            String exceptionMsg = "[Exception in TripPaymentFragment:showSignatureScreen] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
        }
    }

    public void handlePclSwipeResponse(JSONObject jsonObject, TLV tlv) {

    }

    /**
     * Receives progress and the final result for the sales that payWithCard starts, turning
     * progress codes into status text, on-screen messages and speech, and passing the final result
     * to ingenicoLogResult.
     */
    private class IngenicoCreditSaleTransactionCallbackImpl implements TransactionCallback {
        @Override
        public void updateProgress(Integer intentStatus, String updateText) {
            if (getActivity() != null) {
                try {
                    if (1000 == intentStatus) {
                        ((MainActivity) getActivity()).btnSwipeCancel.setVisibility(View.VISIBLE);
                    }

                    if (1000 == intentStatus && updateText.equals("C00C")) {
                        BackSeatStatus.statusMsg = "Please insert CARD instead of swiping";
                        StaticDeclarations.ingenicoSdk.onLoadingStart(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_insert_card_instead_of_swiping), true);
                    } else if (1102 == intentStatus && !StaticDeclarations.IS_ACCESSIBILITY_MODE) {
                        BackSeatStatus.statusMsg = StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_type_credit_card_failure);
                        StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_type_credit_card_failure));
                    } else if (1001 == intentStatus) {
                        ((MainActivity) getActivity()).isCardInserted = true;
                        BackSeatStatus.statusMsg = "Do not remove CARD";
                        StaticDeclarations.ingenicoSdk.onLoadingStart(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.do_not_remove_card), true);
                        StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.do_not_remove_card));
                    } else if (1011 == intentStatus) {
                        BackSeatStatus.statusMsg = "Please remove CARD";
                        StaticDeclarations.ingenicoSdk.onLoadingStart(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_remove_card), true);
                        StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_remove_card));
                    } else if (1013 == intentStatus) {
                        ((MainActivity) getActivity()).isCardInserted = false;
                        StaticDeclarations.ingenicoSdk.onLoadingFinish();
                    } else if (intentStatus != 1000 && intentStatus != 1403) {
                        if (((MainActivity) getActivity()).isCardInserted) {
                            BackSeatStatus.statusMsg = "Do not remove CARD" + " \n" + StaticDeclarations.ingenicoSdk.getProgressMessage(intentStatus);
                            StaticDeclarations.ingenicoSdk.onLoadingStart(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.do_not_remove_card) + " \n" + StaticDeclarations.ingenicoSdk.getProgressMessage(intentStatus), true);
                        } else {
                            BackSeatStatus.statusMsg = StaticDeclarations.ingenicoSdk.getProgressMessage(intentStatus);
                            StaticDeclarations.ingenicoSdk.onLoadingStart(StaticDeclarations.ingenicoSdk.getProgressMessage(intentStatus), true);
                        }
                    }

                    // In accessibility mode every status, 1000 included, is spoken as the SDK's
                    // progress text.
                    StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.ingenicoSdk.getProgressMessage(intentStatus));
                } catch (Exception e) {
                    String exceptionMsg = "[Exception in TripPaymentFragment:IngenicoCreditSaleTransactionCallbackImpl:updateProgress] \n[" + e.toString() + "]";
                    StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                }
            } else {
                StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
                StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
            }
        }

        /**
         * Moves the result to the UI thread. A response string of "1024" is handed to
         * MainActivity's connection-or-login handler; any other result goes to ingenicoLogResult
         * with provider "Ingenico" and the authorized amount as a cents string.
         */
        @Override
        public void done(Integer intentStatus, TransactionResponse transactionResponse) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    try {
                        StaticDeclarations.ingenicoSdk.onLoadingFinish();

                        final String result = StaticDeclarations.ingenicoSdk.getResponseCodeString(intentStatus.toString());
                        if (result.equals(String.valueOf(1024))) {
                            ((MainActivity) getActivity()).ingenicoConnectionOrLoginIssue();
                        } else
                            ingenicoLogResult(intentStatus, transactionResponse.getTransactionId(), transactionResponse.getClientTransactionId(), transactionResponse.getPosEntryMode(), transactionResponse.getRedactedCardNumber(), transactionResponse.getAuthCode(), transactionResponse.getCardType().toString(), transactionResponse.getCardExpirationDate(), transactionResponse.getAuthorizedAmount().toString(), transactionResponse.f, transactionResponse.getTransactionResponseCode().toString(), transactionResponse.toString(), "Ingenico");
                    } catch (Exception e) {
                        String exceptionMsg = "[Exception in TripPaymentFragment:IngenicoCreditSaleTransactionCallbackImpl:done] \n[" + e.getLocalizedMessage() + "]";
                        StaticFunctions.WriteinLogFile("TripPaymentFragment", exceptionMsg + "\n");
                        StaticFunctions.showToast(exceptionMsg, Toast.LENGTH_LONG);
                    }
                });

            } else {
                StaticFunctions.WriteinLogFile("TripPaymentFragment", "Orphan Fragment" + "\n");
                StaticFunctions.showToast("TripPaymentFragment Orphan Fragment", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void applicationSelection(List<ApplicationIdentifier> list, ApplicationSelectionCallback applicationSelectionCallback) {

        }
    }
}
