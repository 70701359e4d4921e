/*
 * onRequest runs first, then the permissions are requested. Which ones depends only on code, and
 * the matching request code tells MainActivity how to read the result.
 */
package m9

import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import find.my.phone.by.clapping.view.activity.MainActivity

/**
 * Button of the microphone dialogs: runs [onRequest] (analytics), then asks for the permissions.
 * Codes 4 and 5 (API 33+) ask for notifications and the microphone, codes 2 and 3 for the
 * microphone, each with the request code [MainActivity] answers for what it asks.
 */
class RequestPermissionListener(
    private val onRequest: () -> Unit,
    private val activity: Activity,
    private val code: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onRequest()
        // Code 4 or 5 asks for POST_NOTIFICATIONS and RECORD_AUDIO under REQUEST_PERMISSION_MEDIA.
        // Code 2, 3 or any other value asks for RECORD_AUDIO alone under REQUEST_PERMISSION_MIC.
        val (permissions, requestCode) = if (code == 4 || code == 5) {
            arrayOf("android.permission.POST_NOTIFICATIONS", "android.permission.RECORD_AUDIO") to MainActivity.REQUEST_PERMISSION_MEDIA
        } else {
            arrayOf("android.permission.RECORD_AUDIO") to MainActivity.REQUEST_PERMISSION_MIC
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
