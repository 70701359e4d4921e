package app.settings

import ab.CoroutineScope
import androidx.lifecycle.CloseableCoroutineScope
import androidx.lifecycle.ViewModel

val ViewModel.viewModelScope: CoroutineScope
    get() {
        // Reuse the scope kept in the view model's tag map, if any
        val tags = this.a
        // A null tag map counts as no stored scope.
        val stored: Any? = if (tags == null) {
            null
        } else {
            // The key lookup holds the tag map's lock, so it never reads the map mid-change.
            synchronized(tags) {
                this.a.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
            }
        }
        val scope = stored as CoroutineScope?
        if (scope != null) {
            return scope
        } else {
            // Reached only when no scope is stored under the job key.
            return this.c(
                CloseableCoroutineScope(ab.z_2.e().h((fb.u_2.a as bb.c_2).g)),
                "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
            ) as CoroutineScope
        }
    }
