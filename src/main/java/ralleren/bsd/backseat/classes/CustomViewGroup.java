package ralleren.bsd.backseat.classes;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Empty view laid over the status or navigation bar so touches there never reach the system UI.
 */
public class CustomViewGroup extends ViewGroup {

    public CustomViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken here and goes no further.
        return true;
    }
}
