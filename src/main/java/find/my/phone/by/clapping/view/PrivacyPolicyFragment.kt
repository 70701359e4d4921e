/*
 * Shows the privacy-policy consent screen and sends its taps to the policy view model. On view
 * creation it sets the analytics screen name and toolbar title, then starts consent loading and
 * consent observation in the policy view model's scope. It collects the view model's state and
 * event flows into the fragment. The buttons and checkboxes report clicks to the policy view model
 * and checked changes to the fragment. The observation job is kept in jobHolder, so onStop can
 * cancel it and onStart can relaunch it.
 */
package find.my.phone.by.clapping.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.managers.ConsentManager
import ba.PrivacyPolicyViewModel
import app.analytics.FirebaseEventTracker
import app.event.ScreenNameEvent
import find.my.phone.by.clapping.R
import d9.FragmentPolicyBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listeners.BaseBindingFragment
import app.listeners.CheckedChangeListener
import app.listeners.PolicyClickListener
import app.listeners.RenderFunctionAdapter
import u0.FactoryProducer

class PrivacyPolicyFragment :
    BaseBindingFragment<FragmentPolicyBinding>() {

    @Inject lateinit var consentManager: ConsentManager

    /**
     * Created lazily on first access and scoped to this fragment, so it is kept across
     * configuration changes.
     */
    val viewModel: PrivacyPolicyViewModel by viewModels(factoryProducer = FactoryProducer(this, 7))

    /**
     * The consent observation runs in the policy view model's own scope, so leaving the screen
     * does not stop it. It is cancelled here, before super.onStop(), and onStart starts it again.
     */
    override fun onStop() {
        viewModel.policyViewModel.jobHolder.job.cancel(null)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        val policyViewModel = viewModel.policyViewModel
        // On first display onViewCreated has already launched the job before onStart runs, so it
        // is still active and no second observer starts. A new one is launched only after onStop
        // has cancelled it.
        if (!policyViewModel.jobHolder.job.isActive) {
            policyViewModel.jobHolder.job = policyViewModel.scope.launch { policyViewModel.observeConsentState() }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val policyViewModel = viewModel.policyViewModel
        (policyViewModel.analytics as FirebaseEventTracker).screenName = "Policy"
        sharedViewModel.toolbarTitle.value = ScreenNameEvent(getString(R.string.ui_a_privacy_policy))
        policyViewModel.scope.launch { policyViewModel.loadConsentState() }
        val job = policyViewModel.scope.launch { policyViewModel.observeConsentState() }
        // Kept so that onStop can cancel it
        policyViewModel.jobHolder.job = job
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, and it restarts
        // collection each time the lifecycle returns there.
        viewModel.stateFlow
            .flowWithLifecycle(lifecycle)
            .onEach(RenderFunctionAdapter(this, 5))
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.eventFlow
            .flowWithLifecycle(lifecycle)
            .onEach(RenderFunctionAdapter(this, 4))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding?.gdprButton?.setOnClickListener(
            PolicyClickListener(viewModel.policyViewModel, 0)
        )

        binding?.buttonAccept?.setOnClickListener(
            PolicyClickListener(viewModel.policyViewModel, 1)
        )

        binding?.buttonPrivacyPolicy?.setOnClickListener(
            PolicyClickListener(viewModel.policyViewModel, 2)
        )
        binding?.checkBoxPersonalAds
            ?.setOnClickListener(
                PolicyClickListener(viewModel.policyViewModel, 3)
            )
        // Unlike the click listener above, this also fires when the checked state is set in code.
        binding?.checkBoxPersonalAds
            ?.setOnCheckedChangeListener(
                CheckedChangeListener(this, 0)
            )

        binding?.checkBoxCancelPolicy
            ?.setOnClickListener(PolicyClickListener(viewModel.policyViewModel, 4))
        binding?.checkBoxCancelPolicy
            ?.setOnCheckedChangeListener(
                CheckedChangeListener(this, 1)
            )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentPolicyBinding {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        return FragmentPolicyBinding.inflate(inflater, group, false)
    }
}
