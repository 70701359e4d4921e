/*
 * Runs a reward-offer dialog whose lifetime is driven by two activity-scoped view models. The
 * theme comes from ThemePreferences in onCreate, before the dialog is built. Settings state from
 * SettingsViewModel can close the dialog and is handed to SaleRewardFunction in mode 0. Buy asks
 * HomeViewModel to show a reward, and each HomeViewModel UI event goes to SaleRewardFunction in
 * mode 1. Every way of closing passes through onDismiss, which raises the shared
 * AdController.actionCount.
 */
package find.my.phone.by.clapping.view.sale

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import databinding.FragmentSaleRewardBinding
import dialog.BaseDialogFragment
import find.my.phone.by.clapping.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ads.AdController
import app.ads.HomeViewModel
import app.prefs.ThemePreferences
import app.settings.SettingsViewModel
import app.sale.SaleRewardFunction
import javax.inject.Inject

/**
 * Reward offer dialog. It closes on "No", when the user becomes premium, or after the second reward from
 * saleViewModel.
 */
class SaleRewardFragment : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the click handlers and renders use ?. so
     * they do nothing once it is null.
     */
    var binding: FragmentSaleRewardBinding? = null

    @Inject
    lateinit var themePreferences: ThemePreferences

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val saleViewModel: HomeViewModel by activityViewModels { defaultViewModelProviderFactory }

    /**
     * Held as a Lazy rather than delegated, so it is read through value.
     */
    val settingsViewModel = activityViewModels<SettingsViewModel> { defaultViewModelProviderFactory }

    val adViewModel = activityViewModels<AdController> { defaultViewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injector fills viewModelFactory; the view models below are made by it.
        factory = viewModelFactory
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            themePreferences.getThemePreference()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root =
            inflater.inflate(R.layout.fragment_sale_reward, container, false)
        binding = FragmentSaleRewardBinding.bind(root)

        requireDialog().window?.setBackgroundDrawableResource(R.color.half_black)
        return root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * actionCount is read on the AdController class, not on adViewModel, so every dismissal
     * counts, whichever button or state caused it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AdController.actionCount++
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsViewModel.value.uiState
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                if (state.isPremium) dismiss()
                // Runs after dismiss too, so a premium state still reaches the render call.
                SaleRewardFunction(this, 0).renderSettingsState(state)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding?.btnNo?.setOnClickListener {
            dismiss()
        }
        binding?.btnBuy?.setOnClickListener {
            // Buy does not dismiss the dialog itself. Closing waits for the uiEventFlow event
            // collected below to bring the watch count to 2.
            saleViewModel.showReward()
        }

        // Collect Events
        saleViewModel.uiEventFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                // A new SaleRewardFunction is built for each event.
                SaleRewardFunction(this, 1).renderFlowState(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
