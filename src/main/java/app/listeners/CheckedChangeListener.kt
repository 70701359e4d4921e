/*
 * Reacts to switch changes on the privacy and game screens, with kind picking the branch and the
 * cast. Kind 0 stores consent from the new checked state. Kind 1 acts only on switching off: it
 * bumps the ad action counter, clears consent without a dialog, collapses the policy text in state
 * and refreshes consent. Any other kind turns off the double-clap switch on the game screen.
 */
package app.listeners

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import app.ads.AdController
import app.store.SettingsHolder
import find.my.phone.by.clapping.view.GameFragment
import find.my.phone.by.clapping.view.PrivacyPolicyFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CheckedChangeListener(
    private val fragment: BaseBindingFragment<*>,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val frag = fragment as PrivacyPolicyFragment
                val vm = frag.viewModel
                vm.viewModelScope.launch { vm.setConsent(isChecked) }
            }

            1 -> {
                val frag = fragment as PrivacyPolicyFragment
                // Turning this switch on does nothing in this branch.
                if (!isChecked) {
                    val model = frag.viewModel.policyViewModel
                    AdController.actionCount++
                    val helper: SettingsHolder = model.settingsHolder
                    // enabled is set before the state update, so the new state always has
                    // isCMBtnNeedAppear false.
                    helper.enabled = true
                    model.scope.launch { model.clearConsent(showDialog = false) }
                    // The copy changes only these three fields and keeps every other field of the
                    // old state.
                    model.state.update { old ->
                        old.copy(
                            isCMBtnNeedAppear = helper.enabled.not(),
                            isPolicyTextOpen = false,
                            policyTextHeight = 0.1f
                        )
                    }
                    model.scope.launch { model.refreshConsent() }
                }
            }

            else -> {
                val frag = fragment as GameFragment
                // isChecked is ignored, so this branch always applies false.
                frag.applyDoubleClapSwitch(false)
            }
        }
    }
}
