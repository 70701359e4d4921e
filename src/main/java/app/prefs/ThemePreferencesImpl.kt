/*
 * Opens the app-named private SharedPreferences file once, at construction, and resolves the
 * stored theme to LightTheme or DarkTheme.
 */
package app.prefs

import android.content.Context
import find.my.phone.by.clapping.R

class ThemePreferencesImpl(
    context: Context
) : ThemePreferences {
    override val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    override fun getThemePreference(): Int {
        // A missing key reads as LightTheme and is not written; only an unknown stored int
        // triggers the write below.
        val current = prefs.getInt("THEME_PREFERENCES", R.style.LightTheme)

        // Any other stored value is replaced by LightTheme and written back, so later reads return
        // a known theme.
        return if (current == R.style.LightTheme || current == R.style.DarkTheme) {
            current
        } else {
            prefs.edit().putInt("THEME_PREFERENCES", R.style.LightTheme).apply()
            R.style.LightTheme
        }
    }
}
