package find.my.phone.by.clapping.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.listeners.GameClickListener
import app.listeners.RenderFunctionAdapter
import app.prefs.ThemePreferences
import d9.RatingBinding
import dialog.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rating.RatingViewModel

/**
 * The rating dialog: five stars and "rate". A high rating opens the app's store page and thanks
 * the user; a low one (or none) closes the dialog.
 */
class DialogRatingFragment : BaseDialogFragment() {

    @JvmField
    var themePreferences: ThemePreferences? = null

    var binding: RatingBinding? = null

    val viewModel: RatingViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[RatingViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = themePreferences?.getThemePreference() ?: 0
        setStyle(DialogFragment.STYLE_NO_TITLE, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RatingBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.stars().forEachIndexed { index, star ->
            // GameClickListener's actions 1 to 4 choose one to four stars, action 0 five.
            star.setOnClickListener(GameClickListener(viewModel, (index + 1) % 5))
        }
        binding.materialButton.setOnClickListener {
            if (!viewModel.rate()) {
                dismiss()
            }
        }
        viewModel.state.flowWithLifecycle(lifecycle)
            .onEach(RenderFunctionAdapter(this, 1))
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.effects.flowWithLifecycle(lifecycle)
            .onEach(RenderFunctionAdapter(this, 0))
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
