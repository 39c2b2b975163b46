/*
 * Displays the current trip's driver name and photo, fare, extras, tip and total, and a payment QR
 * code, all drawn from shared static state in StaticDeclarations and the host MainActivity.
 * onViewCreated wires the listeners and draws the QR code once; onResume calls updateAppLanguage,
 * which resets the labels and then calls updateTripDetail. updateTripDetail reconciles the live
 * fare strings with tripData, computes TOTAL_FARE, writes the value views, and calls
 * showQRCAndLocation, which regenerates the QR bitmap through generateQRC. Text watchers on the
 * value views speak changed amounts when the trip has announcements on. Taps and long presses both
 * go to guiEvents, and accessibility mode decides which gesture acts and which one speaks. A
 * language picker, and a dialog that collects an email or phone number and can post them when
 * sharing location, complete the screen.
 */
package ralleren.bsd.backseat.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.classes.HeartBeatInfo;
import ralleren.bsd.backseat.classes.Utils;
import ralleren.bsd.backseat.common.AppConstants;
import ralleren.bsd.backseat.common.AppSharedPreferences;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;
import ralleren.bsd.backseat.databinding.FragmentTripdetailBinding;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shows the driver info and fare summary of the current trip, along with a payment QR code.
 */
public class TripDetailFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Assigned in onCreateView and never cleared in this class. Every method below reaches its
     * views through it, so they may run only after onCreateView; an earlier call throws a
     * NullPointerException, which the surrounding catch blocks log.
     */
    public FragmentTripdetailBinding binding;
    /**
     * Identify the source of this class
     */
    public static String TAG = "Trip Detail Screen";
    /**
     * Object of input method manager used to hide keyboard
     */
    private InputMethodManager inputMethodManager;
    /**
     * Variable to save temporary selected language for comparing with already set language
     */
    private String languageToChange;
    /**
     * restartApp is set in changeLanguageClickEvent when the chosen language differs from the
     * saved one, and is reset after the screens are refreshed. isShareMyLocation is set to true by
     * the share-location button and to false by the email/text button, and the dialog's OK handler
     * reads it to decide whether to post.
     */
    private boolean restartApp = false, isShareMyLocation = false;
    /**
     * Last bitmap built by generateQRC. It is shown in ivQRC and also handed to the activity's
     * zoomed overlay on click-to-pay. It stays null until the first successful generation, so an
     * early tap shows an empty zoomed image.
     */
    private Bitmap bitmapQRC;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTripdetailBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The outer try catches anything thrown while wiring, including failures inside
        // showQRCAndLocation, which has no catch of its own. The error is logged to file and shown
        // as a toast.
        try {
            super.onViewCreated(view, savedInstanceState);
            // A fragment without an activity cannot reach MainActivity, so every method here
            // checks getActivity() first and otherwise only logs an orphan message.
            if (getActivity() != null) {
                try {
                    // Both the activity instance and its overlay are null-checked before the
                    // overlay is shown. The zoomed view then gets the bitmap from the latest
                    // generateQRC run, so it reflects the amounts as of the last trip update.
                    binding.llClickToPay.setOnClickListener(v -> {
                        if (MainActivity.getInstance() != null && MainActivity.getInstance().qrcOverlay != null) {
                            MainActivity.getInstance().qrcOverlay.setVisibility(View.VISIBLE);
                            MainActivity.getInstance().ivZoomedQRC.setImageBitmap(bitmapQRC);
                        }
                    });

                    // The QR code is drawn from the static values current at view creation.
                    // updateTripDetail draws it again whenever tripData is present.
                    showQRCAndLocation();
                    clickListener();

                    // The three value watchers are registered here, before onResume fills the
                    // views. The first fill by updateTripDetail therefore triggers them too, and
                    // is announced if its text differs from the text before it.
                    binding.tvTripDetailFareValue.addTextChangedListener(new TextWatcher() {
                        // Each anonymous watcher keeps its own copy of the text from before the
                        // edit.
                        private String beforeChange = "";

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            beforeChange = s.toString();
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // updateTripDetail rewrites every value view on each call. Comparing
                            // against the previous text skips announcements when the formatted
                            // string has not changed, for example "$12.50" written over "$12.50".
                            if (!s.toString().equals(beforeChange)) {
                                if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.isAnnouncementON()) {
                                    // The spoken amount comes from FARE_UPDATE, not from the
                                    // view's text. If that string is empty or not numeric,
                                    // parseDouble throws; the exception propagates out of setText
                                    // into updateTripDetail's catch. Example: FARE_UPDATE "12.5"
                                    // with a "$" symbol is spoken as "Fare $12.50". Locale.US
                                    // keeps the decimal point regardless of the device locale.
                                    String message = "Fare " + String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, Double.parseDouble(StaticDeclarations.FARE_UPDATE));
                                    StaticFunctions.normalTextToSpeech(message);
                                }
                            }

                        }
                    });

                    // Works like the fare watcher but speaks EXTRA_UPDATE, with the same parse
                    // rule and the same change check.
                    binding.tvTripDetailExtrasValue.addTextChangedListener(new TextWatcher() {
                        private String beforeChange = "";

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            beforeChange = s.toString();
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!s.toString().equals(beforeChange)) {
                                if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.isAnnouncementON()) {
                                    String message = "Extras " + String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, Double.parseDouble(StaticDeclarations.EXTRA_UPDATE));
                                    StaticFunctions.normalTextToSpeech(message);
                                }
                            }
                        }
                    });

                    binding.tvTripDetailTipValue.addTextChangedListener(new TextWatcher() {
                        private String beforeChange = "";

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            beforeChange = s.toString();
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!s.toString().equals(beforeChange)) {
                                if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.isAnnouncementON()) {

                                    // TIP is a number in StaticDeclarations and is formatted
                                    // directly without parsing, so unlike the fare and extras
                                    // watchers this one has no parse failure.
                                    String message = "Tip " + String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.TIP);
                                    StaticFunctions.normalTextToSpeech(message);
                                }
                            }
                        }
                    });
                    // Toggles the language panel. When the panel is hidden, it is shown, the fare
                    // summary is re-anchored below it, and the radio buttons are preset. Otherwise
                    // the activity is asked to hide the panel.
                    binding.ivLanguageConverter.setOnClickListener(view1 -> {
                        try {
                            if (binding.selectLanguages.rlChangeLanguage.getVisibility() == View.GONE) {
                                binding.selectLanguages.rlChangeLanguage.setVisibility(View.VISIBLE);

                                // Fresh wrap-content params replace whatever rules and margins the
                                // layout file gave rltripSummary. onResume later re-anchors the
                                // summary below the driver layout unless the payment screen is in
                                // view.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.BELOW, R.id.rlChangeLanguage);
                                binding.rltripSummary.setLayoutParams(layoutParams);

                                // Called after the panel becomes visible, so the saved language is
                                // checked in the radio group before the user sees it.
                                changeLanguageDialog();
                            } else {
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                            }
                        } catch (Exception e) {
                            String logData = "[Exception in TripDetailFragment:initializeUXVariables:setOnClickListener] \n[" + e.toString() + "]";
                            StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
                        }
                    });

                    // Tapping the panel background or the radio group itself closes the panel;
                    // choosing a button is handled by the checked-change listener set in
                    // changeLanguageDialog.
                    binding.selectLanguages.rlChangeLanguage.setOnClickListener(view15 -> ((MainActivity) getActivity()).hideChangeLanguageDialog());
                    binding.selectLanguages.radioGroupLanguage.setOnClickListener(view14 -> ((MainActivity) getActivity()).hideChangeLanguageDialog());

                } catch (Exception e) {
                    // A failure while wiring stops the remaining listeners from being registered;
                    // it is logged and shown as a toast.
                    String logData = "[Exception in TripDetailFragment:initializeUXVariables] \n[" + e + "]";
                    StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
                    StaticFunctions.showToast(logData, 1);
                }
            } else {
                StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
                StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
            }
        } catch (Exception e) {
            String logData = "[Exception in TripDetailFragment:onViewCreated] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
            StaticFunctions.showToast(logData, 1);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (getActivity() != null) {

                // Runs first. It refreshes the labels and then calls updateTripDetail.
                // Activity.runOnUiThread runs immediately when already on the UI thread, so the
                // totals are up to date before the visibility steps below.
                updateAppLanguage();

                // The loudspeaker is turned on when no wired headset is plugged in, or when
                // IS_SWIPER_READY is true and isBatteryCheckCall is false. Examples: headset in,
                // swiper ready, no battery check gives true and the speaker is forced on; headset
                // in and swiper not ready gives false and the speaker is left as it was.
                if (!StaticDeclarations.audioManager.isWiredHeadsetOn()
                    || (StaticDeclarations.IS_SWIPER_READY && !StaticDeclarations.isBatteryCheckCall)) {
                    StaticFunctions.setLoudSpeaker(true);
                }

                // Keeps the soft keyboard hidden when this screen comes back, since none of its
                // own views take text input.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                // Captured on every resume and used by the email/text dialog buttons to close the
                // keyboard; the dialog can only be opened after a resume has set it.
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                // Publishes this activity as the shared context that other code can read.
                StaticDeclarations.GLOBAL_CONTEXT = getActivity();

                binding.ivLanguageConverter.setVisibility(StaticDeclarations.SDShowLanguageChangeOption ? View.VISIBLE : View.GONE);
                // With isMeterON equal to 2, the inquiry response is hidden; with any other value,
                // the balance-due and amount-paid rows are hidden. Both branches only hide views;
                // no method in this class shows those rows again.
                if (((MainActivity)getActivity()).isMeterON==2){
                    binding.tvTripDetailInquiryResponse.setVisibility(View.GONE);
                }else{
                    binding.tvTripDetailBalDueLbl.setVisibility(View.GONE);
                    binding.tvTripDetailBalDueValue.setVisibility(View.GONE);
                    binding.tvTripDetailAmountPaidLbl.setVisibility(View.GONE);
                    binding.tvTripDetailAmountPaidValue.setVisibility(View.GONE);
                }

                // Outside the payment screen, the driver block is shown and the summary is
                // anchored under it. This also undoes the placement under the language panel made
                // by the converter click.
                if (!StaticDeclarations.fragmentInView.equals(TripPaymentFragment.TAG)) {
                    binding.rlTripDetailDriverLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.rlTripDetailDriverLayout);
                    binding.rltripSummary.setLayoutParams(layoutParams);
                }

                // Keeps TIP in step with the trip record before the payment fragment and the later
                // totals read it.
                if (StaticDeclarations.tripData != null)
                    StaticDeclarations.TIP = StaticDeclarations.tripData.getCurrentTip();

                // A known card balance makes checking it pointless. INVISIBLE, rather than GONE,
                // keeps the button's space so the layout does not shift.
                if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.getCardBalance() > 0) {
                    binding.btnCheckCardBalance.setVisibility(View.INVISIBLE);
                }

                // Only runs when the activity already holds a payment fragment.
                if (getActivity() != null && ((MainActivity) getActivity()).tripPaymentFragment != null)
                    ((MainActivity) getActivity()).tripPaymentFragment.setPaymentAmount();

                // The inquiry text is shown only when it is longer than two characters, so "" or a
                // two-character value stays hidden. The text itself is replaced only when tripData
                // exists; otherwise the view keeps the label text set in updateAppLanguage.
                if (!StaticDeclarations.fragmentInView.equalsIgnoreCase(TripPaymentFragment.TAG)&&((MainActivity)getActivity()).isMeterON!=2) {
                    binding.tvTripDetailInquiryResponse.setVisibility(
                        StaticDeclarations.INQUIRY_RESPONSE.length() > 2 ? View.VISIBLE : View.GONE
                    );
                    if (StaticDeclarations.tripData != null && StaticDeclarations.INQUIRY_RESPONSE.length() > 2)
                        binding.tvTripDetailInquiryResponse.setText(StaticDeclarations.INQUIRY_RESPONSE);
                }
            } else {
                StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
                StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
            }
        } catch (Exception e) {
            String logData = "[Exception in TripDetailFragment:onResume] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
            StaticFunctions.showToast(logData, 1);
        }
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    /**
     * The host must be a MainActivity. Any other context makes the cast throw a
     * ClassCastException, which is caught and logged without a toast. The language switch happens
     * here, before any view is inflated.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        try {
            super.onAttach(context);
            ((MainActivity) context).changeAppLanguage();
        } catch (Exception e) {
            String logData = "[Exception in TripDetailFragment:onAttach] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();

    }

    /**
     * Builds a payment URL from the shared trip values, encodes it as a square QR bitmap, and
     * shows it. Any exception, including a null tripData when the URL is assembled, is logged, and
     * the previous bitmap stays in place.
     */
    private void generateQRC() {

        try {
            // Display.getSize reports the usable screen size in pixels; only the shorter side
            // matters below.
            Display display = ((WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // The QR code uses three quarters of the shorter screen side, so it fits in either
            // orientation. Example: 1080x1920 gives min 1080, and 1080 * 3 / 4 = 810 px.
            int imageSize = Math.min(width, height) * 3 / 4;

            String fareForText, fare;
            if (StaticDeclarations.tripData!=null) {
                // A fixed price wins. The QR fare is the fixed price minus the extras, since the
                // extras travel in their own parameter. Example: fixed 30.00 and EXTRA_UPDATE
                // "4.50" give "25.50". Utils.tryParseDouble is called with 0.0 as its fallback
                // argument.
                if (StaticDeclarations.tripData.getFixedPrice() > 0) {
                    fareForText = String.format(Locale.US, "%.2f", StaticDeclarations.tripData.getFixedPrice() - Utils.tryParseDouble(StaticDeclarations.EXTRA_UPDATE, 0.0));
                } else if (StaticDeclarations.tripData.getMinPrice() > Utils.tryParseDouble(StaticDeclarations.FARE_UPDATE, 0.0)) {
                    // The minimum price is used when it is above the current metered fare.
                    // Example: minimum 10 and FARE_UPDATE "7.25" give "10.00".
                    fareForText = String.format(Locale.US, "%.2f", StaticDeclarations.tripData.getMinPrice());
                } else {
                    // Otherwise the live fare string is passed through as is, without the
                    // two-decimal formatting applied in the other branches.
                    fareForText = StaticDeclarations.FARE_UPDATE;
                }
            }
            else{
                fareForText = StaticDeclarations.FARE_UPDATE;
            }
            // The QR code carries the same figure that the summary reports as the payable fare.
            fare = fareForText;

            // Only isMeterON equal to 1 yields "ON"; 0, 2 and any other value yield "OFF".
            String meterText = MainActivity.getInstance().isMeterON ==1 ? "ON" : "OFF";
            // Each amount is Base64-encoded from its UTF-8 bytes. NO_WRAP keeps line breaks out of
            // the URL. Tip and total are first formatted to two decimals with Locale.US, while the
            // extras and distance are sent as the strings they hold. tripData is used here without
            // a null check, so with no trip record this line throws and the catch keeps the old
            // bitmap.
            String encodedParams = "&F=" + Base64.encodeToString(fare.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "&E=" + Base64.encodeToString(StaticDeclarations.EXTRA_UPDATE.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "&T=" + Base64.encodeToString(String.format(Locale.US, "%.2f", StaticDeclarations.TIP).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "&Tt=" + Base64.encodeToString(String.format(Locale.US, "%.2f", StaticDeclarations.TOTAL_FARE).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "&mi=" + Base64.encodeToString(StaticDeclarations.tripData.getDistance().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "&Meter=" + meterText;
            // The base URL is concatenated as is, so it must already end where "ConfirmationNo="
            // can begin a query parameter.
            String qrcURL = StaticDeclarations.SDUrlForTripPaymentPIM + "ConfirmationNo=" + StaticDeclarations.tripData.getConfirmationNumber() + "&TSPID=" + StaticDeclarations.vehicleAffiliate + "&src=qrc" + encodedParams;
            // The dimension argument sets both the width and the height of the square bitmap. Any
            // failure while encoding lands in the catch below, and ivQRC keeps its old image.
            QRGEncoder qrgEncoder = new QRGEncoder(qrcURL, null, "TEXT_TYPE", imageSize);
            bitmapQRC = qrgEncoder.encodeAsBitmap();
            binding.ivQRC.setImageBitmap(bitmapQRC);
        } catch (Exception e) {
            String logData = "[Exception in TripDetailFragment:generateQRC] \n[" + e.getLocalizedMessage() + "]";
            StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
        }
    }

    /**
     * Update GUI language according to selected option and language translation.
     */
    private void updateAppLanguage() {
        // All labels are read from APP_LANGUAGE_CONTEXT's resources rather than the fragment's
        // own, so the text follows the language chosen in the app, not the device locale.
        try {
            binding.btnSeeMore.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.payment_see_driver_detail));
            binding.tvTripSummaryLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.fare_summary));
            binding.tvTripDetailFareLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.trip_detail_fragment_fare));
            binding.tvTripDetailExtrasLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.payment_trip_extra));
            binding.tvTripDetailTipLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.payment_receipt_trip_tip));
            binding.tvTripDetailTotalLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.payment_trip_fare_total));
            binding.tvTripDetailAmountPaidLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.trip_detail_fragment_amount_paid));
            binding.btnCheckCardBalance.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.trip_detail_fragment_btn_check_card_balance));
            // This sets the inquiry view to a static label. onResume and updateTripDetail
            // overwrite it with INQUIRY_RESPONSE when that response is long enough and tripData
            // exists.
            binding.tvTripDetailInquiryResponse.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.max_card_charge));
            binding.tvTripDetailBalDueLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.trip_detail_fragment_balance_due));
            binding.tvTripDetailMinFlatFareLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                .getResources().getString(R.string.trip_detail_fragment_minimum_fare));

            if (binding.btnSeeMore != null) {
                binding.btnSeeMore.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.payment_see_driver_detail));
                binding.tvTripSummaryLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.fare_summary));
                binding.tvTripDetailFareLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.trip_detail_fragment_fare));
                binding.tvTripDetailExtrasLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.payment_trip_extra));
                binding.tvTripDetailTipLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.payment_receipt_trip_tip));
                binding.tvTripDetailTotalLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.payment_trip_fare_total));
                binding.tvTripDetailAmountPaidLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.trip_detail_fragment_amount_paid));
                binding.btnCheckCardBalance.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.trip_detail_fragment_btn_check_card_balance));
                binding.tvTripDetailInquiryResponse.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.max_card_charge));
                binding.tvTripDetailBalDueLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.trip_detail_fragment_balance_due));
                binding.tvTripDetailMinFlatFareLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                    .getResources().getString(R.string.trip_detail_fragment_minimum_fare));

                // Called after the labels so it can overwrite tvTripDetailMinFlatFareLbl with the
                // flat-fare or minimum-fare text that fits the trip; the generic label set above
                // would otherwise remain.
                updateTripDetail();
            }
        } catch (Exception e) {
            String logData = "[Exception in TripDetailFragment:updateAppLanguage] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
            StaticFunctions.showToast(logData, 1);
        }
    }

    /**
     * Get language saved by user in preferences and set English or Spanish language option on UI.
     */
    private void changeLanguageDialog() {

        // Preselects the radio button that matches the saved language code. A saved value other
        // than "es" or "en" leaves the group as it was.
        if (getActivity() != null) {
            try {
                if (AppSharedPreferences.getLanguage(getActivity()).equalsIgnoreCase("es")) {
                    binding.selectLanguages.rbSpanish.setChecked(true);
                } else if (AppSharedPreferences.getLanguage(getActivity()).equalsIgnoreCase("en")) {
                    binding.selectLanguages.rbEnglish.setChecked(true);
                }

                // The listener is attached after setChecked, so on the first opening the
                // preselection does not itself fire changeLanguageClickEvent.
                binding.selectLanguages.radioGroupLanguage.setOnCheckedChangeListener((group, checkedId) -> changeLanguageClickEvent(checkedId));
            } catch (Exception e) {
                String logData = "[Exception in TripDetailFragment:changeLanguageDialog] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
                StaticFunctions.showToast(logData, 1);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
            StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
        }
    }

    /**
     * Handles radio group click event and set language accordingly, call update app language if
     * language used by user is changed.
     *
     * @param checkedId checked language radio id
     */
    private void changeLanguageClickEvent(int checkedId) {
        try {
            if (getActivity() != null)
                ((MainActivity) getActivity()).hideChangeLanguageDialog();

            // The chosen language is identified by the radio button's visible text, "Spanish" or
            // "English", compared without regard to case. Any other text leaves languageToChange
            // at its previous value; if it was never set, the comparison below throws and the
            // catch logs it.
            RadioButton rbLanguage = binding.selectLanguages.radioGroupLanguage.findViewById(checkedId);
            if (rbLanguage.getText().toString().equalsIgnoreCase("Spanish")) {
                languageToChange = "es";
            } else if (rbLanguage.getText().toString().equalsIgnoreCase("English")) {
                languageToChange = "en";
            }

            if (getActivity() != null) {
                // The comparison must come before setLanguage; once the new value is saved, the
                // two would always match and no refresh would happen.
                restartApp = !languageToChange.equalsIgnoreCase(AppSharedPreferences.getLanguage(getActivity()));
                AppSharedPreferences.setLanguage(getActivity(), languageToChange);
                ((MainActivity) getActivity()).pimStatusUpdate();
            }

            // Refreshes in order: the activity's language first, then this fragment's labels, then
            // the labels of whichever other screen StaticDeclarations.fragmentInView names.
            if (restartApp) {

                if (getActivity() != null)
                    ((MainActivity) getActivity()).changeAppLanguage();
                updateAppLanguage();

                if (StaticDeclarations.fragmentInView.equalsIgnoreCase(DriverInfoFragment.TAG)) {

                    ((MainActivity) getActivity()).driverInfoFragment.updateAppLanguage();

                } else if (StaticDeclarations.fragmentInView.equalsIgnoreCase(CardTypeFragment.TAG)) {

                    ((MainActivity) getActivity()).cardTypeFragment.updateAppLanguage();

                } else if (StaticDeclarations.fragmentInView.equalsIgnoreCase(TripPaymentFragment.TAG)) {

                    ((MainActivity) getActivity()).tripPaymentFragment.updateAppLanguage();

                } else if (StaticDeclarations.fragmentInView.equalsIgnoreCase(NavigationFragment.TAG)) {

                    // The navigation screen is reached through its static field rather than
                    // through the activity.
                    NavigationFragment.navigationFragment.updateAppLanguage();
                }

                // Cleared so a later selection of the same language does not trigger another
                // refresh.
                restartApp = false;
            }

        } catch (Exception e) {
            String logData = "[Exception in TripDetailFragment:changeLanguageClickEvent] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
            StaticFunctions.showToast(logData, 1);
        }
    }

    /**
     * Initialize & Register listener interface on all clickable views
     */
    private void clickListener() {
        // Each listed view gets both listeners, so every view works in both normal and
        // accessibility mode. guiEvents has cases only for the see-more, email/text,
        // share-location, check-balance and driver-photo views; taps on the summary, driver name
        // and value views reach no case and do nothing.
        if (getActivity() != null) {
            try {
                binding.ivDriverSnap.setOnClickListener(this);
                binding.rltripSummary.setOnClickListener(this);
                binding.tvTripDetailDriverName.setOnClickListener(this);
                binding.btnSeeMore.setOnClickListener(this);
                binding.btnCheckCardBalance.setOnClickListener(this);
                binding.btnShareLocation.setOnClickListener(this);
                binding.btnEmailText.setOnClickListener(this);
                binding.tvTripDetailFareValue.setOnClickListener(this);
                binding.tvTripDetailExtrasValue.setOnClickListener(this);
                binding.tvTripDetailTipValue.setOnClickListener(this);
                binding.tvTripDetailTotalValue.setOnClickListener(this);

                binding.ivDriverSnap.setOnLongClickListener(this);
                binding.rltripSummary.setOnLongClickListener(this);
                binding.tvTripDetailDriverName.setOnLongClickListener(this);
                binding.btnSeeMore.setOnLongClickListener(this);
                binding.btnCheckCardBalance.setOnLongClickListener(this);
                binding.btnShareLocation.setOnLongClickListener(this);
                binding.btnEmailText.setOnLongClickListener(this);
                binding.tvTripDetailFareValue.setOnLongClickListener(this);
                binding.tvTripDetailExtrasValue.setOnLongClickListener(this);
                binding.tvTripDetailTipValue.setOnLongClickListener(this);
                binding.tvTripDetailTotalValue.setOnLongClickListener(this);

            } catch (Exception e) {
                String logData = "[Exception in TripDetailFragment:clickListener] \n[" + e + "]";
                StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
                StaticFunctions.showToast(logData, 1);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
            StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
        }
    }

    /**
     * Implemented method of Android's {@link android.view.View.OnClickListener}
     *
     * @param v the view which is clicked by the user
     */
    @Override
    public void onClick(View v) {
        try {
            if (getActivity() != null) {
                // In normal mode a tap performs the action. In accessibility mode a tap only
                // speaks the view's description, and the action moves to the long press.
                guiEvents(v, !StaticDeclarations.IS_ACCESSIBILITY_MODE);
            } else {
                StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
                StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
            }
        } catch (Exception e) {
            String logData = "[Exception in TripDetailFragment:onClick] \n[" + e.toString() + "]";
            StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
            StaticFunctions.showToast(logData, 1);
        }
    }

    /**
     * Implemented method of Android's {@link android.view.View.OnLongClickListener}
     *
     * @param v the view which is long clicked by the user
     */
    @Override
    public boolean onLongClick(View v) {
        if (getActivity() != null) {
            guiEvents(v, StaticDeclarations.IS_ACCESSIBILITY_MODE);
        } else {
            StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
            StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
        }
        // In accessibility mode the long press has acted, so it is consumed and no onClick follows
        // when the finger lifts to speak the description as well. Outside it the long press has
        // not acted, and the onClick that follows does.
        return StaticDeclarations.IS_ACCESSIBILITY_MODE;
    }

    /**
     * Where gui events is managed when user click any view
     *
     * @param v      view which is clicked by the user
     * @param events true to perform the view's action, false to announce it via accessibility speech
     */
    private void guiEvents(View v, boolean events) {
        // Dispatches on the view id. events chooses between acting and speaking the view's
        // description through accessibility text-to-speech.
        if (getActivity() != null) {
            try {

                switch (v.getId()) {

                    case R.id.btnSeeMore:
                        if (events) {
                            // Before leaving the screen, the check-balance button is restored when
                            // there is no trip record, or when the trip is unpaid (pay status
                            // "0"), has a zero card balance, and ALLOW_CHECK_BALANCE is set.
                            if (StaticDeclarations.tripData == null ||
                                (StaticDeclarations.tripData.getTripPayStatus().equals("0") && StaticDeclarations.tripData.getCardBalance() == 0.0 && StaticDeclarations.ALLOW_CHECK_BALANCE)) {
                                binding.btnCheckCardBalance.setVisibility(View.VISIBLE);
                            }

                            // Acts as a toggle: from the driver info screen it goes home, from
                            // anywhere else it opens driver info.
                            if (StaticDeclarations.fragmentInView.equalsIgnoreCase(DriverInfoFragment.TAG)) {
                                ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
                            } else {
                                ((MainActivity) getActivity()).showFragment(DriverInfoFragment.TAG);
                            }
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();

                        } else {
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT
                                .getResources().getString(R.string.trip_detail_btn_driver_info));
                        }
                        break;

                    case R.id.btn_email_text:
                        if (events) {
                            // Both buttons open the same dialog. The flag set just before decides
                            // whether OK posts the entered contact data.
                            isShareMyLocation = false;
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();

                            showEmailTextDialog();

                        } else {
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT
                                .getResources().getString(R.string.trip_detail_fragment_email_text_btn));
                        }
                        break;

                    case R.id.btn_share_location:
                        if (events) {
                            isShareMyLocation = true;
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();

                            showEmailTextDialog();
                        } else {
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT
                                .getResources().getString(R.string.trip_detail_fragment_share_my_location_btn));
                        }
                        break;

                    // Acts as a toggle around the card-type screen. From that screen, it restores
                    // the button and returns home. From any other screen, it hides the button and
                    // picks one of three outcomes; if none applies, the button stays INVISIBLE.
                    case R.id.btn_check_card_balance:
                        if (events) {
                            if (!StaticDeclarations.fragmentInView.equalsIgnoreCase(CardTypeFragment.TAG)) {
                                binding.btnCheckCardBalance.setVisibility(View.INVISIBLE);

                                // Voucher-like payment methods skip the card inquiry. Examples:
                                // "Voucher" matches, "X-V" matches, and "R-V" does not, so the
                                // last falls through to the inquiry checks. A match hides the
                                // swipe overlay, calls onLoadingFinish on the card SDK, and
                                // returns home.
                                if (StaticDeclarations.tripData != null && (StaticDeclarations.tripData.getPaymentMethod().contains("Voucher") ||
                                    (StaticDeclarations.tripData.getPaymentMethod().endsWith("-V") && !StaticDeclarations.tripData.getPaymentMethod().endsWith("R-V")))) {
                                    ((MainActivity) getActivity()).swipeOverlay.setVisibility(View.GONE);
                                    StaticDeclarations.ingenicoSdk.onLoadingFinish();
                                    ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
                                } else if (MainActivity.getInstance().initialInquiryNeeded && (StaticDeclarations.tripData == null || (StaticDeclarations.tripData.getTripPayStatus().equals("0") && StaticDeclarations.tripData.getCardBalance() == 0.0))) {
                                    ((MainActivity) getActivity()).showFragment(CardTypeFragment.TAG);
                                } else if (!MainActivity.getInstance().initialInquiryNeeded) {
                                    // Without a needed inquiry, GONE takes the button out of the
                                    // layout entirely, unlike the INVISIBLE used above.
                                    binding.btnCheckCardBalance.setVisibility(View.GONE);
                                }

                            } else {
                                binding.btnCheckCardBalance.setVisibility(View.VISIBLE);
                                ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
                            }

                            if (getActivity() != null)
                                ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        } else {
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT
                                .getResources().getString(R.string.nav_btn_check_balance));
                        }
                        break;

                    // These views only close the language panel.
                    case R.id.rlTripDetailDriverLayout:
                    case R.id.iv_driver_snap:
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).hideChangeLanguageDialog();
                        break;
                }

            } catch (Exception e) {
                String logData = "[Exception in TripDetailFragment:guiEvents] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
                StaticFunctions.showToast(logData, 1);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
            StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
        }
    }

    /**
     * Loads the driver picture from the given path into the image view.
     *
     * @param path image path
     * @param view image view on which image should be set
     */
    private void getDriverSnap(String path, ImageView view) {
        if (getActivity() != null) {
            try {
                // Glide.with(this) ties the request to this fragment's lifecycle.
                // DiskCacheStrategy.ALL caches both the downloaded and the transformed image, so
                // repeated trips with the same picture avoid a reload.
                Glide.with(this)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);

            } catch (Exception e) {
                String logData = "[Exception in TripDetailFragment:getDriverSnap] \n[" + e.toString() + "]";
                StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
                StaticFunctions.showToast(logData, 1);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
            StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
        }
    }

    /**
     * Update fare and driver info shown on screen
     */
    public void updateTripDetail() {
        if (getActivity() != null) {
            // Work is posted to the UI thread so callers on other threads can use this method. On
            // the UI thread it runs at once, so onResume sees the results immediately.
            getActivity().runOnUiThread(() -> {
                try {
                    // The name is replaced only when it is non-empty. The picture loads only when
                    // its path ends in ".png" or ".jpg" in any case, so for example a ".jpeg" path
                    // leaves the previous photo in place.
                    HeartBeatInfo heartBeatInfo = AppSharedPreferences.getHeartBeatInfo(getActivity());
                    if ((heartBeatInfo != null)) {
                        if (!heartBeatInfo.getDriverName().isEmpty())
                            binding.tvTripDetailDriverName.setText(heartBeatInfo.getDriverName());

                        if (!heartBeatInfo.getDriverPicture().isEmpty() && (
                            heartBeatInfo.getDriverPicture().toLowerCase().endsWith(".png") || heartBeatInfo.getDriverPicture().toLowerCase().endsWith(".jpg")
                        )) {
                            getDriverSnap(heartBeatInfo.getDriverPicture(), binding.ivDriverSnap);
                        }
                    }

                    // Both strings must parse as numbers. An empty or non-numeric value throws
                    // here; the catch logs it and skips every step below for this update.
                    double updatedFare = Double.parseDouble(StaticDeclarations.FARE_UPDATE);
                    double updatedExtra = Double.parseDouble(StaticDeclarations.EXTRA_UPDATE);
                    if (StaticDeclarations.tripData != null) {
                        // A fare of 0 is treated as having no live update yet: the trip record's
                        // values are copied into the statics. Otherwise the statics are written
                        // back into the trip record. Example: FARE_UPDATE "0" with a trip fare of
                        // 18.4 sets FARE_UPDATE to "18.4".
                        if (updatedFare == 0) {
                            updatedFare = StaticDeclarations.tripData.getCurrentFare();
                            updatedExtra = StaticDeclarations.tripData.getCurrentExtra();
                            StaticDeclarations.FARE_UPDATE = String.valueOf(updatedFare);
                            StaticDeclarations.EXTRA_UPDATE = String.valueOf(updatedExtra);
                            // The paid amount is rounded to cents through a format and parse.
                            // Example: 12.3456 becomes "12.35" and then 12.35.
                            StaticDeclarations.PAID_AMOUNT = Double.parseDouble(String.format(Locale.US, "%.2f", StaticDeclarations.tripData.getPaidAmount()));
                            StaticDeclarations.TIP = StaticDeclarations.tripData.getCurrentTip();
                        } else {
                            StaticDeclarations.tripData.setCurrentFare(updatedFare);
                            StaticDeclarations.tripData.setCurrentExtra(updatedExtra);
                            StaticDeclarations.tripData.setPaidAmount(StaticDeclarations.PAID_AMOUNT);
                            StaticDeclarations.tripData.setCurrentTip(StaticDeclarations.TIP);
                        }
                    }

                    // When either of these statics is set, the total is the trip record's total
                    // plus the tip, and it is left unchanged if tripData is null. Otherwise the
                    // total is fare + extras + tip, with empty strings counted as 0. Example:
                    // "20.00", "3.50" and a tip of 4.0 give 27.50.
                    if (StaticDeclarations.icabbiData != null || AppConstants.ITC_DIM_ADDRESS != null) {
                        if (StaticDeclarations.tripData != null)
                            StaticDeclarations.TOTAL_FARE = StaticDeclarations.tripData.getTotal() + StaticDeclarations.TIP;
                    } else {
                        StaticDeclarations.TOTAL_FARE = Double.parseDouble(StaticDeclarations.FARE_UPDATE.isEmpty() ? "0.00" : StaticDeclarations.FARE_UPDATE)
                            + Double.parseDouble(StaticDeclarations.EXTRA_UPDATE.isEmpty() ? "0.00" : StaticDeclarations.EXTRA_UPDATE)
                            + StaticDeclarations.TIP;
                    }
                    // Rounds the total to cents, so a value such as 27.499999 is stored as 27.50.
                    StaticDeclarations.TOTAL_FARE = Double.parseDouble(String.format(Locale.US, "%.2f", StaticDeclarations.TOTAL_FARE));

                    // The payment fragment is called only after the statics and TOTAL_FARE are
                    // updated above.
                    if (getActivity() != null) {
                        if (((MainActivity) getActivity()).tripPaymentFragment != null) {
                            ((MainActivity) getActivity()).tripPaymentFragment.setPaymentAmount();
                            ((MainActivity) getActivity()).tripPaymentFragment.calculateTip();
                        }
                    }

                    String totalFare = String.format(Locale.US, "%s%.2f",
                        StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.TOTAL_FARE);

                    // These setText calls fire the watchers registered in onViewCreated; a value
                    // whose text has not changed is not announced.
                    binding.tvTripDetailFareValue.setText(String.format(
                        Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, updatedFare
                    ));
                    binding.tvTripDetailExtrasValue.setText(String.format(
                        Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, updatedExtra
                    ));

                    binding.tvTripDetailTipValue.setText(String.format(
                        Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.TIP
                    ));

                    binding.tvTripDetailTotalValue.setText(totalFare);
                    // The QR code is rebuilt with the new amounts on every update that has a trip
                    // record.
                    if (StaticDeclarations.tripData != null) {
                        showQRCAndLocation();
                    }
                    if (StaticDeclarations.tripData != null) {
                        // The surcharge row shows only on the payment screen and only when the
                        // trip carries a positive surcharge.
                        binding.paymentRelative.setVisibility((StaticDeclarations.tripData.getPaymentSurcharge() > 0 && StaticDeclarations.fragmentInView.equalsIgnoreCase(TripPaymentFragment.TAG)) ? View.VISIBLE : View.GONE);
                    }

                    // The tip row is hidden only when a trip record exists and says no tip
                    // applies; with no trip record it stays visible.
                    binding.tvTripDetailTipLbl.setVisibility((StaticDeclarations.tripData != null && !StaticDeclarations.tripData.isTipApplicable()) ? View.GONE : View.VISIBLE);
                    binding.tvTripDetailTipValue.setVisibility((StaticDeclarations.tripData != null && !StaticDeclarations.tripData.isTipApplicable()) ? View.GONE : View.VISIBLE);
                    // The extra row appears for a minimum or fixed price. A fixed price that
                    // differs from the minimum shows as a flat fare. Otherwise a positive minimum
                    // shows only while the fare has not passed it. Example: minimum 10 with fare
                    // 12 hides the row; with fare 8 it shows the minimum-fare label and 10.00.
                    if (StaticDeclarations.tripData != null && (StaticDeclarations.tripData.getMinPrice() > 0 || (StaticDeclarations.tripData.getFixedPrice() > 0))) {
                        binding.tvTripDetailMinFlatFareLbl.setVisibility(View.VISIBLE);
                        binding.tvTripDetailMinFlatFareValue.setVisibility(View.VISIBLE);

                        if (StaticDeclarations.tripData.getFixedPrice() > 0 && StaticDeclarations.tripData.getFixedPrice() != StaticDeclarations.tripData.getMinPrice()) {
                            binding.tvTripDetailMinFlatFareLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                                .getResources().getString(R.string.trip_detail_fragment_flat_fare));
                            binding.tvTripDetailMinFlatFareValue.setText(String.format(
                                Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.tripData.getFixedPrice()
                            ));
                        } else if (StaticDeclarations.tripData.getMinPrice() > 0) {
                            if (updatedFare > StaticDeclarations.tripData.getMinPrice()) {
                                binding.tvTripDetailMinFlatFareLbl.setVisibility(View.GONE);
                                binding.tvTripDetailMinFlatFareValue.setVisibility(View.GONE);
                            } else {
                                binding.tvTripDetailMinFlatFareLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT
                                    .getResources().getString(R.string.trip_detail_fragment_minimum_fare));
                                binding.tvTripDetailMinFlatFareValue.setText(String.format(Locale.US,
                                    "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.tripData.getMinPrice()));
                            }
                        }
                    } else {
                        binding.tvTripDetailMinFlatFareLbl.setVisibility(View.GONE);
                        binding.tvTripDetailMinFlatFareValue.setVisibility(View.GONE);
                    }

                    // Repeats the check from onResume, so a balance that arrives with this update
                    // also hides the button.
                    if (StaticDeclarations.tripData != null && StaticDeclarations.tripData.getCardBalance() > 0) {
                        binding.btnCheckCardBalance.setVisibility(View.INVISIBLE);
                    }

                    // Same inquiry display rule as in onResume, repeated so data pushed between
                    // resumes also updates the view.
                    if (!StaticDeclarations.fragmentInView.equalsIgnoreCase(TripPaymentFragment.TAG) && ((MainActivity) getActivity()).isMeterON != 2) {
                        binding.tvTripDetailInquiryResponse.setVisibility(
                            StaticDeclarations.INQUIRY_RESPONSE.length() > 2 ? View.VISIBLE : View.GONE
                        );

                        if (StaticDeclarations.tripData != null && StaticDeclarations.INQUIRY_RESPONSE.length() > 2)
                            binding.tvTripDetailInquiryResponse.setText(StaticDeclarations.INQUIRY_RESPONSE);
                    }

                    // Debug trace naming the confirmation number, or noting that tripData is null.
                    Log.d("Backseat:", "updateTripDetail:saveTripData: " + (StaticDeclarations.tripData == null ? "trip data null" : StaticDeclarations.tripData.getConfirmationNumber()));

                } catch (Exception e) {
                    String logData = "[Exception in TripDetailFragment:updateTripDetail] \n[" + e + "]";
                    StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
                    StaticFunctions.showToast(logData, 1);
                }
            });
        } else {
            StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
            StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
        }

    }

    /**
     * Show the payment QR code and share location button only when a payment URL is configured
     */
    public void showQRCAndLocation() {
        // An empty payment URL hides click-to-pay, share-location and the zoomed overlay, and no
        // QR code is built.
        if (StaticDeclarations.SDUrlForTripPaymentPIM.isEmpty()) {
            binding.llClickToPay.setVisibility(View.GONE);
            binding.btnShareLocation.setVisibility(View.GONE);
            if (MainActivity.getInstance() != null && MainActivity.getInstance().qrcOverlay != null) {
                MainActivity.getInstance().qrcOverlay.setVisibility(View.GONE);
            }
        } else {
            // Share-location is shown only while isMeterON is below 2. This branch never hides it,
            // so at 2 or above it keeps its earlier visibility.
            if (MainActivity.getInstance().isMeterON <2){
                binding.btnShareLocation.setVisibility(View.VISIBLE);
            }
            binding.llClickToPay.setVisibility(View.VISIBLE);
            generateQRC();
        }
    }

    /**
     * Show dialog to enter email or phone number; when sharing location these are sent to the server
     */
    private void showEmailTextDialog() {
        // Builds a new dialog on every call, so no state is left over between openings apart from
        // the statics that prefill it.
        if (getActivity() != null) {
            try {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // The layout is inflated with no parent because the dialog's window becomes its
                // parent when setContentView runs.
                @SuppressLint("InflateParams")
                View dialogView = inflater.inflate(R.layout.dialog_email_text, null);

                final Dialog emailTextDialog = new Dialog(getActivity());
                emailTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                emailTextDialog.setContentView(dialogView);

                final EditText etEmail = dialogView.findViewById(R.id.etEmail);
                final EditText etPhoneNumber = dialogView.findViewById(R.id.etPhoneNumber);
                final Button btnOK = dialogView.findViewById(R.id.btnOk);
                final Button btnCancel = dialogView.findViewById(R.id.btnCancel);

                // The fields are prefilled with the last values saved by OK.
                etEmail.setText(StaticDeclarations.emailVal);
                etPhoneNumber.setText(StaticDeclarations.cellNumberVal);
                // Both fields show masked text through the transformations below, while getText
                // still returns the raw input that OK saves and validates.
                etPhoneNumber.setTransformationMethod(null);
                etPhoneNumber.setTransformationMethod(new ChangePhoneTransformation());
                etEmail.setTransformationMethod(new ChangeEmailTransformation());

                // All three methods are overridden without calling super, so the parent's
                // formatting never runs; formatting is done entirely in afterTextChanged below.
                etPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

                    private boolean backspacingFlag = false;
                    private boolean editedFlag = false;
                    private int cursorComplement;

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Records the cursor's distance from the end of the text, so the cursor
                        // can be put back at the same distance after the text is rewritten.
                        cursorComplement = s.length() - etPhoneNumber.getSelectionStart();
                        // Fewer characters added than replaced means a deletion; deletions are
                        // never reformatted, so the user can erase dashes.
                        backspacingFlag = count > after;
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    public void afterTextChanged(Editable s) {
                        // The raw text is reduced to digits before regrouping.
                        String phoneNumber = s.toString().replaceAll("[^\\d]", "");
                        // setText below re-enters this watcher. The flag makes that nested call
                        // only clear itself instead of formatting again.
                        if (!editedFlag) {
                            // Six or more digits are grouped 3-3-rest. Examples: "5551234" becomes
                            // "555-123-4", and exactly six digits give "555-123-" with a trailing
                            // dash.
                            if (phoneNumber.length() >= 6 && !backspacingFlag) {

                                editedFlag = true;
                                String ans =
                                    phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 6) + "-" + phoneNumber.substring(6);
                                etPhoneNumber.setText(ans);
                                etPhoneNumber.setSelection(etPhoneNumber.getText().length() - cursorComplement);
                            } else if (phoneNumber.length() >= 3 && !backspacingFlag) {

                                // Three to five digits are grouped 3-rest. Example: "5551" becomes
                                // "555-1". Fewer than three digits are left as typed.
                                editedFlag = true;
                                String finalString = phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3);
                                etPhoneNumber.setText(finalString);
                                etPhoneNumber.setSelection(etPhoneNumber.getText().length() - cursorComplement);
                            }
                        } else {
                            editedFlag = false;
                        }
                    }
                });

                // Both values are saved to the statics before validation, so rejected input still
                // prefills the next opening. Checks run in order: at least one field filled, then
                // the email if present, then the phone if present. One valid field is enough.
                btnOK.setOnClickListener(v -> {
                    StaticDeclarations.emailVal = etEmail.getText().toString();
                    StaticDeclarations.cellNumberVal = etPhoneNumber.getText().toString();

                    if (StaticDeclarations.emailVal.isEmpty() && StaticDeclarations.cellNumberVal.isEmpty()) {
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).showCustomToast(StaticDeclarations.APP_LANGUAGE_CONTEXT
                                .getResources().getString(R.string.enter_email_or_phone_number), -1, true);

                    } else if (!StaticDeclarations.emailVal.isEmpty() && !StaticFunctions.isEmailValid(StaticDeclarations.emailVal)) {
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).showCustomToast(StaticDeclarations.APP_LANGUAGE_CONTEXT
                                .getResources().getString(R.string.please_enter_valid_email), -1, true);

                    } else if (!StaticDeclarations.cellNumberVal.isEmpty() && !StaticFunctions.isCellNumberValid(StaticDeclarations.cellNumberVal)) {
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).showCustomToast(StaticDeclarations.APP_LANGUAGE_CONTEXT
                                .getResources().getString(R.string.please_enter_valid_phone_number), -1, true);

                    } else {
                        // The flag is set by whichever button opened the dialog. Only
                        // share-location posts the data, and the flag is cleared after posting so
                        // a later email/text dialog does not post. This branch is skipped without
                        // tripData, which supplies the confirmation number.
                        if(isShareMyLocation && StaticDeclarations.tripData != null){
                            isShareMyLocation = false;
                            Map<String, String> postData = new HashMap<>();
                            postData.put("confirmationno", StaticDeclarations.tripData.getConfirmationNumber());
                            postData.put("email", StaticDeclarations.emailVal);
                            postData.put("phoneno", StaticDeclarations.cellNumberVal);
                            MainActivity.getInstance().mHttpRequest.postHttp(35,postData ,false , 1);
                        }
                        // Hides the keyboard, clears the fields and closes the dialog; the statics
                        // keep the saved values.
                        inputMethodManager.hideSoftInputFromWindow(btnOK.getWindowToken(), 0);
                        etEmail.setText("");
                        etPhoneNumber.setText("");
                        emailTextDialog.dismiss();
                    }

                });

                // Cancel saves nothing and leaves the statics as they were.
                btnCancel.setOnClickListener(v -> {
                    inputMethodManager.hideSoftInputFromWindow(btnCancel.getWindowToken(), 0);
                    emailTextDialog.dismiss();
                });

                emailTextDialog.show();

            } catch (Exception e) {
                String logData = "[Exception in TripDetailFragment:showEmailTextDialog] \n[" + e + "]";
                StaticFunctions.WriteinLogFile("TripDetailFragment", logData + "\n");
                StaticFunctions.showToast(logData, 1);
            }
        } else {
            StaticFunctions.WriteinLogFile("TripDetailFragment", "Orphan Fragment\n");
            StaticFunctions.showToast("TripDetailFragment Orphan Fragment", 1);
        }
    }

    /**
     * Masks the email edit view so only a few of its characters are visible.
     */
    public class ChangeEmailTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Returns a wrapper that computes each character when it is read, so the mask follows
            // later edits without the transformation being set again.
            return new PasswordCharSequence(source);
        }

        /**
         * Masked view of the email which keeps some of its characters visible.
         */
        private class PasswordCharSequence implements CharSequence {

            /**
             * Held by reference; length and charAt read it directly.
             */
            private CharSequence mSource;

            PasswordCharSequence(CharSequence source) {
                mSource = source;
            }

            @Override
            public int length() {
                return mSource.length();
            }

            @Override
            public char charAt(int index) {
                if (index == 0) {
                    return mSource.charAt(index);
                } else if (index == mSource.toString().indexOf("@") || index == mSource.toString().indexOf('@') + 1) {
                    return mSource.charAt(index);
                } else if (index == mSource.toString().indexOf(".") || mSource.charAt(index) == '.') {
                    return mSource.charAt(index);
                } else if (mSource.toString().contains("@") && mSource.toString().contains(".") && mSource.toString().lastIndexOf(".") > mSource.toString().lastIndexOf("@")) {
                    // This branch is reached only when both "@" and "." are present and the last
                    // "." comes after the last "@".
                    if (index >= mSource.toString().lastIndexOf(".")) {
                        return mSource.charAt(index);
                    } else {
                        return '*';
                    }
                } else {
                    return '*';
                }

            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end);
            }
        }
    }

    /**
     * Masks the phone edit view so only the last two digits are visible.
     */
    public class ChangePhoneTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // The qualified name refers to this transformation's own nested class, not the
            // same-named one inside ChangeEmailTransformation.
            return new ChangePhoneTransformation.PasswordCharSequence(source);
        }

        /**
         * Masked view of the phone number which keeps some of its characters visible.
         */
        private class PasswordCharSequence implements CharSequence {

            private CharSequence mSource;

            PasswordCharSequence(CharSequence source) {
                mSource = source;
            }

            @Override
            public int length() {
                return mSource.length();
            }

            @Override
            public char charAt(int index) {
                // Positions 3 and 7 always show "-" whatever the source holds there, which matches
                // the dash positions in the 3-3-rest grouping.
                if (index == 3) {
                    return '-';
                } else if (index == 7) {
                    return '-';
                } else if (index == mSource.length() - 1 || index == mSource.length() - 2) {
                    // Only the last two characters stay visible. Example: "555-123-4567" shows as
                    // "***-***-**67".
                    return mSource.charAt(index);
                } else {
                    return '*';
                }

            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end);
            }
        }
    }
}
