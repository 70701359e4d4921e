/*
 * Reacts to values collected for the reward sale fragment, casting each value to the type that its
 * index expects.
 */
package app.sale

import app.listeners.CoroutineUtils
import app.settings.SettingsTask
import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.view.sale.SaleRewardFragment
import app.event.ExitScreenEvent
import app.event.NavigateThanksDialog
import find.my.phone.by.clapping.viewmodel.appstates.SettingsState
import app.event.ScreenEvent

class SaleRewardFunction(
    private val receiver: SaleRewardFragment,
    private val index: Int
) {
    // Index 0 renders settings states, any other index renders shared flow states.
    suspend operator fun invoke(value: Any?) {
        // A value of the wrong type throws ClassCastException, and a null value also fails the
        // cast.
        when (index) {
            0 -> renderSettingsState(value as SettingsState)
            else -> renderFlowState(value as ScreenEvent)
        }
    }

    fun renderSettingsState(state: SettingsState) = with(receiver) {
        val watchCount = state.watchCount
        // For example, a watchCount of 1 shows the watch string followed by " (1/2)".
        binding?.watchText?.text =
            getString(R.string.watch) + " ($watchCount/2)"
        // Only exactly 2 triggers this; a count of 3 would update the text but would not dismiss.
        if (watchCount == 2) {
            dismissAllowingStateLoss()
            adViewModel.value.adResult.postEvent(NavigateThanksDialog.instance)
            val settings = settingsViewModel.value
            CoroutineUtils.launch(settings.launchScope(), null, SettingsTask(settings, 0, null), 3)
        }
    }

    fun renderFlowState(event: ScreenEvent) = with(receiver) {
        // Other events are ignored; only the shared ExitScreenEvent instance restarts the settings
        // refresh.
        if (event == ExitScreenEvent.instance) {
            settingsViewModel.value.startRefresh()
        }
    }
}
