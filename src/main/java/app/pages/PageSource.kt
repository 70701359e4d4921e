/*
 * Loads the chosen music set once, then builds the page's rows and fills in each row's status icon
 * and type from the state stored in the repository.
 */
package app.pages

import app.prefs.MusicSettingsStore
import app.resources.MusicResources
import app.sound.SoundSetting
import app.store.DataStoreRepository
import kotlinx.coroutines.flow.first

/**
 * Builds the rows of one page of the sounds screen. [contentName] "MUSIC" and "PRANK_MUSIC" list
 * their sounds, "VIBRATION" and "FLASHLIGHT" their patterns; any other name lists the two sound
 * categories. A row's status icon shows the chosen entry (state 1 or in the chosen music set) and
 * the locked ones (state 0).
 */
class PageSource(private val repository: DataStoreRepository) {

    suspend fun loadPages(contentName: String): List<SoundSetting> {
        // The cast throws if contentDataStore is any other kind of store. Only the flow's first
        // value is read, so the page shows the choice as it was at load time and does not update
        // afterwards.
        val chosenMusic = (repository.contentDataStore as MusicSettingsStore).musicSetFlow().first()
        return rows(contentName).map { row ->
            if (row.key == "MUSIC" || row.key == "PRANK_MUSIC") {
                // Rows keyed by a music category skip the state lookup and keep the icon they were
                // built with.
                row
            } else {
                val state = repository.getState(row.name).toInt()
                // A music-target row counts as chosen when its name is in the stored set; any
                // other row counts as chosen when its state is 1. Example: a vibration row with
                // state 1 gets the check icon, with state 0 the lock icon, and with state 2 no
                // icon, while its type becomes that state.
                val chosen = if (row.target == "MUSIC" || row.target == "PRANK_MUSIC") {
                    row.name in chosenMusic
                } else {
                    state == 1
                }
                row.copy(
                    statusRes = when {
                        chosen -> android.R.drawable.checkbox_on_background
                        state == 0 -> android.R.drawable.ic_lock_lock
                        else -> null
                    },
                    type = state
                )
            }
        }
    }

    /**
     * Music pages keep only sounds that start with the page name plus an underscore. For example,
     * MUSIC_X_0 on the MUSIC page becomes a row named MUSIC_X, and only a trailing _0 is stripped.
     * A PRANK_MUSIC_ sound never appears on the MUSIC page, because it does not start with MUSIC_.
     */
    private fun rows(contentName: String): List<SoundSetting> = when (contentName) {
        "MUSIC", "PRANK_MUSIC" -> MusicResources.SOUNDS.filter { it.startsWith(contentName + "_") }
            .map { name -> SoundSetting(android.R.drawable.ic_media_play, null, name.removeSuffix("_0"), contentName, name) }
        "VIBRATION", "FLASHLIGHT" -> listOf("SHORT", "MEDIUM", "LONG")
            .map { length -> SoundSetting(null, null, contentName, contentName + "_" + length, contentName + "_" + length) }
        else -> listOf(
            SoundSetting(android.R.drawable.ic_menu_more, null, "MUSIC", "MUSIC", "MUSIC"),
            SoundSetting(android.R.drawable.ic_menu_more, null, "PRANK_MUSIC", "PRANK_MUSIC", "PRANK_MUSIC")
        )
    }
}
