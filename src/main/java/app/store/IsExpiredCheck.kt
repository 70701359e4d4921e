/*
 * Compares one stored settings value with the current time in milliseconds.
 */
package app.store

import app.prefs.AppPreferences
import app.prefs.IndexedChunkFlow
import java.util.Calendar
import kotlinx.coroutines.flow.first

suspend fun Repositories.isExpiredCheck(): Boolean {
  val preferences = settingsDataStore as AppPreferences
  val data = preferences.dataStore(preferences.context).data
  // True when the stored value is not earlier than now.
  return (IndexedChunkFlow(data, preferences, 4).first() as Number).toLong() >= Calendar.getInstance().timeInMillis
}
