/*
 * Robolectric tests of the clap-detection service. A fake microphone source feeds PCM with
 * scripted loud bursts, and ServiceDetector is driven to its detecting state. The tests then check
 * what it answers with (pool playback, torch, vibration, local broadcasts, notification actions)
 * and how the game screen starts and stops it. The helpers poll in real time, because detection
 * runs on its own thread while the main looper is paused. Every service a test creates is
 * recorded, so @After can destroy it and join its thread.
 */
package find.my.phone.by.clapping

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import app.event.OnUpdateSens
import app.prefs.ServicePreferences
import app.resources.MusicResources
import app.store.Repositories
import app.store.saveFlashlightOpen
import app.store.saveDoubleClap
import app.store.saveVibrationOpen
import find.my.phone.by.clapping.view.activity.MainActivity
import find.my.phone.by.clapping.view.service.ServiceDetector
import java.time.Duration
import java.util.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import sound.DefaultSoundPlayer

/**
 * The game screen starts the clap-detection service, the service hears claps in what the
 * microphone (ShadowAudioRecord) reads and answers with the chosen sound, vibration and flashlight.
 */
@RunWith(RobolectricTestRunner::class)
class DetectionTest {
    /**
     * Looked up on each access, so it is always the application of the test that is running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The microphone: 16-bit mono PCM at 22050 Hz, a faint noise floor, and on [clap] a burst of loud
     * white noise at the start of the next 1024-sample frame (the dispatcher's buffer).
     */
    private class Mic : ShadowAudioRecord.AudioRecordSource {
        // The fixed seed makes the noise, and so what the detector sees, the same on every run.
        private val random = Random(4)
        // A running count of samples written across all reads; frame boundaries fall on multiples
        // of 1024.
        private var sample = 0L
        // Loud samples still to emit in the current burst.
        private var loudLeft = 0
        // Written by the test thread and read by the detection thread, hence volatile.
        @Volatile private var request = 0
        // Index of the frame being written; the test waits on it to learn how far the detector has
        // read.
        @Volatile var frame = 0L
        // The frame where the last requested burst began, or -1 while none has begun.
        @Volatile private var clapFrame = -1L

        // Writes size/2 little-endian 16-bit samples and reports all size bytes as read; a pending
        // request starts only on a frame boundary.
        override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
            // Paces reads in real time, so the test's polling loops can watch frame advance.
            Thread.sleep(2)
            for (i in 0 until size / 2) {
                if (sample % 1024 == 0L) {
                    frame = sample / 1024
                    // A burst comes after some quiet: the detector compares each frame with the last.
                    if (request > 0 && frame >= 4) {
                        loudLeft = request
                        request = 0
                        clapFrame = frame
                    }
                }
                // Post-decrement: with loudLeft at 2048, exactly 2048 samples get amplitude 20000;
                // after that loudLeft keeps falling below zero and the floor of 30 returns until
                // the next request.
                val amplitude = if (loudLeft-- > 0) 20000 else 30
                // A uniform integer in the range from -amplitude to amplitude.
                val v = random.nextInt(2 * amplitude + 1) - amplitude
                // Low byte first, then the high byte: little-endian PCM.
                data[offset + 2 * i] = v.toByte()
                data[offset + 2 * i + 1] = (v shr 8).toByte()
                sample++
            }
            return size
        }

        /** A burst of [samples] loud samples (2048: 93 ms); returns once the detector has read past it. */
        fun clap(samples: Int = 2048) {
            // Reset so that the wait below cannot be met by an earlier burst.
            clapFrame = -1
            request = samples
            // Waits until the burst has begun at a frame boundary and three more frames have been
            // written: with clapFrame 10, that means frame 14.
            await { clapFrame >= 0 && frame > clapFrame + 3 }
        }

        /** Lets a second of quiet pass through the detector. */
        fun quiet() {
            // 22 frames of 1024 samples at 22050 Hz is about 1.02 s.
            val until = frame + 22
            await { frame > until }
        }
    }

    /** The services a test started: destroyed after it, their microphone threads ended. */
    private val services = mutableListOf<ServiceController<ServiceDetector>>()

    @After
    fun stopServices() {
        for (controller in services) {
            // The thread is read before destroy, because the service sets detectionThread to null
            // when detection stops; join then waits up to 5 s for it to end.
            val thread = controller.get().detectionThread
            controller.destroy()
            thread?.join(5_000)
        }
        // Clearing the source keeps the next test from reading this Mic.
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun gameScreenButtonStartsDetectionWhenTheMicrophoneIsGranted() {
        // Microphone and notification permissions are granted before the tap.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        ShadowAudioRecord.setSource(Mic())
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Uncaught exceptions on the main thread are collected rather than thrown, and the list is
        // asserted empty at the end.
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        val activity = startOnGameScreen()
        // The bound service is prepared before the tap, so the app's bindService receives this
        // controller's binder.
        val controller = bindable()
        activity.findViewById<View>(R.id.button_service).performClick()
        val service = controller.get()
        // pump hands the app's startService intents to this controller until detection has a
        // thread.
        pump(controller) { service.detectionThread != null }

        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
        assertTrue(service.servicePreferences.psmState.value)
        // Lets the screen observe the new service state before its label is read.
        AppTestSupport.settle(2)
        assertEquals(activity.getString(R.string.search_on), activity.findViewById<TextView>(R.id.text_service).text)

        // Another tap stops it.
        activity.findViewById<View>(R.id.button_service).performClick()
        pump(controller) { shadowOf(service).isStoppedBySelf }
        assertFalse(service.servicePreferences.psmState.value)
        AppTestSupport.settle(2)
        assertEquals(activity.getString(R.string.search_off), activity.findViewById<TextView>(R.id.text_service).text)
        // The original handler is restored before asserting that nothing crashed.
        main.uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun deniedMicrophoneLeavesDetectionOff() {
        val activity = startOnGameScreen()
        activity.findViewById<View>(R.id.button_service).performClick()
        AppTestSupport.settle()
        // The dialog's OK asks the system, which answers with the code the app asked with: refused.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTestSupport.settle(2)
        // The last permission request's code and names are echoed back, with the chosen result for
        // every permission.
        val request = shadowOf(activity).lastRequestedPermission
        val answer = { result: Int -> IntArray(request.requestedPermissions.size) { result } }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answer(PackageManager.PERMISSION_DENIED))
        AppTestSupport.settle()

        // Nothing may be started or bound, and the stored start flag stays false.
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
        assertFalse(settings().getBoolean("SERVICE_START", false))
        // The refusal is kept: the next tap points to the system settings.
        activity.findViewById<View>(R.id.button_service).performClick()
        AppTestSupport.settle()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(activity.getString(R.string.permission_mic_last_tiramisu), message.toString())
        // A grant is counted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answer(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, settings().getInt("COUNT_EV_ACCESS_MIC", 0))
    }

    @Test
    fun lockedSwitchesOpenThePaywall() {
        val activity = startOnGameScreen()
        // Each locked switch leads to the store; selecting the game tab goes back before the next
        // switch is tried.
        for (switch in listOf(R.id.switch_flashlight, R.id.switch_vibration)) {
            activity.findViewById<View>(switch).performClick()
            AppTestSupport.settle(4)
            assertEquals(R.id.storeFragment, AppTestSupport.nav(activity).currentDestination?.id)
            activity.binding!!.navView.selectedItemId = R.id.gameFragment
            AppTestSupport.settle(4)
            assertEquals(R.id.gameFragment, AppTestSupport.nav(activity).currentDestination?.id)
        }
    }

    @Test
    fun clapAnswersWithSoundVibrationAndFlashlightButSilenceDoesNot() {
        // A camera with a flash unit, the flash feature and the CAMERA permission let the service
        // pulse the torch.
        val camera = app.getSystemService(CameraManager::class.java)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(camera).addCamera("0", characteristics)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val mic = Mic()
        val service = detecting(mic) {
            saveVibrationOpen(true)
            saveFlashlightOpen(true)
        }

        // A second of background noise alone must not play the answer sound.
        mic.quiet()
        idle(300)
        assertFalse(played(service))

        mic.clap()
        await { played(service) }
        // The flashlight's first pulse (its torch mode is unset until then).
        await { runCatching { shadowOf(camera).getTorchMode("0") }.getOrDefault(false) }
        await { shadowOf(service.vibrator!!).isVibrating }
    }

    @Test
    fun doubleClapNeedsTwoClapsWithinOneAndAHalfSeconds() {
        val mic = Mic()
        val service = detecting(mic) { saveDoubleClap(true) }

        // A single clap followed by 1.6 s of looper time, longer than the pairing window, so
        // nothing plays.
        mic.clap()
        idle(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        idle(300)
        assertFalse(played(service))

        // Two claps 0.7 s apart in looper time fall within the window and are answered.
        mic.clap()
        idle(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        mic.clap()
        await { played(service) }

        // The answered pair's wait is over: it does not cut short the next pair, whose first clap came before its end.
        pool(service).clearPlayed()
        // Here the two claps are 0.9 s apart.
        mic.clap()
        idle(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        mic.clap()
        await { played(service) }
    }

    @Test
    fun sensitivityPicksTheThreshold() {
        // Sensitivity level 4 is stored before the service reads it.
        settings().edit().putInt("SENSITIVE_COUNT", 4).commit()
        val mic = Mic()
        val service = detecting(mic)
        // 35 ms of noise: about 3/4 of the detector's bins rise, between the thresholds 45 and 10.
        mic.clap(768)
        await { played(service) }

        // What the sensitivity bar does (SetSensitivitySuspend): the detector starts again.
        val old = service.soundDetector
        val prefs = service.servicePreferences as ServicePreferences
        prefs.sensitiveCount = 0
        prefs.events.post(OnUpdateSens(0))
        // Waits for a new detector instance, not merely a non-null one.
        await { service.soundDetector.let { it != null && it !== old } }
        pool(service).clearPlayed()
        // At sensitivity 0 the same short burst stays unanswered, while a full 2048-sample burst
        // is still answered.
        mic.clap(768)
        idle(500)
        assertFalse(played(service))
        mic.clap()
        await { played(service) }
    }

    @Test
    fun notificationActionsCloseAndToggleFlashAndVibration() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val service = detecting(Mic())
        val repositories = service.repositoryHolder as Repositories
        runBlocking {
            repositories.setAdsRefreshed(true)
            repositories.keepScreenOn(true)
        }
        // The current flash and vibration settings are captured, so each tap is checked as a
        // change rather than as a fixed value.
        val flash = runBlocking { repositories.isTorchEnabled() }
        val vibration = runBlocking { repositories.isVibrateOnClapEnabled() }

        // Notification 101's actions: close, flash, vibration.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        await { notifications.getNotification(101)?.actions?.size == 3 }
        // Sends the PendingIntent of the action at that index, as a tap would.
        fun tap(action: Int) = notifications.getNotification(101).actions[action].actionIntent.send()

        tap(1)
        await { runBlocking { repositories.isTorchEnabled() } != flash }
        tap(2)
        await { runBlocking { repositories.isVibrateOnClapEnabled() } != vibration }
        assertFalse(shadowOf(service).isStoppedBySelf)

        // Closing stops the service and clears its stored started flag.
        tap(0)
        await { shadowOf(service).isStoppedBySelf }
        assertFalse(service.servicePreferences.isServiceStarted())
    }

    @Test
    fun screenOffStopsTheMicrophoneOnlyWithPowerSaving() {
        val service = detecting(Mic())
        // Sends a system broadcast and gives the main looper 100 ms of real time to deliver it.
        fun screen(action: String) {
            app.sendBroadcast(Intent(action))
            idle(100)
        }

        // With the default settings, screen off ends the microphone thread and screen on creates a
        // new one.
        screen(Intent.ACTION_SCREEN_OFF)
        await { service.detectionThread == null }
        screen(Intent.ACTION_SCREEN_ON)
        await { service.detectionThread != null }

        // Power saving off (the settings switch): the microphone stays on with the screen off.
        (service.servicePreferences as ServicePreferences).setPsmOpen(false)
        screen(Intent.ACTION_SCREEN_OFF)
        // Half a second of real time for any stop to happen before checking that the thread is
        // still there.
        idle(500)
        assertNotNull(service.detectionThread)
    }

    @Test
    fun ratingAfterTheFifthAnswerAndLowVolumeOncePerService() {
        // Records the action of each local rating or low-volume broadcast.
        val events = mutableListOf<String>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                events += intent.action!!
            }
        }, IntentFilter().apply {
            addAction("find.my.phone.by.clapping.rating")
            addAction("find.my.phone.by.clapping.low")
        })
        // Music volume at zero makes the answers report low volume.
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        val service = detecting(Mic())

        // Four answers bring only the low-volume event and the fifth adds rating; a sixth sends
        // neither, so each is sent once per service.
        repeat(4) { answer(service) }
        assertEquals(listOf("find.my.phone.by.clapping.low"), events)
        answer(service)
        assertEquals(listOf("find.my.phone.by.clapping.low", "find.my.phone.by.clapping.rating"), events)
        answer(service)
        assertEquals(2, events.size)
    }

    /** The app's SharedPreferences (ServicePreferences): SERVICE_START, SENSITIVE_COUNT. */
    private fun settings() = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)

    /** The app started with the privacy policy accepted: it opens on the game screen. */
    private fun startOnGameScreen(): MainActivity {
        // Marks the policy as accepted in DataStore before the activity starts.
        runBlocking {
            val store = (app as App).component.mainDataStoreProvider.get()
            store.dataStore(app).edit { it[store.privacyPolicyKey] = true }
        }
        return AppTestSupport.start().get().also {
            // The first start may offer the sale first: the game tab is one tap away.
            if (AppTestSupport.nav(it).currentDestination?.id != R.id.gameFragment) {
                it.binding!!.navView.selectedItemId = R.id.gameFragment
                AppTestSupport.settle(4)
            }
            assertEquals(R.id.gameFragment, AppTestSupport.nav(it).currentDestination?.id)
        }
    }

    /** A service as ServiceManager leaves it: started, in the foreground, initialised, detecting. */
    private fun detecting(mic: Mic, settings: suspend Repositories.() -> Unit = {}): ServiceDetector {
        // Installs the Mic as the recorder source for this service.
        ShadowAudioRecord.setSource(mic)
        // Recorded for @After.
        val controller = Robolectric.buildService(ServiceDetector::class.java).create().also { services += it }
        val service = controller.get()
        // Applies the test's settings through the repositories before any command is delivered.
        runBlocking { (service.repositoryHolder as Repositories).settings() }
        service.servicePreferences.setServiceStarted(true)
        // Delivers both start actions, in this order, as separate start commands.
        for (action in listOf("START_SERVICE_DETECTOR", "FOREGROUND_SERVICE_DETECTOR")) {
            controller.withIntent(Intent(app, ServiceDetector::class.java).setAction(action)).startCommand(0, 1)
        }
        idle(200)
        // doInitService is called directly, and the wait that follows confirms that detection
        // started.
        service.doInitService()
        await { service.detectionThread != null }
        return service
    }

    /** The service created as Android would on bindService, its binder handed to the binding. */
    private fun bindable(): ServiceController<ServiceDetector> {
        val controller = Robolectric.buildService(ServiceDetector::class.java).create().also { services += it }
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ServiceDetector::class.java), controller.get().onBind(null)
        )
        return controller
    }

    /** Delivers the intents the app starts the service with while the clock runs, until [done]. */
    private fun pump(controller: ServiceController<ServiceDetector>, done: () -> Boolean) {
        // Polls for up to 30 s of real time; each round delivers at most one pending
        // started-service intent and advances the looper by 100 ms.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(app).nextStartedService?.let { controller.withIntent(it).startCommand(0, 1) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue("timed out", done())
    }

    /**
     * Runs answerClap on the service's scope and waits for it to complete; done is set inside the
     * coroutine and polled by await.
     */
    private fun answer(service: ServiceDetector) {
        var done = false
        service.scope.launch { service.answerClap(); done = true }
        await { done }
    }

    /** The answer's sound player's pool (DefaultSoundPlayer keeps it private). */
    private fun pool(service: ServiceDetector) = shadowOf(
        DefaultSoundPlayer::class.java.getDeclaredField("pool").apply { isAccessible = true }
            .get(service.soundHelper) as SoundPool
    )

    /**
     * True once the default sound's resource has been played on that pool; clearPlayed resets this
     * between checks.
     */
    private fun played(service: ServiceDetector) =
        pool(service).wasResourcePlayed(MusicResources().soundResource(DefaultSoundPlayer.DEFAULT_SOUND)!!)

    companion object {
        /** Runs the main looper's due work (the clock stands still) for [ms] of real time. */
        fun idle(ms: Long) {
            // Unlike AppTestSupport.settle, the looper clock is not advanced: only tasks already
            // due run, every 10 ms.
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        /** Waits up to 30 s of real time for [done], running the main looper's due work meanwhile. */
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            while (!done() && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Asserting after the loop fails the test with "timed out" if done never became true.
            assertTrue("timed out", done())
        }
    }
}
