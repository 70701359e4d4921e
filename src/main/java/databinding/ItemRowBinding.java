package databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_choose_music, written in the shape of a generated binding. */
public final class ItemRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final AppCompatTextView itemNameTextView;

    @NonNull
    public final ImageView statusImageView;

    /** The last argument is the merged binding's variant; this layout has only one. */
    public ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImageView,
            @NonNull AppCompatTextView itemNameTextView, @NonNull ImageView statusImageView, int variant) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.itemNameTextView = itemNameTextView;
        this.statusImageView = statusImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
