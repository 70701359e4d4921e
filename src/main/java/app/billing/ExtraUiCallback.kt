/*
 * Forwards each extraUi action to MainActivity's renderExtraUi through a UiStateHandler built for
 * that one action.
 */
package app.billing

import androidx.lifecycle.Observer
import app.event.ExtraContentAction
import find.my.phone.by.clapping.view.activity.MainActivity

/** Hands each extraUi action to the activity's [UiStateHandler]. */
class ExtraUiCallback(private val activity: BillingActivity, private val kind: Int) : Observer<ExtraContentAction> {
    override fun onChanged(value: ExtraContentAction) {
        UiStateHandler(
            1, activity, MainActivity::class.java, "renderExtraUi",
            "renderExtraUi(Lapp/event/ExtraContentAction;)V", 0
        ).invoke(value)
    }
}
