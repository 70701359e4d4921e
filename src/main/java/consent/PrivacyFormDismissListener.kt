/*
 * Handles the UMP consent form's dismissal: a null error means a normal close and does nothing.
 * Otherwise the error message is logged as a warning, or an empty string when the message is
 * absent.
 */
package consent

import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** Closes the privacy options form; an error is only logged. */
class PrivacyFormDismissListener : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            Log.w("PrivacyForm", formError.message ?: "")
        }
    }
}
