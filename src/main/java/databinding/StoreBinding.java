/*
 * Holds the store screen's views: the buy and reward buttons, a progress bar, the price and reward
 * labels, and the bought and reward status images. It has no inflate or bind: the public
 * constructor stores views its caller has already found, with no lookup or null check, and getRoot
 * returns the root it was given.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_store, written in the shape of a generated binding. */
public final class StoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * btnBuy and btnReward are typed as ConstraintLayout rather than as a button class.
     */
    @NonNull
    public final ConstraintLayout btnBuy;

    @NonNull
    public final ConstraintLayout btnReward;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView salePrice;

    @NonNull
    public final ImageView statusBought;

    @NonNull
    public final ImageView statusReward;

    @NonNull
    public final AppCompatTextView textReward;

    public StoreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnBuy,
            @NonNull ConstraintLayout btnReward, @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView salePrice, @NonNull ImageView statusBought,
            @NonNull ImageView statusReward, @NonNull AppCompatTextView textReward) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.btnReward = btnReward;
        this.progressBar = progressBar;
        this.salePrice = salePrice;
        this.statusBought = statusBought;
        this.statusReward = statusReward;
        this.textReward = textReward;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
