/*
 * Holds the third tutorial page's hand and phone images, the sensitivity layout and its SeekBar,
 * all passed in and stored unchanged; getRoot returns the root.
 */
package d9;

import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_tutorial_main_page2. */
public final class Page2Binding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView hand;
    @NonNull public final ImageView phone;
    @NonNull public final ConstraintLayout layoutSens;
    @NonNull public final SeekBar seekBar;

    /**
     * hand and phone share the ImageView type, so swapping them in a call compiles and binds the
     * wrong view.
     */
    public Page2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView hand, @NonNull ImageView phone,
            @NonNull ConstraintLayout layoutSens, @NonNull SeekBar seekBar) {
        this.rootView = rootView;
        this.hand = hand;
        this.phone = phone;
        this.layoutSens = layoutSens;
        this.seekBar = seekBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
