/*
 * Lets the passenger enter a drop-off address. The static navigationFragment is set in onCreate
 * and is cleared in onDestroy only if it still points at this instance. On resume, the screen
 * shows MainActivity's current address, fills the field from DROP_OFF_ADDRESS or else the trip's
 * booked drop-off, and speaks the title. Setting the address refuses an empty entry. Otherwise it
 * stores the address in StaticDeclarations and tripData, clears IS_DROP_OFF_REQUIRED, sends it
 * through MainActivity.sendDropOffAddressToFrontSeat and returns to the home screen. Cancel hides
 * the keyboard, clears the flag and returns home.
 */
package ralleren.bsd.backseat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;

/**
 * Where the passenger gives the drop-off address the driver asked for (IS_DROP_OFF_REQUIRED). The
 * address goes to the front seat.
 */
public class NavigationFragment extends Fragment {

    /**
     * Identify the source of this class
     */
    public static String TAG = "Drop Off Screen";

    /**
     * The screen while it exists, null otherwise; the trip detail's language change reaches it
     * through this.
     */
    public static NavigationFragment navigationFragment = null;

    /**
     * Bound in onViewCreated; null before that, which updateAppLanguage checks through
     * tvNavigationTitle.
     */
    private TextView tvNavigationTitle, tvCurrentAddressLbl, tvCurrentAddress;
    private EditText etDropOffAddress;
    private Button btnSetDropOff, btnNavigationCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the view exists, so a caller reaching the screen through
        // navigationFragment may find its views still null; updateAppLanguage's null check covers
        // that window.
        navigationFragment = this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            tvNavigationTitle = view.findViewById(R.id.tvNavigationTitle);
            tvCurrentAddressLbl = view.findViewById(R.id.tvCurrentAddressLbl);
            tvCurrentAddress = view.findViewById(R.id.tvCurrentAddress);
            etDropOffAddress = view.findViewById(R.id.etDropOffAddress);
            btnSetDropOff = view.findViewById(R.id.btnSetDropOff);
            btnNavigationCancel = view.findViewById(R.id.btnNavigationCancel);

            // Clicks are wired here, so a screen whose binding threw above has buttons that do
            // nothing.
            btnSetDropOff.setOnClickListener(v -> setDropOffAddress());
            btnNavigationCancel.setOnClickListener(v -> {
                ((MainActivity) getActivity()).inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Cancel clears only the request flag; DROP_OFF_ADDRESS stays as it was, so a
                // later visit still fills in an address given earlier.
                StaticDeclarations.IS_DROP_OFF_REQUIRED = false;
                ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
            });
        } catch (Exception e) {
            String logData = "[Exception in NavigationFragment:onViewCreated] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("NavigationFragment", logData + "\n");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            updateAppLanguage();
            // Read from MainActivity on each resume, so the label follows the latest known
            // location.
            if (getActivity() != null)
                tvCurrentAddress.setText(((MainActivity) getActivity()).currentAddress);
            // Starts from the address already known: the one given earlier, else the booking's.
            if (!StaticDeclarations.DROP_OFF_ADDRESS.isEmpty())
                etDropOffAddress.setText(StaticDeclarations.DROP_OFF_ADDRESS);
            else if (StaticDeclarations.tripData != null)
                etDropOffAddress.setText(StaticDeclarations.tripData.getDropOffAddress());
            // Spoken on every resume, whatever the accessibility mode.
            StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.drop_off_title));
        } catch (Exception e) {
            String logData = "[Exception in NavigationFragment:onResume] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("NavigationFragment", logData + "\n");
        }
    }

    @Override
    public void onDestroy() {
        // Keeps a newer instance, created and stored before this one is destroyed, from having its
        // reference wiped.
        if (navigationFragment == this)
            navigationFragment = null;
        super.onDestroy();
    }

    /**
     * Re-reads the labels from APP_LANGUAGE_CONTEXT. Nothing changes while the views are not bound.
     */
    void updateAppLanguage() {
        try {
            // The other views are bound in the same step as the title, so one check covers all
            // five.
            if (tvNavigationTitle != null) {
                tvNavigationTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.drop_off_title));
                tvCurrentAddressLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.current_location));
                etDropOffAddress.setHint(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.hint_drop_off_address));
                btnSetDropOff.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.set_as_drop_off));
                btnNavigationCancel.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.btn_cancel));
            }
        } catch (Exception e) {
            String logData = "[Exception in NavigationFragment:updateAppLanguage] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("NavigationFragment", logData + "\n");
        }
    }

    /**
     * An empty address is refused. Otherwise it is kept for the trip, sent to the front seat, and
     * the home screen comes back.
     */
    private void setDropOffAddress() {
        if (getActivity() != null) {
            try {
                // Trimmed, so input made only of spaces becomes "" and is refused like an empty
                // field.
                String dropOffAddress = etDropOffAddress.getText().toString().trim();
                if (dropOffAddress.isEmpty()) {
                    ((MainActivity) getActivity()).showCustomToast(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.enter_drop_off_address), -1, true);
                    // On refusal nothing is stored or sent and the screen stays open for another
                    // try.
                    return;
                }
                ((MainActivity) getActivity()).inputMethodManager.hideSoftInputFromWindow(btnSetDropOff.getWindowToken(), 0);
                // These shared values are set before the send. If the send throws, they stay set
                // and only the switch to the home screen is skipped, since the catch just logs it.
                // tripData is updated only when a trip exists.
                StaticDeclarations.DROP_OFF_ADDRESS = dropOffAddress;
                StaticDeclarations.IS_DROP_OFF_REQUIRED = false;
                if (StaticDeclarations.tripData != null)
                    StaticDeclarations.tripData.setDropOffAddress(dropOffAddress);
                ((MainActivity) getActivity()).sendDropOffAddressToFrontSeat(dropOffAddress);
                ((MainActivity) getActivity()).showFragment(HomeFragment.TAG);
            } catch (Exception e) {
                String logData = "[Exception in NavigationFragment:setDropOffAddress] \n[" + e + "]";
                StaticFunctions.WriteinLogFile("NavigationFragment", logData + "\n");
            }
        } else {
            StaticFunctions.WriteinLogFile("NavigationFragment", "Orphan Fragment\n");
        }
    }
}
