/*
 * show builds every permission AlertDialog; its listener alone decides what the positive button
 * does. requestCameraAccess goes one of three ways. Granted, it calls onGranted only. Already
 * asked, it runs the request listener at once. Otherwise it shows a dialog whose positive button
 * runs that listener. The system's answer arrives in MainActivity under REQUEST_PERMISSION_CAMERA,
 * not here.
 */
package h5

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.view.activity.MainActivity

/**
 * The app's permission dialogs: an icon, a message and one positive button that runs [listener];
 * with [cancelable] a cancel button too.
 */
object PermissionDialogs {

    fun show(
        activity: Activity,
        @DrawableRes icon: Int,
        @StringRes text: Int,
        cancelable: Boolean,
        openSettings: Boolean,
        listener: DialogInterface.OnClickListener
    ) {
        // openSettings changes only the positive button's label, "open settings" or "OK". The
        // action stays whatever the listener does.
        val builder = AlertDialog.Builder(activity)
            .setIcon(icon)
            .setMessage(text)
            .setCancelable(cancelable)
            .setPositiveButton(if (openSettings) R.string.ui_a_open_settings else R.string.ui_a_ok, listener)
        // A negative button with a null listener just dismisses the dialog.
        if (cancelable) {
            builder.setNegativeButton(R.string.ui_a_cancel, null)
        }
        builder.show()
    }

    /**
     * The camera permission for the flashlight. Granted: [onGranted] runs at once. Otherwise a
     * dialog explains it; its button runs [onAsk] (analytics), marks the permission as asked
     * ([onAsked]) and requests it. Once asked, the system request comes without the dialog.
     */
    fun requestCameraAccess(
        activity: Activity,
        alreadyAsked: Boolean,
        onAsk: () -> Unit,
        onAsked: () -> Unit,
        onGranted: () -> Unit
    ) {
        // When the permission is already held, no dialog appears and neither onAsk nor onAsked
        // runs.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        // The order is analytics, then the asked flag, then the system request.
        val request = DialogInterface.OnClickListener { _, _ ->
            onAsk()
            onAsked()
            ActivityCompat.requestPermissions(activity, arrayOf("android.permission.CAMERA"), MainActivity.REQUEST_PERMISSION_CAMERA)
        }
        if (alreadyAsked) {
            // The listener is invoked directly with a null dialog; it reads neither argument.
            request.onClick(null, DialogInterface.BUTTON_POSITIVE)
        } else {
            // This dialog is cancelable and shows OK. Cancelling skips onAsked, so the dialog
            // appears again on the next call.
            show(activity, R.drawable.ic_mic, R.string.ui_a_camera_access, true, false, request)
        }
    }
}

/** The flashlight's camera permission flow (the same as [PermissionDialogs.requestCameraAccess]). */
fun requestFlashlight(
    activity: Activity,
    alreadyAsked: Boolean,
    onAsk: () -> Unit,
    onAsked: () -> Unit,
    onGranted: () -> Unit
) = PermissionDialogs.requestCameraAccess(activity, alreadyAsked, onAsk, onAsked, onGranted)
