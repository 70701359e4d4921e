/*
 * Stores the first tutorial page's root, its service button container and its label as passed to
 * the constructor, doing no lookup itself; getRoot returns that root.
 */
package d9;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_tutorial_main_page0: button_service and text_service. */
public final class Page0Binding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout button;
    @NonNull public final AppCompatTextView text;

    public Page0Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout button,
            @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.button = button;
        this.text = text;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
