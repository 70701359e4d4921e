/*
 * Stores the epoch millisecond time 24 hours from now through updateDataCaseSuspend on the
 * settings store.
 */
package app.store

import app.prefs.AppPreferences
import java.util.Calendar

suspend fun ScheduleExpirySuspend(container: Repositories) {
  val instance = Calendar.getInstance()
  instance.timeInMillis = System.currentTimeMillis()
  instance.add(Calendar.HOUR, 24)
  (container.settingsDataStore as AppPreferences).updateDataCaseSuspend(instance.timeInMillis)
}
