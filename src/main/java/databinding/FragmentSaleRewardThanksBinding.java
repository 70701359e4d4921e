/*
 * Gives the sale reward thanks screen a typed field for its continue button. inflate inflates
 * fragment_sale_reward_thanks unattached, adds it to the parent only when asked, then calls bind,
 * which looks up btn_continue under the given root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import find.my.phone.by.clapping.R;

/** View binding of fragment_sale_reward_thanks, written in the shape of a generated binding. */
public final class FragmentSaleRewardThanksBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View btnContinue;

    private FragmentSaleRewardThanksBinding(@NonNull ConstraintLayout rootView, @NonNull View btnContinue) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSaleRewardThanksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_sale_reward_thanks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSaleRewardThanksBinding bind(@NonNull View rootView) {
        // With a single required view, id never changes, so the exception always names
        // btn_continue.
        int id = R.id.btn_continue;
        View btnContinue = ViewBindings.findChildViewById(rootView, id);
        if (btnContinue != null) {
            // The root must be a ConstraintLayout or the cast throws a ClassCastException.
            return new FragmentSaleRewardThanksBinding((ConstraintLayout) rootView, btnContinue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
