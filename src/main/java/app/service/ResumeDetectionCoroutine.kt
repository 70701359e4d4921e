package app.service

import app.store.RepositoryHolder
import app.store.applyMainFlagAction
import app.store.commitFlag
import app.store.contentExistsCheck
import app.store.loadContentTask
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Validates preconditions and updates the repository flags before calling stopDetection.
 */
internal suspend fun ServiceDetector.resumeDetectionCoroutine(
    repository: RepositoryHolder
) {
    // Without existing content, the flag is committed and the service ends; stopDetection is not
    // reached.
    if (withContext(Dispatchers.IO) { repository.contentExistsCheck() }.not()) {
        withContext(Dispatchers.IO) { repository.commitFlag(true) }
        finishService()
        return
    }
    // Inverted load result, stored via applyMainFlagAction before stopDetection.
    val isEmptyURL = withContext(Dispatchers.IO) { repository.loadContentTask() }.not()
    withContext(Dispatchers.IO) { repository.applyMainFlagAction(isEmptyURL) }
    stopDetection()
}
