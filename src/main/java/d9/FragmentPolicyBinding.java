/*
 * Binds fragment_policy. inflate creates the layout without attaching it and adds it to the parent
 * only when asked. The private constructor then fetches each child once by id through
 * Views.require, so callers read fields instead of searching the tree. getRoot returns the
 * ConstraintLayout from that inflation.
 */
package d9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import find.my.phone.by.clapping.R;

/** View binding of fragment_policy. */
public final class FragmentPolicyBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final View gdprButton;
    @NonNull public final View buttonAccept;
    @NonNull public final View buttonPrivacyPolicy;
    @NonNull public final CheckBox checkBoxPersonalAds;
    @NonNull public final CheckBox checkBoxCancelPolicy;
    @NonNull public final TextView textRules;
    @NonNull public final TextView textPolicy;
    @NonNull public final View policyImage;
    @NonNull public final ScrollView privacyScrollView;

    private FragmentPolicyBinding(@NonNull ConstraintLayout root) {
        rootView = root;
        gdprButton = Views.require(root, R.id.gdpr_button);
        buttonAccept = Views.require(root, R.id.button_accept);
        buttonPrivacyPolicy = Views.require(root, R.id.button_privacy_policy);
        checkBoxPersonalAds = Views.require(root, R.id.check_box_personal_ads);
        checkBoxCancelPolicy = Views.require(root, R.id.check_box_cancel_policy);
        textRules = Views.require(root, R.id.text_rules);
        textPolicy = Views.require(root, R.id.text_policy);
        policyImage = Views.require(root, R.id.policy_image);
        privacyScrollView = Views.require(root, R.id.privacy_scroll_view);
    }

    @NonNull
    public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout's own root rather
        // than the parent, which the ConstraintLayout cast below relies on.
        View root = inflater.inflate(R.layout.fragment_policy, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new FragmentPolicyBinding((ConstraintLayout) root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
