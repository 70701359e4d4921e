/*
 * Wraps the consent SDK's per-app state and its form. maybeShowConsentForm loads the form and
 * shows it if needed, logs any form error, and then checks canRequestAds before calling back.
 */
package app.managers

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import javax.inject.Inject

/** The GDPR consent helper over Google's consent SDK (UMP). */
class ConsentManager @Inject constructor(context: Context) {

    /** The consent state the SDK keeps for this app. */
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Returns the same object as the property, for callers that prefer a method.
     */
    fun consentInformation(): ConsentInformation = consentInformation

    /**
     * Shows the consent form if the SDK says one is required; once it is dismissed (or none was
     * needed) and ads may be requested, [onCanRequestAds] runs.
     */
    fun maybeShowConsentForm(activity: Activity, onCanRequestAds: () -> Unit) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            if (formError != null) {
                onConsentInfoUpdateFailure(formError)
            }
            // Checked even after a form error, since the SDK may still allow ads. When it does
            // not, onCanRequestAds is never called.
            if (consentInformation.canRequestAds()) {
                onCanRequestAds()
            }
        }
    }

    fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.w(TAG, "Consent: ${formError.errorCode} ${formError.message}")
    }

    companion object {
        private const val TAG = "ConsentManager"
    }
}
