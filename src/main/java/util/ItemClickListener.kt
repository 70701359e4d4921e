/*
 * Forwards a click on a row to the callback with the row's SoundSetting, ignoring the clicked
 * view. The cast is unchecked, so the callback has to accept a SoundSetting.
 */
package util

import android.view.View
import app.sound.SoundSetting

/**
 * Click listener of a list row: hands the row's item to the adapter's click callback. [kind] is
 * the variant of the merged listener; the sound list uses 1.
 */
class ItemClickListener(
    private val kind: Int,
    private val onItemClick: Function1<*, *>,
    private val item: SoundSetting
) : View.OnClickListener {
    override fun onClick(v: View?) {
        @Suppress("UNCHECKED_CAST")
        (onItemClick as (SoundSetting) -> Any?).invoke(item)
    }
}
