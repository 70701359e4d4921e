/*
 * A function reference bound to a MainActivity that applies each extra-content action to the
 * activity's screen. Hiding calls hideAds. Showing reveals the bottom navigation and the toolbar,
 * checks the second menu item and initializes an ad. A message shows the ads, sets the title and
 * back-button icon, and wires the back button to MainClickListener mode 0. A notice makes the back
 * button visible and wires it to mode 1.
 */
package app.billing

import android.view.View

import app.event.ExtraContentAction
import app.event.ExtraContentMessage
import app.event.ExtraContentNotice
import app.event.HideExtraContent
import app.event.ShowExtraContent

import find.my.phone.by.clapping.view.activity.MainActivity

class UiStateHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int):
    kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // An argument that is not an ExtraContentAction throws ClassCastException here, as does a
        // receiver that is not a MainActivity.
        val action = p1 as ExtraContentAction
        val activity = this@UiStateHandler.receiver as MainActivity
        // Used as a statement, so action types not listed here pass through with no effect.
        when(action) {
            is HideExtraContent -> {
                activity.hideAds()
            }
            is ShowExtraContent -> {
                activity.run {
                    binding?.navView?.visibility = View.VISIBLE
                    binding?.navView?.menu?.getItem(1)?.isChecked = true
                    binding?.toolbar?.visibility = View.VISIBLE
                    adManager.initializeAd()
                }
            }
            is ExtraContentMessage -> {
                activity.run {
                    showAds()
                    binding?.textTitle?.text = action.message
                    binding?.buttonBack?.setImageResource(action.icon)
                    binding?.buttonBack?.setOnClickListener(MainClickListener(activity, 0))
                }
            }
            is ExtraContentNotice -> {
                activity.run {
                    binding?.textTitle?.text = action.message
                    binding?.buttonBack?.visibility = View.VISIBLE
                    binding?.buttonBack?.setImageResource(action.icon)
                    binding?.buttonBack?.setOnClickListener(MainClickListener(activity, 1))
                }
            }
        }
        return Unit
    }
}
