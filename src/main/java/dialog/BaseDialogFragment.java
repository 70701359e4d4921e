package dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.injection.DispatchingInjector;
import app.util.InjectionSupport;

/**
 * Base of the app's dialogs. The injector writes the public fields, in onAttach, the same way
 * BillingActivity injects itself through the Application.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public DispatchingInjector androidInjector;

    public ViewModelProvider.Factory factory;

    @Override
    public void onAttach(@NonNull Context context) {
        InjectionSupport.inject(this);
        super.onAttach(context);
    }

    /** View models asked for with the default factory are made by the injected one. */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }
}
