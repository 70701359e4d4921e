package app.billing

import android.view.View

import app.event.ExtraContentAction
import app.event.ExtraContentMessage
import app.event.ExtraContentNotice
import app.event.HideExtraContent
import app.event.ShowExtraContent

import find.my.phone.by.clapping.view.activity.MainActivity

/**
 * Handles extraUi actions. The receiver must be a MainActivity and the argument an
 * ExtraContentAction, or the casts throw ClassCastException.
 */
class UiStateHandler(i: Int, o: Any?, c: Class<*>, s: String, s1: String, i1: Int):
    kotlin.jvm.internal.FunctionReferenceImpl(i, o, c, s, s1, i1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val action = p1 as ExtraContentAction
        val activity = this@UiStateHandler.receiver as MainActivity
        // Other ExtraContentAction subtypes do nothing.
        when(action) {
            is HideExtraContent -> {
                activity.hideAds()
            }
            is ShowExtraContent -> {
                activity.run {
                    binding?.adContainer?.visibility = View.VISIBLE
                    // This checks the second menu item, index 1.
                    binding?.adContainer?.menu?.getItem(1)?.isChecked = true
                    binding?.infoPanel?.visibility = View.VISIBLE
                    adManager.initializeAd()
                }
            }
            is ExtraContentMessage -> {
                activity.run {
                    showAds()
                    binding?.infoMessage?.text = action.message
                    binding?.infoIcon?.setImageResource(action.icon)
                    // The message icon opens the tutorial (mode 0), while the notice icon below
                    // clears the ad flag (mode 1).
                    binding?.infoIcon?.setOnClickListener(MainClickListener(activity, 0))
                }
            }
            is ExtraContentNotice -> {
                activity.run {
                    binding?.infoMessage?.text = action.message
                    binding?.infoIcon?.visibility = View.VISIBLE
                    binding?.infoIcon?.setImageResource(action.icon)
                    binding?.infoIcon?.setOnClickListener(MainClickListener(activity, 1))
                }
            }
        }
        // This always returns Unit, whichever branch ran.
        return Unit
    }
}
