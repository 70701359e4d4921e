/*
 * Zero-argument function that returns the ViewModelProvider.Factory from the fragment's
 * storeOwner(). Callers use it wherever a factory is produced lazily.
 */
package app.music

import androidx.lifecycle.ViewModelProvider
import find.my.phone.by.clapping.view.content.ContentChooseFragment
import kotlin.jvm.internal.Lambda
import app.listeners.BaseBindingFragment

class ViewModelStoreSupplier(val fragment: ContentChooseFragment, val kind: Int) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val fragment: BaseBindingFragment<*> = this.fragment
        val kind = this.kind
        // Every branch for every value of kind calls storeOwner(), so kind does not change the
        // result.
        return when (kind) {
            0 -> {
                val store: ViewModelProvider.Factory = when (kind) {
                    0 -> fragment.storeOwner()
                    else -> fragment.storeOwner()
                }
                store
            }
            else -> {
                val store: ViewModelProvider.Factory = when (kind) {
                    0 -> fragment.storeOwner()
                    else -> fragment.storeOwner()
                }
                store
            }
        }
    }
}
