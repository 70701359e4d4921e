/*
 * Shows a thank-you dialog that its Continue button closes. Its theme is read from the app's
 * private preferences in onCreate and checked against the two known styles. Each dismissal raises
 * AdController.actionCount, as the reward dialog also does.
 */
package find.my.phone.by.clapping.view.sale

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import databinding.FragmentSaleRewardThanksBinding
import find.my.phone.by.clapping.R
import app.ads.AdController

class SaleRewardThanksFragment : DialogFragment() {
    private var binding: FragmentSaleRewardThanksBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        val preferences = context.getSharedPreferences(
            context.getString(R.string.app_name), Context.MODE_PRIVATE
        )

        // Unknown stored themes are reset to the light theme
        val theme = preferences.getInt("THEME_PREFERENCES", R.style.LightTheme)
        // Example: a missing key yields the LightTheme default with nothing written. A stored id
        // that is neither LightTheme nor DarkTheme is overwritten with LightTheme, and LightTheme
        // is used.
        val validTheme = if (theme == R.style.LightTheme || theme == R.style.DarkTheme) {
            theme
        } else {
            preferences.edit().putInt("THEME_PREFERENCES", R.style.LightTheme).apply()
            R.style.LightTheme
        }

        // Called in onCreate, so the style is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, validTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root =
            inflater.inflate(R.layout.fragment_sale_reward_thanks, container, false)
        binding = FragmentSaleRewardThanksBinding.bind(root)

        return root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Counts every dismissal, including the one from the Continue button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AdController.actionCount++
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireDialog().window?.setBackgroundDrawableResource(R.color.ripple_accent)
        binding?.btnContinue?.setOnClickListener {
            dismiss()
        }
    }
}
