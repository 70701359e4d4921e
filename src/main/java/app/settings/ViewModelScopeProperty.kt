package app.settings

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import androidx.lifecycle.ViewModel

val ViewModel.viewModelScope: CoroutineScope
    get() {
        // Reuse the scope kept in the view model's tag map, if any
        return lifecycleViewModelScope
    }
