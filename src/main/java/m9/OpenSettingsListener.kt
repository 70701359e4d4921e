/*
 * The button's action ignores the dialog and the button pressed. It always opens the system's
 * application details screen for this package.
 */
package m9

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Button of the dialog shown when the permission was denied for good: opens the app's page in the
 * system settings. Code 1 is the microphone, code 2 the microphone and notifications (API 33+).
 */
class OpenSettingsListener(private val activity: Activity, private val code: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The "package" scheme with the app's own package name addresses this app's page in the
        // settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
