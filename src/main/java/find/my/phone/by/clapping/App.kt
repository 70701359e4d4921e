package find.my.phone.by.clapping

import android.app.Application
import app.inject.AppComponent
import app.injection.DispatchingInjector
import app.injection.HasDispatchingInjector
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import dagger.android.HasAndroidInjector

/**
 * The application: creates the object graph and gives the activities, screens and the service
 * their injector. Library manifests aren't merged, so FirebaseApp is initialised here from the
 * app's own string resources.
 */
class App : Application(), HasDispatchingInjector, HasAndroidInjector {
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        if (FirebaseApp.getApps(this).isEmpty()) {
            val options = FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.google_app_id))
                .setApiKey(getString(R.string.google_api_key))
                .setProjectId(getString(R.string.project_id))
                .build()
            FirebaseApp.initializeApp(this, options)
        }
        component = AppComponent(this)
    }

    override fun getDispatchingInjector(): DispatchingInjector = component.getDispatchingInjector()

    override fun androidInjector(): DispatchingInjector = getDispatchingInjector()
}
