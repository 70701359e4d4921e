/*
 * Holds the sounds screen's rows as LiveData and turns a click into a store change. selectSound
 * launches chooseSettingSuspend, which calls one of the companion handlers back with this
 * instance. Each choosing handler reads the row's state on IO, skips a locked row, writes the
 * choice on IO and then reloads contentName. Rows arrive through PagesFlow.publish, which replaces
 * the whole state.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.PagesUpdate
import app.pages.PageSource
import app.sound.SoundSetting
import app.store.DataStoreRepository
import app.store.chooseFlashlightSuspend
import app.store.chooseTrackSuspend
import find.my.phone.by.clapping.viewmodel.appstates.ContentChooseAppState
import events.ContentChooseEvent
import events.NavigateToInner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model of the sounds screen: the rows of the page named by the content name ([state]),
 * and the choice of a sound, vibration or flashlight pattern ([selectSound], dispatched by
 * chooseSettingSuspend). A locked row (state 0) is not chosen here.
 */
class SettingsSource(private val repository: DataStoreRepository) : ViewModel() {

    private val _state = MutableLiveData<ContentChooseAppState>()
    val state: LiveData<ContentChooseAppState> = _state

    /** The page shown; a category click opens its own page. */
    var contentName: String = ""
        private set

    val pageSource = PageSource(repository)

    /** Where LoadPagesSuspend publishes the loaded rows. */
    val pagesFlow = PagesFlow()

    /** What the screen is asked to do; ContentChooseEventHandler routes each event. */
    val events = MutableSharedFlow<ContentChooseEvent>(extraBufferCapacity = 1)

    inner class PagesFlow {
        @Suppress("UNCHECKED_CAST")
        fun publish(update: PagesUpdate) {
            // The cast is unchecked and assigning value needs the main thread, so publish must run
            // there.
            _state.value = ContentChooseAppState(update.pages as List<SoundSetting>)
        }
    }

    fun setContentName(name: String) {
        contentName = name
        // The name is stored before loading, so a handler's reload after a choice reads the page
        // now shown.
        loadContent(name)
    }

    fun loadContent(contentName: String) {
        // Each call launches a new load, and nothing here cancels an earlier one.
        viewModelScope.launch { loadPagesSuspend(contentName) }
    }

    fun selectSound(setting: SoundSetting) {
        viewModelScope.launch { chooseSettingSuspend(setting, this@SettingsSource) }
    }

    private suspend fun isLocked(setting: SoundSetting) =
        withContext(Dispatchers.IO) { repository.getState(setting.name).toInt() == 0 }

    companion object {
        /** A melody or prank sound becomes the answer sound (the chosen music set). */
        suspend fun chooseTrack(setting: SoundSetting, source: SettingsSource) {
            if (source.isLocked(setting)) return
            withContext(Dispatchers.IO) { chooseTrackSuspend(source.repository, setting) }
            // loadContent launches its own coroutine, so chooseTrack returns without waiting for
            // the rows.
            source.loadContent(source.contentName)
        }

        /** The device's own ringtone is chosen like a track. */
        suspend fun chooseDeviceSound(setting: SoundSetting, source: SettingsSource) = chooseTrack(setting, source)

        /** A vibration pattern becomes the chosen one (CHOSEN_VIBRATION_KEY, state 1; the others 2). */
        suspend fun chooseVibration(setting: SoundSetting, source: SettingsSource) {
            if (source.isLocked(setting)) return
            withContext(Dispatchers.IO) { source.repository.chooseVibration(setting) }
            source.loadContent(source.contentName)
        }

        /** A flashlight pattern becomes the chosen one (chooseFlashlightSuspend). */
        suspend fun chooseFlashlight(setting: SoundSetting, source: SettingsSource) {
            if (source.isLocked(setting)) return
            withContext(Dispatchers.IO) { chooseFlashlightSuspend(source.repository, setting) }
            source.loadContent(source.contentName)
        }

        /** A category row opens the inner list of its sounds (NavigateToInner, then ChooseToInnerMusicAction). */
        suspend fun openCategory(setting: SoundSetting, source: SettingsSource) =
            source.events.emit(NavigateToInner(setting.key, setting.name))
    }
}
