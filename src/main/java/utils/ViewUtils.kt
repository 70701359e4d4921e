package utils

import android.app.Activity
import android.view.View
import h5.PermissionDialogs

/** View helpers of the game screen's render code. */
object ViewUtils {
    fun setOnSafeClickListener(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    /** The camera permission flow (PermissionDialogs.requestCameraAccess). */
    fun showRewardedAdPrepareAndShow(
        activity: Activity,
        alreadyAsked: Boolean,
        onAsk: () -> Unit,
        onAsked: () -> Unit,
        onGranted: () -> Unit
    ) = PermissionDialogs.requestCameraAccess(activity, alreadyAsked, onAsk, onAsked, onGranted)
}
