/*
 * Shows a screen where the passenger picks a prepaid or a credit card for a balance inquiry. Each
 * of the three controls gets both a click and a long-click listener, and both lead into guiEvents
 * with a flag taken from IS_ACCESSIBILITY_MODE, so one gesture acts and the other speaks the
 * control's hint. Picking a card resets shared StaticDeclarations flags, stores the card type and
 * a status message, then hands the type to MainActivity.decryptedTrackDataRequest. Cancel clears
 * IS_PREPAID_CARD_REQUEST and returns to the home screen. Labels and the spoken prompt are reread
 * on every resume, and binding, label and click errors are logged to the CardTypeFragment log file
 * rather than thrown.
 */
package ralleren.bsd.backseat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.classes.BackSeatStatus;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;

/**
 * Opened by the trip detail's check-balance button: the passenger picks the kind of card, and its
 * balance inquiry starts (MainActivity.decryptedTrackDataRequest).
 */
public class CardTypeFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Identify the source of this class. IngenicoSdk resumes a pending inquiry after a new login
     * while this screen is in view.
     */
    public static String TAG = "Card Type Screen";

    /**
     * Bound in onViewCreated and null until then; updateAppLanguage tests only tvCardTypeTitle to
     * tell whether binding has happened.
     */
    private TextView tvCardTypeTitle, tvPrepaidCardTypeLbl, tvCreditCardTypeLbl;
    private LinearLayout llPrepaidCardType, llCreditCardType;
    private Button btnCardTypeCancel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would attach it a second time.
        return inflater.inflate(R.layout.fragment_card_type, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            tvCardTypeTitle = view.findViewById(R.id.tvCardTypeTitle);
            tvPrepaidCardTypeLbl = view.findViewById(R.id.tvPrepaidCardTypeLbl);
            tvCreditCardTypeLbl = view.findViewById(R.id.tvCreditCardTypeLbl);
            llPrepaidCardType = view.findViewById(R.id.llPrepaidCardType);
            llCreditCardType = view.findViewById(R.id.llCreditCardType);
            btnCardTypeCancel = view.findViewById(R.id.btnCardTypeCancel);

            // Both listeners go on each control. Which gesture acts and which speaks is decided
            // when the gesture happens, from IS_ACCESSIBILITY_MODE at that moment, so switching
            // mode needs no new listeners.
            llPrepaidCardType.setOnClickListener(this);
            llCreditCardType.setOnClickListener(this);
            btnCardTypeCancel.setOnClickListener(this);
            llPrepaidCardType.setOnLongClickListener(this);
            llCreditCardType.setOnLongClickListener(this);
            btnCardTypeCancel.setOnLongClickListener(this);
        } catch (Exception e) {
            // Only logged, so the screen still appears; any control after the failing lookup is
            // left without listeners.
            String logData = "[Exception in CardTypeFragment:onViewCreated] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("CardTypeFragment", logData + "\n");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so a language chosen while this screen was
        // away shows when it comes back.
        updateAppLanguage();
        // The prompt is spoken in either accessibility mode, each time the screen comes into view.
        StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.select_card_type));
    }

    /**
     * Re-reads the labels from APP_LANGUAGE_CONTEXT. Nothing changes while the views are not bound.
     */
    void updateAppLanguage() {
        try {
            // The other three views are bound in the same step as the title, so this one check
            // stands for all four.
            if (tvCardTypeTitle != null) {
                tvCardTypeTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.select_card_type));
                tvPrepaidCardTypeLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_methods_prepaid_card));
                tvCreditCardTypeLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.payment_methods_credit_card));
                btnCardTypeCancel.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.btn_cancel));
            }
        } catch (Exception e) {
            String logData = "[Exception in CardTypeFragment:updateAppLanguage] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("CardTypeFragment", logData + "\n");
        }
    }

    @Override
    public void onClick(View v) {
        // As on the other screens, a tap acts outside accessibility mode and speaks inside it.
        guiEvents(v, !StaticDeclarations.IS_ACCESSIBILITY_MODE);
    }

    @Override
    public boolean onLongClick(View v) {
        // The mirror of onClick: inside accessibility mode a long press acts; outside it, it
        // passes false and speaks the hint.
        guiEvents(v, StaticDeclarations.IS_ACCESSIBILITY_MODE);
        // Consumed where it acted, so no onClick follows to speak as well.
        return StaticDeclarations.IS_ACCESSIBILITY_MODE;
    }

    /**
     * @param v      view which is clicked by the user
     * @param events true to perform the view's action, false to announce it via accessibility speech
     */
    private void guiEvents(View v, boolean events) {
        // getActivity() is null once the fragment is detached; then nothing acts and only "Orphan
        // Fragment" is logged.
        if (getActivity() != null) {
            try {
                // After any id, whether it acted or only spoke, the language dialog is hidden; an
                // id outside the three falls through to that hiding as well.
                switch (v.getId()) {
                    case R.id.llPrepaidCardType:
                        if (events)
                            startInquiry("Prepaid");
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.prepaid_ride_card_button_long_click_to_activate));
                        break;

                    case R.id.llCreditCardType:
                        if (events)
                            startInquiry("Credit");
                        else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.credit_debit_button_long_click_to_activate));
                        break;

                    case R.id.btnCardTypeCancel:
                        if (events) {
                            // The pending prepaid flag in StaticDeclarations is cleared before
                            // MainActivity switches to the home screen.
                            StaticDeclarations.IS_PREPAID_CARD_REQUEST = false;
                            ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
                        } else
                            StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.btn_cancel));
                        break;
                }
                ((MainActivity) getActivity()).hideChangeLanguageDialog();
            } catch (Exception e) {
                String logData = "[Exception in CardTypeFragment:guiEvents] \n[" + e + "]";
                StaticFunctions.WriteinLogFile("CardTypeFragment", logData + "\n");
            }
        } else {
            StaticFunctions.WriteinLogFile("CardTypeFragment", "Orphan Fragment\n");
        }
    }

    /**
     * A new inquiry always starts with a fresh reader session, like a new card sale.
     */
    private void startInquiry(String cardType) {
        // These shared values are set before decryptedTrackDataRequest runs, so that request
        // starts from them. For example, tapping the prepaid row sets cardType to "Prepaid" and
        // the status to "Prepaid card selected for balance inquiry", then passes "Prepaid" on.
        StaticDeclarations.IS_CREDIT_CARD_REQUEST = false;
        StaticDeclarations.isSessionRenewed = false;
        StaticDeclarations.cardType = cardType;
        BackSeatStatus.statusMsg = cardType + " card selected for balance inquiry";
        // Written to the PaymentType log rather than this class's own log file.
        StaticFunctions.WriteinLogFile("PaymentType", "CardTypeFragment:" + cardType + "\n");
        ((MainActivity) getActivity()).decryptedTrackDataRequest(cardType);
    }
}
