/*
 * Handles screen and notification-action broadcasts for the detector service. Each onReceive first
 * injects serviceUseCase through the application's Dagger AndroidInjector. It then records the
 * screen state in autoStartAllowed and forwards the event to the optional listener.
 */
package app.service

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.prefs.ServicePreferencesApi
import dagger.android.HasAndroidInjector
import dagger.internal.Preconditions

class ServiceActionReceiver : BroadcastReceiver() {
    lateinit var serviceUseCase: ServicePreferencesApi
    /**
     * While this is null, screen broadcasts still update autoStartAllowed but trigger nothing
     * else.
     */
    var listener: ServiceListener? = null
    override fun onReceive(context: Context, intent: Intent) {
        val contextApp: Application = context.applicationContext as Application
        // Injection must come before the when block because serviceUseCase is lateinit. An
        // application without HasAndroidInjector makes every broadcast throw.
        if (contextApp is HasAndroidInjector) {
            val injector = contextApp.androidInjector()
            Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", contextApp.javaClass)
            injector.inject(this)
        } else {
            throw RuntimeException(
                    String.format(
                            "%s does not implement %s",
                            contextApp.javaClass.canonicalName,
                            HasAndroidInjector::class.java.canonicalName
                    )
            )
        }
        // Actions not listed here fall through with no effect.
        when(intent.action) {
            Intent.ACTION_SCREEN_OFF -> {
                serviceUseCase.autoStartAllowed = false
                listener?.onScreenOff()
            }
            Intent.ACTION_SCREEN_ON -> {
                serviceUseCase.autoStartAllowed = true
                listener?.onScreenOn()
            }
            "find.my.phone.by.clapping.service.close" -> listener?.close()
            "find.my.phone.by.clapping.service.flash" -> listener?.onFlash()
            "find.my.phone.by.clapping.service.vibro" -> listener?.onVibro()
        }
    }
}
