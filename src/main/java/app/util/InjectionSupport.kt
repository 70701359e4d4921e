/*
 * Injects a fragment by taking its activity's Application, requiring it to implement
 * HasDispatchingInjector, fetching its androidInjector and checking that result with dagger's
 * Preconditions before injecting.
 */
package app.util

import androidx.fragment.app.Fragment
import app.injection.HasDispatchingInjector
import dagger.internal.Preconditions

/** The injection checks the activities make: dagger's own precondition, naming the application class. */
object InjectionSupport {
    fun checkNotNull(injector: Any?, appClass: Class<*>) {
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", appClass)
    }

    /** Injects a fragment through the Application's dispatching injector, as BillingActivity injects itself. */
    @JvmStatic
    fun inject(fragment: Fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so call
        // inject only after attachment.
        val app = fragment.requireActivity().application
        if (app !is HasDispatchingInjector) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    app.javaClass.canonicalName,
                    HasDispatchingInjector::class.java.canonicalName
                )
            )
        }
        val injector = app.androidInjector()
        // A null injector throws NullPointerException with a message that names the application
        // class.
        checkNotNull(injector, app.javaClass)
        injector.inject(fragment)
    }
}
