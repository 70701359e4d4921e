/*
 * Shows a frameless dialog with the low-volume message; tapping anywhere on it dismisses it. Its
 * theme is read from the same preference file as other screens, and any stored value other than
 * the light or dark theme is replaced by light.
 */
package find.my.phone.by.clapping.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import d9.InformationBinding
import find.my.phone.by.clapping.R
import androidx.viewbinding.ViewBindings

class InformationFragment : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: InformationBinding? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val context = requireContext()
        val sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
        var theme = R.style.LightTheme
        // The file is named by the app name string, so it is the same file other screens read the
        // theme from.
        val savedTheme = sharedPreferences.getInt("THEME_PREFERENCES", R.style.LightTheme)
        // Unknown stored themes are reset to the light theme.
        if (savedTheme != R.style.LightTheme && savedTheme != R.style.DarkTheme) {
            sharedPreferences.edit().putInt("THEME_PREFERENCES", R.style.LightTheme).apply()
        } else {
            theme = savedTheme
        }

        // It must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_FRAME, theme)
    }

    /**
     * The binding is built by hand. text_info is the only required child, and if it is missing the
     * code throws with its resource name before any binding is stored.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_information, group, false)
        val textInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_info)
        if (textInfo == null) {
            val resourceName = view.resources.getResourceName(R.id.text_info)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val layout = view as ConstraintLayout
        binding = InformationBinding(layout, textInfo, 0)
        return layout
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // requireDialog throws if this fragment is not shown as a dialog. The window can be null,
        // so the background is then left unchanged.
        requireDialog().window?.setBackgroundDrawableResource(R.color.ripple_accent)

        binding?.textInfo?.text = getString(R.string.msg_low_volume)

        // The root fills the dialog window, so a tap anywhere on it closes the dialog.
        binding?.root?.setOnClickListener { dismiss() }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
