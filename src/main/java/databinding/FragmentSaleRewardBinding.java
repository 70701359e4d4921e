/*
 * Gives the sale reward screen typed fields for its buy and no buttons and its watch_text label.
 * inflate inflates fragment_sale_reward unattached, adds it to the parent only when asked, then
 * calls bind, which also accepts a root inflated elsewhere. bind requires all three views and
 * throws a NullPointerException naming the first one it can't find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import find.my.phone.by.clapping.R;

/** View binding of fragment_sale_reward, written in the shape of a generated binding. */
public final class FragmentSaleRewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View btnBuy;

    @NonNull
    public final View btnNo;

    @NonNull
    public final TextView watchText;

    private FragmentSaleRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBuy,
            @NonNull View btnNo, @NonNull TextView watchText) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.btnNo = btnNo;
        this.watchText = watchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSaleRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sale_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSaleRewardBinding bind(@NonNull View rootView) {
        // The nested checks run btn_buy, btn_no and watch_text in that order, and id holds the one
        // last tried. For example, with btn_buy and btn_no present but watch_text absent, id is
        // R.id.watch_text when control reaches the throw.
        int id = R.id.btn_buy;
        View btnBuy = ViewBindings.findChildViewById(rootView, id);
        if (btnBuy != null) {
            id = R.id.btn_no;
            View btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo != null) {
                id = R.id.watch_text;
                TextView watchText = ViewBindings.findChildViewById(rootView, id);
                if (watchText != null) {
                    // Reached only when all three lookups succeed; the root must be a
                    // ConstraintLayout.
                    return new FragmentSaleRewardBinding((ConstraintLayout) rootView, btnBuy, btnNo, watchText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
