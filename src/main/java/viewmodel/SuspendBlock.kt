/*
 * A coroutine body that builds a fresh SettingToggleHandler for the setting and view model on each
 * invocation and returns whatever its run returns; the completion argument is not kept.
 */
package viewmodel

import app.ads.HomeViewModel
import app.ads.SettingToggleHandler
import app.sound.SoundSetting
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The class form of [SettingToggleHandler]: applies a content just unlocked by a reward. */
class SuspendBlock(
    private val setting: SoundSetting,
    private val viewModel: HomeViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SettingToggleHandler(setting, viewModel).run()
}
