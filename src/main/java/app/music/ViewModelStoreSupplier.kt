package app.music

import androidx.lifecycle.b1_2
import find.my.phone.by.clapping.view.content.ContentChooseFragment
import kotlin.jvm.internal.Lambda
import app.listeners.BaseBindingFragment

class ViewModelStoreSupplier(val fragment: ContentChooseFragment, val kind: Int) :
    Lambda<b1_2>(0), Function0<b1_2> {

    override fun invoke(): b1_2 {
        val fragment: BaseBindingFragment = this.fragment
        val kind = this.kind
        // Every branch returns fragment.storeOwner(), so kind never changes the result.
        return when (kind) {
            0 -> {
                val store: b1_2 = when (kind) {
                    0 -> fragment.storeOwner()
                    else -> fragment.storeOwner()
                }
                store
            }
            else -> {
                val store: b1_2 = when (kind) {
                    0 -> fragment.storeOwner()
                    else -> fragment.storeOwner()
                }
                store
            }
        }
    }
}
