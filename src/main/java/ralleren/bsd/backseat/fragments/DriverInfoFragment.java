/*
 * Shows who is driving: the driver's name and picture, and the vehicle number. On each resume the
 * labels are reread from APP_LANGUAGE_CONTEXT and then the values are filled in. The name and
 * picture come from the HeartBeatInfo stored in AppSharedPreferences, and the vehicle number comes
 * from StaticDeclarations.VEHICLE_ID. Beyond its views, the fragment keeps no state of its own, so
 * it shows whatever is stored at the moment it resumes.
 */
package ralleren.bsd.backseat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.classes.HeartBeatInfo;
import ralleren.bsd.backseat.common.AppSharedPreferences;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;

/**
 * Shows who is driving: the driver's name and picture from the last heartbeat, and the vehicle.
 */
public class DriverInfoFragment extends Fragment {

    /**
     * Identify the source of this class
     */
    public static String TAG = "Driver Info Screen";

    /**
     * Bound in onViewCreated. tvDriverName, tvVehicleNo and ivDriverPicture get values in
     * showDriverInfo; the others carry labels.
     */
    private TextView tvDriverInfoTitle, tvDriverNameLbl, tvDriverName, tvVehicleLbl, tvVehicleNo;
    private ImageView ivDriverPicture;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_driver_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            tvDriverInfoTitle = view.findViewById(R.id.tvDriverInfoTitle);
            tvDriverNameLbl = view.findViewById(R.id.tvDriverNameLbl);
            tvDriverName = view.findViewById(R.id.tvDriverName);
            tvVehicleLbl = view.findViewById(R.id.tvVehicleLbl);
            tvVehicleNo = view.findViewById(R.id.tvVehicleNo);
            ivDriverPicture = view.findViewById(R.id.ivDriverPicture);
        } catch (Exception e) {
            String logData = "[Exception in DriverInfoFragment:onViewCreated] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("DriverInfoFragment", logData + "\n");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAppLanguage();
        // Values are reloaded on every resume, so a heartbeat stored while the screen was hidden
        // shows when it returns.
        showDriverInfo();
    }

    /**
     * Re-reads the labels from APP_LANGUAGE_CONTEXT. Nothing changes while the views are not bound.
     */
    void updateAppLanguage() {
        try {
            if (tvDriverInfoTitle != null) {
                tvDriverInfoTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.driver_info_title));
                tvDriverNameLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.driver_name));
                tvVehicleLbl.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.vehicle_number));
            }
        } catch (Exception e) {
            String logData = "[Exception in DriverInfoFragment:updateAppLanguage] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("DriverInfoFragment", logData + "\n");
        }
    }

    /**
     * The picture is loaded only from a .png or .jpg link, like the trip detail panel's.
     */
    private void showDriverInfo() {
        if (getActivity() != null) {
            try {
                // If this is null, the name and picture keep whatever they showed before, but the
                // vehicle number below is still set.
                HeartBeatInfo heartBeatInfo = AppSharedPreferences.getHeartBeatInfo(getActivity());
                if (heartBeatInfo != null) {
                    tvDriverName.setText(heartBeatInfo.getDriverName());
                    // Lower-cased only for the extension test, so "PHOTO.JPG" passes, while the
                    // link is loaded in its original case. A null link throws here; the catch logs
                    // it, and the vehicle number is then left unset.
                    String driverPicture = heartBeatInfo.getDriverPicture().toLowerCase();
                    if (driverPicture.endsWith(".png") || driverPicture.endsWith(".jpg")) {
                        // Glide.with(this) ties the load to this fragment's lifecycle.
                        // DiskCacheStrategy.ALL keeps the fetched image on disk, so later resumes
                        // that show the same link can load it from the cache.
                        Glide.with(this)
                            .load(heartBeatInfo.getDriverPicture())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivDriverPicture);
                    }
                }
                // Taken from StaticDeclarations, not from the heartbeat, so it is set even when no
                // heartbeat is available.
                tvVehicleNo.setText(StaticDeclarations.VEHICLE_ID);
            } catch (Exception e) {
                String logData = "[Exception in DriverInfoFragment:showDriverInfo] \n[" + e + "]";
                StaticFunctions.WriteinLogFile("DriverInfoFragment", logData + "\n");
            }
        } else {
            StaticFunctions.WriteinLogFile("DriverInfoFragment", "Orphan Fragment\n");
        }
    }
}
