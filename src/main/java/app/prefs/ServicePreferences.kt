package app.prefs

import android.content.Context
import app.event.OnInitDetector
import app.event.OnStopDetector
import find.my.phone.by.clapping.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ServicePreferences(context: Context) : ServicePreferencesApi {
    /** An interstitial is on screen. */
    var isAdShowing = false

    /** The cached rating dialog count and SENSITIVE_COUNT. */
    override var ratingDialogCount: Int? = null
    var sensitiveCount: Int? = null

    /**
     * Uses the same file name as ThemePreferencesImpl, so both classes share one SharedPreferences
     * file.
     */
    private val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
    override val sharedPreferences get() = prefs
    val preferences get() = prefs
    private var serviceStartCache: Boolean? = null
    private var psmOpenCache: Boolean? = null

    /**
     * With no replay, late collectors miss earlier events. DROP_OLDEST makes tryEmit always
     * succeed, keeping only the newest unconsumed event.
     */
    private val _serviceState = MutableSharedFlow<Any>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val serviceState = _serviceState.asSharedFlow()

    /** The settings side posts OnUpdateSens here (events.post); it reaches the serviceState collectors. */
    val events get() = this
    fun post(event: Any) {
        _serviceState.tryEmit(event)
    }

    /** SENSITIVE_COUNT (0..4, default 2): written by the settings, read by the detector. */
    fun readSensitiveCount(): Int = sensitiveCount ?: prefs.getInt("SENSITIVE_COUNT", 2).also {
        sensitiveCount = it
    }

    /**
     * Runs at construction, after prefs and serviceStartCache above are initialised.
     */
    private val _psmState = MutableStateFlow(isServiceStarted())
    override val psmState = _psmState.asStateFlow()

    override var autoStartAllowed = true
    @JvmField var manualOverride = true


    override var isReady = true

    private val busy = AtomicBoolean(false)

    /** The start gate (busy), as MainStateBinder and ServiceManager read it. */
    override val isServiceStarting: AtomicBoolean get() = busy

    /**
     * Read once, then cached. A missing key counts as true.
     */
    override val psmOpen: Boolean
        get() = psmOpenCache ?: prefs.getBoolean("PSM_OPEN", true).also {
            psmOpenCache = it
        }

    override fun isServiceStarted(): Boolean {
        return serviceStartCache ?: prefs.getBoolean("SERVICE_START", false).also {
            serviceStartCache = it
        }
    }

    override fun updateServiceState(isManual: Boolean) {
        manualOverride = isManual

        // The detector starts only if the service is started, auto start is allowed and the call
        // is manual or PSM_OPEN is false.
        val event = if (
            isServiceStarted() &&
            autoStartAllowed &&
            (isManual || !psmOpen)
        ) OnInitDetector else OnStopDetector

        _serviceState.tryEmit(event)
    }

    /**
     * Cache, file and psmState change together; apply() writes to disk in the background.
     */
    override fun setServiceStarted(started: Boolean) {
        serviceStartCache = started
        prefs.edit().putBoolean("SERVICE_START", started).apply()
        _psmState.value = started
    }

    /** The power-saving switch (safe energy): PSM_OPEN, read by updateServiceState through psmOpen. */
    fun setPsmOpen(open: Boolean) {
        psmOpenCache = open
        prefs.edit().putBoolean("PSM_OPEN", open).apply()
    }
}
