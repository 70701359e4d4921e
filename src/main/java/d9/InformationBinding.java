/*
 * Holds the information screen's root and single text view exactly as passed in; getRoot returns
 * that root, and the constructor does no lookup or inflation.
 */
package d9;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_information. The int marker is ignored. */
public final class InformationBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final AppCompatTextView textInfo;

    public InformationBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textInfo, int marker) {
        this.rootView = rootView;
        this.textInfo = textInfo;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
