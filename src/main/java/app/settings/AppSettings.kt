/*
 * Wraps one private SharedPreferences file and sends every int and long write through one helper.
 * The commitSynchronously switch therefore decides, for all of them, whether a write blocks until
 * it reaches disk.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import find.my.phone.by.clapping.R

/**
 * The SharedPreferences that keep the analytics counters and session times (UsageCounter) and the
 * client id, in the app's preferences file (R.string.app_name).
 */
class AppSettings(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    val sharedPreferences: SharedPreferences get() = prefs

    /** When true, writes are committed at once instead of applied in the background. */
    var commitSynchronously = false

    private fun write(editor: SharedPreferences.Editor) {
        // commit() writes to disk on the calling thread; apply() updates memory at once and writes
        // later. A reader of prefs sees the new value either way.
        if (commitSynchronously) editor.commit() else editor.apply()
    }

    fun saveInt(key: String, value: Int) = write(prefs.edit().putInt(key, value))

    fun saveLong(key: String, value: Long) = write(prefs.edit().putLong(key, value))

    /**
     * saveCount, putInt and putLong add no behaviour of their own; they forward to saveInt and
     * saveLong and so also obey commitSynchronously.
     */
    fun saveCount(key: String, value: Int) = saveInt(key, value)

    fun putInt(key: String, value: Int) = saveInt(key, value)

    fun putLong(key: String, value: Long) = saveLong(key, value)
}
