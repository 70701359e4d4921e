/*
 * Ties a fragment's lifecycle to its injected dependencies and its view binding: onAttach fills
 * the public fields, onCreateView stores the binding the subclass inflates, and onDestroyView
 * clears it. View models come from the injected factory when it is set, and otherwise from the
 * platform default. This holds both for the fragment itself and for the activity-scoped
 * AdController and SharedViewModel. The paywall navigator is built on first use and then reused
 * for the fragment's life.
 */
package app.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ads.AdController;
import app.analytics.Analytics;
import app.injection.DispatchingInjector;
import app.settings.SharedViewModel;
import app.util.InjectionSupport;
import g9.PaywallNavigator;

/**
 * Base of the app's screens. The injector writes the public fields in onAttach, the same way
 * BillingActivity injects itself through the Application. The binding lives from onCreateView to
 * onDestroyView.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {
    public DispatchingInjector androidInjector;

    public Analytics analytics;

    public ViewModelProvider.Factory factory;

    /** Null while there is no view. */
    public VB binding;

    private PaywallNavigator paywallNavigator;

    public abstract ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onAttach(@NonNull Context context) {
        InjectionSupport.inject(this);
        super.onAttach(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This cast is unchecked because VB is erased. A binding of the wrong type is not caught
        // here, but only where a subclass uses binding as its own type.
        binding = (VB) inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView, so getBinding returns null from here until the next
        // onCreateView.
        binding = null;
    }

    /** View models asked for with the default factory are made by the injected one. */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    public VB getBinding() {
        return binding;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    /** The factory of the view models the fragment owns. */
    public ViewModelProvider.Factory storeOwner() {
        return factory;
    }

    public ViewModelProvider.Factory getFactory() {
        return factory;
    }

    /** The activity's AdController (BillingActivity.billingViewModel): ad events, titles, navigation. */
    public AdController getSharedViewModel() {
        return activityProvider().get(AdController.class);
    }

    public AdController getBillingViewModel() {
        return getSharedViewModel();
    }

    /** The activity's SharedViewModel: the extra content panel and the billing flow. */
    public SharedViewModel getActivityViewModel() {
        return activityProvider().get(SharedViewModel.class);
    }

    private ViewModelProvider activityProvider() {
        // A new provider is built on each call, but it is scoped to the activity, so every
        // fragment of that activity gets the same AdController and SharedViewModel.
        // requireActivity throws if the fragment is not attached.
        return new ViewModelProvider(requireActivity(),
                factory != null ? factory : requireActivity().getDefaultViewModelProviderFactory());
    }

    /** Opens the paywall (the store tab) for a locked feature, and tells whether the user is premium. */
    public PaywallNavigator getPaywallNavigator() {
        if (paywallNavigator == null) {
            paywallNavigator = new PaywallNavigator(this);
        }
        return paywallNavigator;
    }
}
