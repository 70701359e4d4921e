package d9;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Looks up a required child of a binding's root; a missing one is named in the exception. */
final class Views {
    private Views() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T require(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
