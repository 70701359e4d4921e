/*
 * Read access to one SharedPreferences file. Implementations supply prefs and getThemePreference;
 * the default members build sharedPreferences, getTheme and the two service flags on top of them.
 */
package app.prefs

import android.content.SharedPreferences

/**
 * The app's SharedPreferences file (named by R.string.app_name): the theme, and the values the
 * settings screen reads from the same file that ServicePreferences writes (SERVICE_START,
 * PSM_OPEN, SENSITIVE_COUNT). Implemented by [ThemePreferencesImpl].
 */
interface ThemePreferences {
    val prefs: SharedPreferences

    /**
     * The same object as prefs, under the name ServicePreferencesApi also uses.
     */
    val sharedPreferences: SharedPreferences get() = prefs

    fun getThemePreference(): Int

    fun getTheme(): Int = getThemePreference()

    /** Detection is switched on (SERVICE_START). */
    fun isServiceStarted(): Boolean = prefs.getBoolean("SERVICE_START", false)

    /** Power saving mode (PSM_OPEN; a missing key counts as true, as in ServicePreferences). */
    fun isPsmOpen(): Boolean = prefs.getBoolean("PSM_OPEN", true)
}
