package diff

import androidx.recyclerview.widget.DiffUtil
import app.sound.SoundSetting

/**
 * Rows are the same item when their ids (content names) match, and unchanged when the settings
 * are equal.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<SoundSetting>() {
    override fun areItemsTheSame(oldItem: SoundSetting, newItem: SoundSetting): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SoundSetting, newItem: SoundSetting): Boolean =
        oldItem == newItem
}
