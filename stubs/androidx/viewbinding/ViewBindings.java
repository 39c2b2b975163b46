// Stand-in for androidx.viewbinding.ViewBindings (the view-binding runtime, not served by Maven Central):
// the lookup that the binding classes' bind(View) methods use to find their views.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Returns the first view with the given id below rootView, searching each child's subtree in
     * order; rootView itself is not matched. Null when rootView has no children or none match.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
