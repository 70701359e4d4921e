package app.util

import dagger.internal.Preconditions

/** The injection checks the activities make: dagger's own precondition, naming the application class. */
object InjectionSupport {
    fun checkNotNull(injector: Any?, appClass: Class<*>) {
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", appClass)
    }
}
