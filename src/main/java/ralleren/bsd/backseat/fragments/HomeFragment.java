package ralleren.bsd.backseat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.common.StaticFunctions;

/**
 * The screen beside the trip detail panel while no other screen is called for: the media player.
 */
public class HomeFragment extends Fragment {

    /**
     * Identify the source of this class
     */
    public static String TAG = "Home Screen";

    /**
     * The media player of the home screen. Null while the screen's view does not exist;
     * StaticFunctions.setLoudSpeaker leaves the music volume alone while it plays.
     */
    public VideoView videoPlayer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            videoPlayer = view.findViewById(R.id.videoPlayer);
        } catch (Exception e) {
            String logData = "[Exception in HomeFragment:onViewCreated] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("HomeFragment", logData + "\n");
        }
    }

    @Override
    public void onDestroyView() {
        try {
            if (videoPlayer != null)
                videoPlayer.stopPlayback();
            videoPlayer = null;
        } catch (Exception e) {
            String logData = "[Exception in HomeFragment:onDestroyView] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("HomeFragment", logData + "\n");
        }
        super.onDestroyView();
    }
}
