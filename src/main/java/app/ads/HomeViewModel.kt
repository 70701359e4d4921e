/*
 * Keeps the item a rewarded ad is for, and turns screen actions into ad requests and screen
 * events. An offer or click stores the item in localData and posts ShowRewardedAd on adsState.
 * onRewardUnlocked later posts StopShowRewardedAd.instance. Each suspend action writes one setting
 * or content value through a repository, then emits OpenContentEvent with the item id or
 * ExitScreenEvent on the shared event flow. The private actions are reached only through the
 * public one-line wrappers at the end of the class.
 */
package app.ads

import androidx.lifecycle.MutableLiveData
import app.analytics.Analytics
import app.analytics.FirebaseEventTracker
import app.event.ExitScreenEvent
import app.event.OpenContentEvent
import app.event.ShowRewardedAd
import app.event.StopShowRewardedAd
import app.event.ScreenEvent
import mapping.IdCodes
import app.prefs.AnalyticsDataStore
import app.prefs.AnalyticsDataStoreImpl
import app.prefs.ServicePreferences
import app.prefs.ServicePreferencesApi
import app.settings.BaseViewModel
import app.sound.SoundSetting
import app.store.DataStoreRepository
import app.store.RepositoryHolder
import app.store.SettingsHolder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class HomeViewModel(
    mainRepository: SettingsHolder,
    val contentItemRepository: DataStoreRepository,
    val analyticsDataStore: AnalyticsDataStore,
    val settingsRepository: RepositoryHolder,
    val analytics: Analytics,
    val serviceUseCase: ServicePreferencesApi,
    val idCodes: IdCodes
) : BaseViewModel() {

    /** The rewarded-ad requests (ShowRewardedAd, then StopShowRewardedAd once it is over). */
    val adsState: MutableLiveData<Any> = MutableLiveData()
    var localData: SoundSetting = SoundSetting()
    /**
     * One replayed event reaches a screen that starts collecting after the emit. Dropping the
     * oldest on overflow means tryEmit never fails, so the actions can emit without suspending.
     */
    private val uiEvents = MutableSharedFlow<ScreenEvent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /** The screen events (an unlocked item), as the screens collect them. */
    val uiEventFlow: SharedFlow<ScreenEvent> = uiEvents.asSharedFlow()
    val positionsFlow = mainRepository.dataStore.indexedMapFlow()

    /**
     * The item is stored before the request is posted, so an observer of adsState reads the new
     * item through contentData or rewardInfo. Setting a LiveData value needs the main thread.
     */
    fun setAdLoadingState(contentData: SoundSetting) {
        localData = contentData
        adsState.value = ShowRewardedAd
    }

    /** The sale reward screen's name for [setAdLoadingState]. */
    @JvmName("requestContentData")
    fun setContentData(contentData: SoundSetting) = setAdLoadingState(contentData)

    private suspend fun analyzeDebugData() {
        // The read and the write are two separate calls, and each call raises the stored count by
        // one, so 4 becomes 5.
        settingsRepository.updateInt(settingsRepository.readInt() + 1)
        uiEvents.tryEmit(ExitScreenEvent)
    }

    private suspend fun incrementVariable2() {
        settingsRepository.keepScreenOn(true)
        uiEvents.tryEmit(ExitScreenEvent)
    }

    suspend fun openContent(item: SoundSetting) {
        // The value 2 is written for the item's id before the event, so the store is already
        // updated when the screen opens.
        contentItemRepository.setValue(item.id, 2)
        uiEvents.tryEmit(OpenContentEvent(item.id))
    }

    private suspend fun refreshAdState() {
        settingsRepository.setAdsRefreshed(true)
        uiEvents.tryEmit(ExitScreenEvent)
    }

    private suspend fun extractUserData(item: SoundSetting) {
        // Count each opened sound in the analytics preferences
        val dataStore = analyticsDataStore as AnalyticsDataStoreImpl
        // A missing count reads as 0, so the first sound stores 1, and a stored 3 becomes 4.
        val soundsCount = dataStore.preferences.sharedPreferences.getInt("CURRENT_SOUNDS_COUNT", 0) + 1
        dataStore.preferences.putInt("CURRENT_SOUNDS_COUNT", soundsCount)
        contentItemRepository.chooseMusic(item)
        uiEvents.tryEmit(OpenContentEvent(item.id))
    }

    suspend fun openStoredContent(item: SoundSetting) {
        contentItemRepository.setValue(item.id, 2)
        contentItemRepository.chooseFlashlight(item)
        uiEvents.tryEmit(OpenContentEvent(item.id))
    }

    suspend fun analyzePositionData() {
        settingsRepository.updateFullscreenMode(true)
        uiEvents.tryEmit(ExitScreenEvent)
    }

    suspend fun showContent(item: SoundSetting) {
        contentItemRepository.setValue(item.id, 2)
        contentItemRepository.chooseVibration(item)
        uiEvents.tryEmit(OpenContentEvent(item.id))
    }

    suspend fun collectPositionData() {
        settingsRepository.setPositionsCollected(true)
        uiEvents.tryEmit(ExitScreenEvent)
    }

    /** The item the rewarded ad is for (read as contentData and rewardInfo). */
    var contentData: SoundSetting
        get() = localData
        set(value) {
            localData = value
        }

    val rewardInfo: SoundSetting get() = localData


    /**
     * Both getters cast on each read and throw if the injected object is another implementation.
     */
    val preferences: ServicePreferences get() = serviceUseCase as ServicePreferences

    val eventTracker: FirebaseEventTracker get() = analytics as FirebaseEventTracker

    /** The sale reward screen's offer: the click is counted, then a rewarded ad for time without ads. */
    fun showReward() {
        // The shared counter on AdController goes up once per offer, before the request is posted.
        AdController.actionCount++
        setAdLoadingState(SoundSetting(null, null, "SALE_FREE_ADS", "SALE_FREE_ADS"))
    }

    /** The reward has been earned: the request is over. */
    fun onRewardUnlocked() {
        // Unlike ShowRewardedAd, the stop request is posted as its instance member.
        adsState.value = StopShowRewardedAd.instance
    }

    /** The names the screens' coroutines call. */
    suspend fun loadPositionList() = analyzeDebugData()

    suspend fun syncMainData() = incrementVariable2()

    suspend fun reloadMain() = refreshAdState()

    suspend fun playSound(item: SoundSetting) = extractUserData(item)

    suspend fun openContentItem(item: SoundSetting) = openStoredContent(item)

    suspend fun refreshSettings() = analyzePositionData()

    suspend fun syncSettings() = collectPositionData()
}
