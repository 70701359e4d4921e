/*
 * Gives the sale_vip_first screen typed fields for its pager, page indicator, progress bar, price
 * label and no button, plus three views the layout may lack. inflate inflates
 * fragment_sale_vip_first unattached, adds it to the parent only when asked, and calls bind. bind
 * requires btn_no, page_indicator_view, pager, progress_bar and sale_price, in that order, and
 * throws a NullPointerException naming the first one missing. action_button, content_view and
 * title_text are kept as found, null if absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import find.my.phone.by.clapping.R;
import views.PageIndicatorView;

/**
 * View binding of fragment_sale_vip_first, written in the shape of a generated binding. The
 * nullable views are looked up but not required.
 */
public final class FragmentSaleVipFirstBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Null when the layout has no action_button, so callers must check before use; the same holds
     * for contentView and titleText.
     */
    @Nullable
    public final View actionButton;

    @NonNull
    public final View btnNo;

    @Nullable
    public final View contentView;

    @NonNull
    public final PageIndicatorView pageIndicatorView;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView salePrice;

    @Nullable
    public final TextView titleText;

    private FragmentSaleVipFirstBinding(@NonNull ConstraintLayout rootView, @Nullable View actionButton,
            @NonNull View btnNo, @Nullable View contentView, @NonNull PageIndicatorView pageIndicatorView,
            @NonNull ViewPager2 pager, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView salePrice,
            @Nullable TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.btnNo = btnNo;
        this.contentView = contentView;
        this.pageIndicatorView = pageIndicatorView;
        this.pager = pager;
        this.progressBar = progressBar;
        this.salePrice = salePrice;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSaleVipFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sale_vip_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSaleVipFirstBinding bind(@NonNull View rootView) {
        // The optional lookups don't touch id, so their absence never changes which view the
        // exception names.
        View actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
        int id = R.id.btn_no;
        View btnNo = ViewBindings.findChildViewById(rootView, id);
        if (btnNo != null) {
            // content_view is fetched only once btn_no has been found, and it is allowed to be
            // null.
            View contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
            id = R.id.page_indicator_view;
            PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicatorView != null) {
                id = R.id.pager;
                ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                if (pager != null) {
                    id = R.id.progress_bar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.sale_price;
                        AppCompatTextView salePrice = ViewBindings.findChildViewById(rootView, id);
                        if (salePrice != null) {
                            // title_text is looked up last, only after every required view was
                            // found, and is passed through even when null.
                            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
                            // The root must be a ConstraintLayout or the cast throws.
                            return new FragmentSaleVipFirstBinding((ConstraintLayout) rootView, actionButton, btnNo,
                                    contentView, pageIndicatorView, pager, progressBar, salePrice, titleText);
                        }
                    }
                }
            }
        }
        // id holds the required id last tried. For example, if btn_no, the indicator and the pager
        // exist but progress_bar does not, the message names progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
