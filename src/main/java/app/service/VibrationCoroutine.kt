/*
 * Prepares the detector service for use by running setUp, picking the platform vibrator,
 * registering the action receiver and preparing soundHelper, in that order.
 */
package app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.content.ContextCompat
import find.my.phone.by.clapping.view.service.ServiceDetector

class VibrationCoroutine(private val service: ServiceDetector) {
    suspend fun run() {
        service.run {
            setUp()
            // From API 31 the vibrator is VibratorManager's default; earlier versions read
            // VIBRATOR_SERVICE directly.
            vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            // The receiver is registered as not exported, so the three custom actions reach it
            // only from this app. The screen on and off actions are system broadcasts and are
            // still delivered.
            ContextCompat.registerReceiver(this, actionReceiver as BroadcastReceiver, IntentFilter().apply {
                addAction("find.my.phone.by.clapping.service.close")
                addAction("find.my.phone.by.clapping.service.vibro")
                addAction("find.my.phone.by.clapping.service.flash")
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            }, ContextCompat.RECEIVER_NOT_EXPORTED)
            soundHelper.prepare()
        }
    }
}
