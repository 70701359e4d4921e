/*
 * Both public calls go through setTorch, which finds the first camera that reports a flash and
 * sets its torch mode.
 */
package app.detector

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import javax.inject.Inject

/**
 * The camera flash the detector service blinks. An unknown camera id throws
 * IllegalArgumentException, which the callers catch.
 */
class DetectorHelper @Inject constructor() {
    fun turnOnFlash(context: Context) = setTorch(context, true)

    fun turnOffFlash(context: Context) = setTorch(context, false)

    private fun setTorch(context: Context, on: Boolean) {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Example: with ids "0" and "1" and a flash only on "1", the torch of "1" is set. With
            // no flash camera the method returns and nothing changes.
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return
            manager.setTorchMode(id, on)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }
}
