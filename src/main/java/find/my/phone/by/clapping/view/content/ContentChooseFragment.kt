/*
 * Shows a list of sounds and categories for the content named in the navigation arguments, and
 * logs taps on it. The content name goes to the fragment-scoped chooseViewModel, and
 * ContentChooseAdapter draws the state it returns. The activity-shared SettingsViewModel's state
 * is pushed into the same adapter. Any UI event of the shared HomeViewModel sends the name again,
 * and the view model's one-off events go to ContentChooseEventHandler. A tap logs an analytics
 * event unless the item shows the block-ads icon, then selects the item; a locked sound also asks
 * HomeViewModel for an ad first.
 */
package find.my.phone.by.clapping.view.content

import adapter.ContentAdapter
import app.analytics.FirebaseEventTracker
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.listeners.BaseBindingFragment
import app.music.ContentChooseAdapter
import app.music.ContentChooseEventHandler
import app.music.ContentChooseFragmentArgs
import databinding.FragmentChooseMusicBinding
import app.event.ScreenNameEvent
import app.ads.HomeViewModel
import find.my.phone.by.clapping.view.activity.MainActivity
import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.viewmodel.appstates.ContentChooseAppState
import find.my.phone.by.clapping.viewmodel.appstates.SettingsState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mapping.IdCodes
import mapping.ScreenNameMapping
import app.sound.SoundSetting
import app.settings.SettingsSource
import app.settings.SettingsViewModel
import javax.inject.Inject

class ContentChooseFragment : BaseBindingFragment<FragmentChooseMusicBinding>() {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while a view
     * exists.
     */
    private var itemNameHeader: String? = null

    @Inject
    lateinit var contentAdapter: ContentAdapter

    @Inject
    lateinit var idCodes: IdCodes

    @Inject
    lateinit var screenNameMapping: ScreenNameMapping

    /**
     * Turns true on the first rendered state and is not reset in this class, even when the view is
     * rebuilt.
     */
    var hasLoaded = false

    /**
     * Scoped to this fragment, unlike the two activity view models below, which other screens
     * share.
     */
    val chooseViewModel: SettingsSource by viewModels { defaultViewModelProviderFactory }

    private val settingsViewModel: SettingsViewModel by activityViewModels { defaultViewModelProviderFactory }

    /** The shared view model the event handler refreshes after a list is loaded. */
    val sharedContentViewModel = lazy { settingsViewModel }

    /** The activity's view model whose UI events make the list reload. */
    private val viewModel: HomeViewModel by activityViewModels { defaultViewModelProviderFactory }

    /** The activity's AdController, whose results the activity navigates by (TokenRequest). */
    val adController: app.ads.AdController
        get() = sharedViewModel

    /** The activity's sound player. */
    val sound: Any?
        get() = (activity as? MainActivity)?.sound

    /**
     * attachToParent is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChooseMusicBinding = FragmentChooseMusicBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        itemNameHeader = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Stays null until onViewCreated has read the arguments. After that, every resume sets the
        // screen name and emits a ScreenNameEvent again.
        itemNameHeader?.let {
            (analytics as FirebaseEventTracker).screenName = screenNameMapping.toScreenName(it)
            sharedViewModel.toolbarTitle.setValue(ScreenNameEvent(it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored before the observers start, so onResume, which runs after onViewCreated, finds
        // the header ready.
        itemNameHeader = ContentChooseFragmentArgs.fromBundle(requireArguments()).itemNameHeader
        val args = ContentChooseFragmentArgs.fromBundle(requireArguments())

        // Bound to the view's lifecycle, so the observer is dropped with the view; LiveData
        // delivers only once started, and by then the adapter below is set.
        chooseViewModel.state.observe(viewLifecycleOwner, ::renderData)
        val contentName = args.contentName
        chooseViewModel.setContentName(contentName)

        settingsViewModel.uiState
            .flowWithLifecycle(lifecycle)
            .onEach(::renderSettingsState)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Collect Events
        viewModel.uiEventFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                // The event's value is ignored: any event sends the same name again so the list
                // reloads.
                chooseViewModel.setContentName(contentName)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The view model's events (a category's inner list, ...) go to the event handler.
        val eventHandler = ContentChooseEventHandler(1, this, ContentChooseFragment::class.java, "handleEvent", "handleEvent(Levents/ContentChooseEvent;)V", 0)
        // flowWithLifecycle stops collection while the fragment is below STARTED, so events are
        // handled only while it is visible.
        chooseViewModel.events
            .flowWithLifecycle(lifecycle)
            .onEach { eventHandler(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding?.list?.adapter = ContentChooseAdapter(object : ContentChooseAdapter.OnItemClickListener {
            override fun onSoundClick(sound: SoundSetting) = onSoundClicked(sound)

            override fun onCategoryClick(category: SoundSetting) = onCategoryClicked(category)
        })
        // With no item animator, resubmitted states redraw the changed rows without change
        // animations.
        binding?.list?.itemAnimator = null
    }

    /**
     * The as? cast turns this into a no-op when the view or the adapter is missing.
     */
    private fun renderData(state: ContentChooseAppState) {
        hasLoaded = true
        (binding?.list?.adapter as? ContentChooseAdapter)?.submitState(state)
    }

    private fun renderSettingsState(state: SettingsState) {
        (binding?.list?.adapter as? ContentChooseAdapter)?.setSettingsState(state)
    }

    /**
     * icBlockAds is resolved from the current theme to a drawable id and compared with the item's
     * iconId. Without a context the TypedValue keeps resourceId 0, and then only items whose
     * iconId is 0 skip logging. Example: a tap on an ordinary sound raises the stored
     * COUNT_BTN_MAIN_CATEGORY_SOUND counter and logs that value with the current screen name and
     * the id mapped from soundId.
     */
    private fun onSoundClicked(sound: SoundSetting) {
        val value = TypedValue()
        context?.theme?.resolveAttribute(R.attr.icBlockAds, value, true)

        // Items showing the block-ads icon are not logged
        if (sound.iconId != value.resourceId) {
            val tracker = analytics as FirebaseEventTracker
            val screenName = tracker.screenName
            val id = idCodes.toId(sound.soundId)
            val count = tracker.dataStore.increment("COUNT_BTN_MAIN_CATEGORY_SOUND")
            tracker.logEvent(
                "btn_main_category_sound",
                mapOf("count" to count, "screen_name" to screenName, "id" to id)
            )
        }
        // A locked sound (state 0) asks for a rewarded video, which unlocks it.
        if (sound.type == 0) viewModel.setAdLoadingState(sound)
        // Runs for every tap, locked or not, after any ad request.
        chooseViewModel.selectSound(sound)
    }

    /**
     * Same check and logging as onSoundClicked, under its own counter and event name, with the
     * mapped id sent as category; no ad is requested here.
     */
    private fun onCategoryClicked(category: SoundSetting) {
        val value = TypedValue()
        context?.theme?.resolveAttribute(R.attr.icBlockAds, value, true)

        // Items showing the block-ads icon are not logged
        if (category.iconId != value.resourceId) {
            val tracker = analytics as FirebaseEventTracker
            val screenName = tracker.screenName
            val id = idCodes.toId(category.soundId)
            val count = tracker.dataStore.increment("COUNT_BTN_MAIN_CATEGORY")
            tracker.logEvent(
                "btn_main_category",
                mapOf("count" to count, "screen_name" to screenName, "category" to id)
            )
        }
        chooseViewModel.selectSound(category)
    }
}
