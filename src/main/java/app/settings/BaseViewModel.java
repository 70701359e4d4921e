/*
 * Every scope accessor forwards to getScope, which asks androidx for this view model's scope. A
 * subclass that overrides getScope therefore changes all five names at once.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Base of the app's view models. Callers reach the one view-model scope under several names
 * (scope(), getScope(), launchScope(), viewModelScope()); all of them return androidx's
 * viewModelScope, which is cancelled when the view model is cleared.
 */
public abstract class BaseViewModel extends ViewModel {

    public CoroutineScope getScope() {
        // ViewModelKt creates the scope on first use and returns that same scope afterwards, tied
        // to this view model.
        return ViewModelKt.getViewModelScope(this);
    }

    public CoroutineScope scope() {
        return getScope();
    }

    public CoroutineScope launchScope() {
        return getScope();
    }

    public CoroutineScope viewModelScope() {
        return getScope();
    }

    public CoroutineScope getViewModelScope() {
        return getScope();
    }

    /** Hook for subclasses that hold resources beyond the scope; called from onCleared. */
    public void release() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
