/*
 * Shows one of three sale pages, choosing an icon, a title and a text by pageIndex from three
 * parallel resource arrays. onCreateView inflates the layout and builds the binding by hand,
 * throwing if a required child view is missing. onViewCreated then fills the three views, and
 * onDestroyView drops the binding. pageIndex must be set before the view is created, because it is
 * read only in onViewCreated.
 */
package app.sale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.databinding.FragmentSalePageBinding
import androidx.viewbinding.ViewBindings
import find.my.phone.by.clapping.R

class SalePageFragment : Fragment() {

    /**
     * Must be 0, 1 or 2; any other value makes onViewCreated throw ArrayIndexOutOfBoundsException.
     */
    @JvmField
    var pageIndex = 0

    @JvmField
    var binding: FragmentSalePageBinding? = null

    /**
     * The three arrays are parallel, so entry i of each belongs to page i; they must keep the same
     * length and order.
     */
    companion object {
        @JvmField
        val iconIds = intArrayOf(
            R.drawable.sale_icon_no_ads,
            R.drawable.sale_icon_key,
            R.drawable.sale_icon_theme
        )

        @JvmField
        val titleIds = intArrayOf(
            R.string.new_new_sale_page0_title,
            R.string.new_new_sale_page1_title,
            R.string.new_new_sale_page2_title
        )

        @JvmField
        val textIds = intArrayOf(
            R.string.new_new_sale_page0_text,
            R.string.new_new_sale_page1_text,
            R.string.new_new_sale_page2_text
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sale_page, container, false)
        // Id of the first required child not found, reported if binding fails.
        var missingId = R.id.icon_image_view
        val iconImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_image_view)
        if (iconImageView != null) {
            // missingId moves forward before each lookup, so the exception names the first child
            // that was not found; for example, if the icon is found but text_info is not, the
            // message names text_info.
            missingId = R.id.text_info
            val textInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_info)
            if (textInfo != null) {
                missingId = R.id.text_info2
                val textInfo2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_info2)
                if (textInfo2 != null) {
                    // The layout root is assumed to be a ConstraintLayout; any other root type
                    // throws ClassCastException here.
                    val root = view as ConstraintLayout
                    this.binding = FragmentSalePageBinding(root, iconImageView, textInfo, textInfo2, 0)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no reference to the destroyed views; the next onCreateView
        // builds a new binding.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            iconImageView.setImageResource(iconIds[pageIndex])
            textInfo.setText(titleIds[pageIndex])
            textInfo2.setText(textIds[pageIndex])
        }
    }
}
