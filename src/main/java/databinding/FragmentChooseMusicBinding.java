/*
 * Gives the music choice screen typed fields for its empty-state view and its RecyclerView list.
 * inflate inflates fragment_choose_music unattached, adds it to the parent only when asked, then
 * defers to bind, which can also wrap a root inflated elsewhere. bind looks up each required view
 * in turn and throws a NullPointerException naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import find.my.phone.by.clapping.R;

/** View binding of fragment_choose_music, written in the shape of a generated binding. */
public final class FragmentChooseMusicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View emptyView;

    @NonNull
    public final RecyclerView list;

    private FragmentChooseMusicBinding(@NonNull ConstraintLayout rootView, @NonNull View emptyView,
            @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChooseMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_choose_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChooseMusicBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that the fall-through after the nested checks
        // names the view that failed. With no empty_view it reports empty_view; with empty_view
        // present but no list it reports list.
        int id = R.id.empty_view;
        View emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                // The root must be a ConstraintLayout or the cast throws.
                return new FragmentChooseMusicBinding((ConstraintLayout) rootView, emptyView, list);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
