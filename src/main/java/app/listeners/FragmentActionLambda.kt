/*
 * Wraps GameFragment actions as a lambda chosen by kind. Kind 2 returns the fragment's factory;
 * every other kind launches a settings update and returns Unit.
 */
package app.listeners

import find.my.phone.by.clapping.view.GameFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class FragmentActionLambda(
    private val fragment: GameFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val vm = fragment.settingsViewModel
                // launch returns at once, so the Unit result does not wait for the setting to be
                // saved.
                vm.viewModelScope.launch { vm.setCameraPermissionRequest(false) }
                Unit
            }

            1 -> {
                val vm = fragment.settingsViewModel
                vm.viewModelScope.launch { vm.setFlashlightAnimation(enabled = false) }
                Unit
            }

            2 -> fragment.factory

            else -> {
                val vm = fragment.settingsViewModel
                vm.viewModelScope.launch { vm.setServiceStarted(true) }
                Unit
            }
        }
}
