package app.service

import app.store.RepositoryHolder
import app.store.applyFlagAction
import app.store.checkSettingsSuspend
import app.store.clearMainFlagAction
import app.store.commitMainFlagAction
import app.store.readMainDataSuspend
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Validates preconditions then stops clap detection.
 */
internal suspend fun ServiceDetector.stopDetectionCoroutine(
    repository: RepositoryHolder
) {
    // A failed settings check commits the main flag and ends the service without calling
    // stopDetection.
    val isSettingsOK = withContext(Dispatchers.IO) { repository.checkSettingsSuspend() }
    if (!isSettingsOK) {
        withContext(Dispatchers.IO) {
            repository.commitMainFlagAction(true)
        }
        finishService()
        return
    }
    // Missing permissions set the flag through applyFlagAction and also end the service.
    if (!hasPermissions(this)) {
        withContext(Dispatchers.IO) { repository.applyFlagAction(true) }
        finishService()
        return
    }
    // True when readMainDataSuspend returns false; stored by clearMainFlagAction before detection
    // stops.
    val isEmptyURL = withContext(Dispatchers.IO) { repository.readMainDataSuspend() }.not()
    withContext(Dispatchers.IO) { repository.clearMainFlagAction(isEmptyURL) }
    stopDetection()
}
