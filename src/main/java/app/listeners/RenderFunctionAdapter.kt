/*
 * Routes each value emitted by the view models to a UI update on one of five fragments, choosing
 * the fragment and handler by an integer kind. An adapter is built once with a receiver fragment
 * and a kind, then invoked as a suspend function with every emitted value. invoke casts both the
 * receiver and the value to the types that kind expects, then writes views through the fragment's
 * binding, launches work on a view-model scope or forwards an event to a shared view model. Kinds
 * 2 and 6 share applySettingsState, which splits between the game screen and the settings screen.
 * The three lookup functions key the same kind numbers to a fragment class, a function name and a
 * JVM-style signature.
 */
package app.listeners

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.transition.TransitionManager
import app.event.ExitScreenEvent
import find.my.phone.by.clapping.viewmodel.appstates.SettingsState
import appstates.SettingsStateFlow
import app.event.ScreenEvent
import appstates.UpdateGameEvent
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import consent.PrivacyFormDismissListener
import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.view.DialogRatingFragment
import find.my.phone.by.clapping.view.GameFragment
import find.my.phone.by.clapping.view.PrivacyPolicyFragment
import find.my.phone.by.clapping.view.SettingsFragment
import find.my.phone.by.clapping.view.StoreFragment
import h5.PermissionDialogs
import kotlin.jvm.internal.AdaptedFunctionReference
import models.StartAnimationTask
import privacy.PrivacyPolicyEffect
import policy.PolicyState
import privacy.ResetPrivacy
import privacy.ShowPolicyScroll
import privacy.ShowPrivacyOptions
import privacy.ShowRulesStyle
import rating.OpenStore
import rating.RatingEffect
import rating.RatingState
import shared.ClearDiscountChecksTask
import store.ShowExtraContent
import store.ShowSaleRewardEffect
import store.StoreEffect
import store.StoreState
import app.event.OnShowSaleReward
import app.ads.requestSale
import app.store.savePrivacyPolicyAccepted

/**
 * The three tables below name, by kind, the fragment and render function of each branch of
 * invoke. A value outside 0..9 falls back to the kind 0 entries here.
 */
private fun ownerOf(kind: Int): Class<*> = when (kind) {
    // Adjacent kinds share a fragment, e.g. 4 and 5 both map to PrivacyPolicyFragment, matching
    // the receiver casts in invoke's branches for those kinds.
    0, 1 -> DialogRatingFragment::class.java
    2, 3 -> GameFragment::class.java
    4, 5 -> PrivacyPolicyFragment::class.java
    6, 7 -> SettingsFragment::class.java
    8, 9 -> StoreFragment::class.java
    else -> DialogRatingFragment::class.java
}

/**
 * Names use the same kind numbers as invoke's branches; kind 3, for example, yields
 * renderSettingsStateFlow, the handler whose branch reacts to UpdateGameEvent.
 */
private fun nameOf(kind: Int): String = when (kind) {
    0 -> "renderRatingEffect"
    1 -> "renderRatingState"
    2 -> "renderSettingState"
    3 -> "renderSettingsStateFlow"
    4 -> "renderPrivacyPolicyEffect"
    5 -> "renderPrivacyPolicyState"
    6 -> "renderSettingsState"
    7 -> "renderFlowState"
    8 -> "renderStoreEffect"
    9 -> "renderStoreState"
    else -> "renderRatingEffect"
}

/**
 * Each string is the function name plus a JVM method descriptor: the parameter class in slash form
 * between L and ;, then V for a void return. Kinds 2 and 6 differ in name but take the same
 * SettingsState class.
 */
private fun signatureOf(kind: Int): String = when (kind) {
    0 -> "renderRatingEffect(Lfind/my/phone/by/clapping/viewmodel/rating/RatingEffect;)V"
    1 -> "renderRatingState(Lfind/my/phone/by/clapping/viewmodel/rating/RatingState;)V"
    2 -> "renderSettingState(Lfind/my/phone/by/clapping/viewmodel/appstates/SettingsState;)V"
    3 -> "renderSettingsStateFlow(Lfind/my/phone/by/clapping/viewmodel/appstates/SettingsStateFlow;)V"
    4 -> "renderPrivacyPolicyEffect(Lfind/my/phone/by/clapping/viewmodel/privacy/PrivacyPolicyEffect;)V"
    5 -> "renderPrivacyPolicyState(Lfind/my/phone/by/clapping/viewmodel/privacy/PrivacyPolicyState;)V"
    6 -> "renderSettingsState(Lfind/my/phone/by/clapping/viewmodel/appstates/SettingsState;)V"
    7 -> "renderFlowState(Lfind/my/phone/by/clapping/viewmodel/appstates/SharedFlowState;)V"
    8 -> "renderStoreEffect(Lfind/my/phone/by/clapping/viewmodel/store/StoreEffect;)V"
    9 -> "renderStoreState(Lfind/my/phone/by/clapping/viewmodel/store/StoreState;)V"
    else -> "renderRatingEffect(Lfind/my/phone/by/clapping/viewmodel/rating/RatingEffect;)V"
}

/**
 * Suspend-adapted reference to one of the fragments' render functions.
 *
 * [kind] selects the fragment and the render function; [invoke] takes the value to render.
 */
class RenderFunctionAdapter(
    val receiver: Any?,
    val kind: Int,
) : suspend (Any?) -> Unit {

    /** Applies a settings state to the game screen (kind 2) or to the settings screen. */
    fun applySettingsState(state: SettingsState): Any {
        // Only kind 2 targets GameFragment; any other kind, 6 included, casts the receiver to
        // SettingsFragment, so a game fragment paired with another kind throws ClassCastException.
        when (kind) {
            2 -> {
                val fragment = receiver as GameFragment
                fragment.flashlightPermissionRequested = state.isCameraAcceptShown
                // Stored on the fragment before the camera-access request further down, which
                // reads it back from the fragment, so that request sees this state's value.
                fragment.cameraPermissionRequested = state.cameraPermissionRequested
                // A refused microphone (SHOWN_ACCEPT_MICROPHONE) turns the next ask into "open settings".
                fragment.permissionPermanentlyDenied = state.isMicrophoneAcceptShown
                fragment.isSearchOn = state.isSearchOn
                if (state.isSearchOn) {
                    fragment.binding?.buttonService?.let { button ->
                        val value = TypedValue()
                        // resolveAttribute with resolveRefs true places the current theme's
                        // resource id in value.resourceId, so the background follows the active
                        // theme; the same pattern resolves each text and icon color below.
                        button.context.theme.resolveAttribute(R.attr.bgMainButtonOn, value, true)
                        button.setBackgroundResource(value.resourceId)
                    }
                    fragment.binding?.textService?.let { text ->
                        val value = TypedValue()
                        text.context?.theme?.resolveAttribute(R.attr.primaryTextColor, value, true)
                        // ContextCompat.getColor turns the resolved color resource into an ARGB
                        // int; if the theme lacked the attribute the id would stay 0 and the
                        // lookup would throw Resources.NotFoundException.
                        text.setTextColor(ContextCompat.getColor(text.context, value.resourceId))
                    }
                    fragment.binding?.textService?.setText(R.string.search_on)
                } else {
                    fragment.binding?.buttonService?.let { button ->
                        val value = TypedValue()
                        button.context.theme.resolveAttribute(R.attr.bgMainButtonOff, value, true)
                        button.setBackgroundResource(value.resourceId)
                    }
                    fragment.binding?.textService?.let { text ->
                        val value = TypedValue()
                        text.context?.theme?.resolveAttribute(R.attr.disableTextColor, value, true)
                        text.setTextColor(ContextCompat.getColor(text.context, value.resourceId))
                    }
                    fragment.binding?.textService?.setText(R.string.search_off)
                }
                // Each toggle writes both the switch and its icon tint for both flag values, so a
                // state that turns a feature off undoes an earlier on. SRC_IN keeps the icon's
                // shape and replaces its color.
                if (state.isDoubleClapEnabled) {
                    fragment.binding?.switchDoubleClap?.isChecked = true
                    fragment.binding?.iconDoubleClap?.let { icon ->
                        val value = TypedValue()
                        icon.context?.theme?.resolveAttribute(R.attr.colorEnable, value, true)
                        icon.setColorFilter(ContextCompat.getColor(icon.context, value.resourceId), PorterDuff.Mode.SRC_IN)
                    }
                } else {
                    fragment.binding?.switchDoubleClap?.isChecked = false
                    fragment.binding?.iconDoubleClap?.let { icon ->
                        val value = TypedValue()
                        icon.context?.theme?.resolveAttribute(R.attr.colorDisable, value, true)
                        icon.setColorFilter(ContextCompat.getColor(icon.context, value.resourceId), PorterDuff.Mode.SRC_IN)
                    }
                }
                if (state.isFlashlightEnabled) {
                    fragment.binding?.switchFlashlight?.isChecked = true
                    fragment.binding?.iconFlashlight?.let { icon ->
                        val value = TypedValue()
                        icon.context?.theme?.resolveAttribute(R.attr.colorEnable, value, true)
                        icon.setColorFilter(ContextCompat.getColor(icon.context, value.resourceId), PorterDuff.Mode.SRC_IN)
                    }
                } else {
                    fragment.binding?.switchFlashlight?.isChecked = false
                    fragment.binding?.iconFlashlight?.let { icon ->
                        val value = TypedValue()
                        icon.context?.theme?.resolveAttribute(R.attr.colorDisable, value, true)
                        icon.setColorFilter(ContextCompat.getColor(icon.context, value.resourceId), PorterDuff.Mode.SRC_IN)
                    }
                }
                if (state.isVibrationEnabled) {
                    fragment.binding?.switchVibration?.isChecked = true
                    fragment.binding?.iconVibration?.let { icon ->
                        val value = TypedValue()
                        icon.context?.theme?.resolveAttribute(R.attr.colorEnable, value, true)
                        icon.setColorFilter(ContextCompat.getColor(icon.context, value.resourceId), PorterDuff.Mode.SRC_IN)
                    }
                } else {
                    fragment.binding?.switchVibration?.isChecked = false
                    fragment.binding?.iconVibration?.let { icon ->
                        val value = TypedValue()
                        icon.context?.theme?.resolveAttribute(R.attr.colorDisable, value, true)
                        icon.setColorFilter(ContextCompat.getColor(icon.context, value.resourceId), PorterDuff.Mode.SRC_IN)
                    }
                }
                // Lock views invert the unlock flags: with isVibrationUnlocked false the lock icon
                // is VISIBLE and the switch stops taking clicks.
                fragment.binding?.iconLockVibration?.visibility = if (!state.isVibrationUnlocked) View.VISIBLE else View.GONE
                fragment.binding?.switchVibration?.isClickable = state.isVibrationUnlocked
                fragment.binding?.iconLockFlashlight?.visibility = if (!state.isFlashlightUnlocked) View.VISIBLE else View.GONE
                fragment.binding?.switchFlashlight?.isClickable = state.isFlashlightUnlocked
                // The listener is set only when the flag is true and is not cleared when it is
                // false, so once installed it stays on the button across later states.
                if (state.showVibrationAnimation) {
                    fragment.binding?.buttonVibration?.let {
                        it.setOnClickListener(FragmentClickListener(fragment, 0))
                    }
                }
                if (state.showFlashlightAnimation) {
                    fragment.binding?.buttonFlashlight?.let {
                        it.setOnClickListener(FragmentClickListener(fragment, 1))
                    }
                }
                // Runs for every state with openRewardDialog true, so a repeated emission of the
                // same state requests camera access again.
                if (state.openRewardDialog) {
                    val activity = fragment.requireActivity()
                    PermissionDialogs.requestCameraAccess(
                        activity,
                        fragment.cameraPermissionRequested,
                        FragmentCallbackAdapter(fragment.analytics, 2),
                        FragmentCallbackAdapter(fragment, 3),
                        UnitLambda.EMPTY
                    )
                }
                // ProgressBar clamps progress into its min..max range, so an out-of-range
                // sensitivity shows as the nearest end instead of failing.
                fragment.binding?.seekBarSens?.progress = state.sensitivity
                if (state.showHandAnimation) {
                    val viewModel = fragment.settingsViewModel
                    // The view-model task is launched whether or not a view exists; only the
                    // visual part below is skipped when the binding is null.
                    CoroutineUtils.launch(viewModel.scope(), null, StartAnimationTask(viewModel, null), 3)
                    val binding = fragment.binding
                    if (binding != null) {
                        binding.hand.visibility = View.VISIBLE
                        val animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.sense_hand)
                        animation.setAnimationListener(AnimationEndListener(fragment, 0))
                        fragment.binding?.hand?.startAnimation(animation)
                    }
                }
            }
            else -> {
                val fragment = receiver as SettingsFragment
                fragment.cameraPermissionRequested = state.cameraPermissionRequested
                fragment.binding?.switchVibration?.isChecked = state.isVibrationEnabled
                // Each chooser panel shows only while its feature is on, e.g. isFlashlightEnabled
                // false hides panelChooseFlashlight.
                fragment.binding?.panelChooseVibration?.visibility = if (state.isVibrationEnabled) View.VISIBLE else View.GONE
                fragment.binding?.switchFlashlight?.isChecked = state.isFlashlightEnabled
                fragment.binding?.panelChooseFlashlight?.visibility = if (state.isFlashlightEnabled) View.VISIBLE else View.GONE
                // Reading the binding once into a local lets the remaining views be set without
                // repeated safe calls; with no view all of them are skipped.
                val binding = fragment.binding
                if (binding != null) {
                    binding.switchVibration.isClickable = state.isVibrationUnlocked
                    binding.switchFlashlight.isClickable = state.isFlashlightUnlocked
                    binding.switchDoubleClap.isChecked = state.isDoubleClapEnabled
                    binding.switchSafeEnergy.isChecked = state.isSafeEnergyEnabled
                    binding.iconLockVibration.visibility = if (!state.isVibrationUnlocked) View.VISIBLE else View.GONE
                    binding.iconLockFlashlight.visibility = if (!state.isFlashlightUnlocked) View.VISIBLE else View.GONE
                    binding.iconLockTheme.visibility = if (!state.isThemeUnlocked) View.VISIBLE else View.GONE
                    binding.switchTheme.isClickable = state.isThemeUnlocked
                    binding.switchTheme.isChecked = state.isDarkTheme
                    binding.textTitle.setText(state.chosenVibration)
                    binding.textSubtitle.setText(state.chosenFlashlight)
                    // As on the game screen, these listeners are only added here and are never
                    // removed by later states.
                    if (state.showVibrationAnimation) {
                        binding.buttonVibration.setOnClickListener(SettingsClickListener(fragment, 0))
                    }
                    if (state.showFlashlightAnimation) {
                        binding.buttonFlashlight.setOnClickListener(SettingsClickListener(fragment, 1))
                    }
                }
            }
        }
        // The Unit return satisfies the Any result type; the kind 2 and 6 branches of invoke
        // discard it.
        return Unit
    }

    /**
     * Every branch returns Unit. A p1 of the wrong type for the kind fails the
     * cast with ClassCastException.
     */
    override suspend fun invoke(p1: Any?): Unit = when (kind) {
        0 -> {
            // Kinds 0 and 1 require a DialogRatingFragment receiver; OpenStore is the only effect
            // this branch matches.
            val fragment = receiver as DialogRatingFragment
            when (p1 as RatingEffect) {
                is OpenStore -> {
                    // The link carries the host activity's package name, so the viewer opens this
                    // app's own listing.
                    val url = "https://play.google.com/store/apps/details?id=" +
                        fragment.requireActivity().packageName
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // ACTION_VIEW for this Uri.
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    Unit
                }
            }
        }
        1 -> {
            val state = p1 as RatingState
            val binding = (receiver as DialogRatingFragment).binding
            if (binding != null) {
                // ColorStateList.valueOf builds a single-color list, so each star keeps its tint
                // in every view state; the five colors come straight from the state.
                ImageViewCompat.setImageTintList(binding.star1, ColorStateList.valueOf(state.star1Color))
                ImageViewCompat.setImageTintList(binding.star2, ColorStateList.valueOf(state.star2Color))
                ImageViewCompat.setImageTintList(binding.star3, ColorStateList.valueOf(state.star3Color))
                ImageViewCompat.setImageTintList(binding.star4, ColorStateList.valueOf(state.star4Color))
                ImageViewCompat.setImageTintList(binding.star5, ColorStateList.valueOf(state.star5Color))
                val window = binding.window
                // Progress jumps to an end value here instead of being driven step by step: 1.0
                // when isAnimate is true, 0.0 otherwise.
                if (state.isAnimate) {
                    window.progress = 1.0f
                } else {
                    window.progress = 0.0f
                }
                // window and thanksLayout swap on isPositiveRating, so exactly one of the two is
                // visible.
                window.visibility = if (!state.isPositiveRating) View.VISIBLE else View.GONE
                binding.thanksLayout.visibility = if (state.isPositiveRating) View.VISIBLE else View.GONE
                val button = binding.materialButton
                // Once delivered the button dims to 0.2 alpha and stops taking clicks; a later
                // state with the flag false restores 1.0 and clickability.
                button.alpha = if (state.isDelivered) 0.2f else 1.0f
                button.isClickable = !state.isDelivered
            }
            Unit
        }
        2 -> {
            // Kind 2 shares settings rendering with kind 6; applySettingsState picks GameFragment
            // from the kind.
            applySettingsState(p1 as SettingsState)
            Unit
        }
        3 -> {
            val flowState = p1 as SettingsStateFlow
            val fragment = receiver as GameFragment
            // Any other SettingsStateFlow value is ignored and leaves the game untouched.
            if (flowState is UpdateGameEvent) {
                fragment.updateGame()
            }
            Unit
        }
        4 -> {
            // Every effect below casts the receiver to PrivacyPolicyFragment before matching.
            val fragment = receiver as PrivacyPolicyFragment
            when (p1 as PrivacyPolicyEffect) {
                is ShowPrivacyOptions -> {
                    // Reading the lateinit property fails fast when the consent helper is not injected yet.
                    fragment.consentManager
                    val activity = fragment.requireActivity()
                    // The user messaging platform shows its privacy options form over the activity
                    // and calls the listener when the form is dismissed.
                    UserMessagingPlatform.showPrivacyOptionsForm(activity, PrivacyFormDismissListener())
                    Unit
                }
                is ResetPrivacy -> {
                    val viewModel = fragment.sharedViewModel
                    // The clearing task runs on the shared view model's scope, so invoke returns
                    // before it finishes.
                    CoroutineUtils.launch(viewModel.scope(), null, ClearDiscountChecksTask(viewModel, null), 3)
                    Unit
                }
                is ShowRulesStyle -> {
                    val binding = fragment.binding
                    if (binding != null) {
                        val textRules = binding.textRules
                        // The params are edited in place and then assigned back, because setting
                        // layoutParams is what requests a new layout; the percent values are
                        // fractions of the parent's size.
                        val params = textRules.layoutParams as ConstraintLayout.LayoutParams
                        params.matchConstraintPercentHeight = 0.082f
                        params.verticalBias = 0.034f
                        params.matchConstraintPercentWidth = 0.871f
                        params.horizontalBias = 0.329f
                        textRules.layoutParams = params
                        textRules.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        // Passing the current typeface keeps its family and only adds the bold
                        // style.
                        textRules.setTypeface(textRules.typeface, Typeface.BOLD)
                    }
                    Unit
                }
                is ShowPolicyScroll -> {
                    // fullScroll with FOCUS_UP moves the scroll view back to its top; with no
                    // binding the scroll is skipped but the save still runs.
                    fragment.binding?.privacyScrollView?.fullScroll(View.FOCUS_UP)
                    val viewModel = fragment.sharedViewModel
                    // The accepted flag is stored before the next screen is posted. Keep that order
                    // if handlers read the flag.
                    CoroutineUtils.launch(viewModel.scope(), null, {
                        viewModel.mainRepository.savePrivacyPolicyAccepted(true)
                        requestSale(viewModel)
                    }, 3)
                    Unit
                }
            }
        }
        5 -> {
            // Kind 5 renders the whole policy screen from one PolicyState; with no binding nothing
            // changes.
            val state = p1 as PolicyState
            val fragment = receiver as PrivacyPolicyFragment
            val binding = fragment.binding
            if (binding != null) {
                // A delayed transition on the root animates every visibility and size change made
                // below in this frame; a null transition selects the default one.
                TransitionManager.beginDelayedTransition(binding.root, null)
                // The button needs both the state flag and the consent status REQUIRED;
                // isCMBtnNeedAppear true with status NOT_REQUIRED gives GONE. The consent manager
                // is only queried when the flag is true.
                binding.gdprButton.visibility = if (state.isCMBtnNeedAppear) {
                    if (fragment.consentManager.consentInformation().privacyOptionsRequirementStatus
                        == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    View.GONE
                }
                // Opening the policy text swaps policyImage and buttonPrivacyPolicy out for
                // privacyScrollView.
                binding.policyImage.visibility = if (!state.isPolicyTextOpen) View.VISIBLE else View.GONE
                binding.buttonPrivacyPolicy.visibility = if (!state.isPolicyTextOpen) View.VISIBLE else View.GONE
                // isCMBtnNeedAppear switches between the two consent checkboxes and the textRules
                // plus buttonAccept pair, so one group is always hidden.
                binding.checkBoxPersonalAds.visibility = if (state.isCMBtnNeedAppear) View.VISIBLE else View.GONE
                binding.checkBoxCancelPolicy.visibility = if (state.isCMBtnNeedAppear) View.VISIBLE else View.GONE
                binding.textRules.visibility = if (!state.isCMBtnNeedAppear) View.VISIBLE else View.GONE
                binding.buttonAccept.visibility = if (!state.isCMBtnNeedAppear) View.VISIBLE else View.GONE
                binding.privacyScrollView.visibility = if (state.isPolicyTextOpen) View.VISIBLE else View.GONE
                binding.checkBoxCancelPolicy.isChecked = state.isPolicyBoxChecked
                binding.checkBoxPersonalAds.isChecked = state.promotionsRefuse
                binding.textPolicy.setText(state.layoutRulesText)
                val params = fragment.binding?.privacyScrollView?.layoutParams as ConstraintLayout.LayoutParams
                // policyTextHeight is a fraction of the parent's height, e.g. 0.5 gives half; the
                // params are assigned back so the new height takes effect.
                params.matchConstraintPercentHeight = state.policyTextHeight
                fragment.binding?.privacyScrollView?.layoutParams = params
            }
            Unit
        }
        6 -> {
            applySettingsState(p1 as SettingsState)
            Unit
        }
        7 -> {
            // Only ExitScreenEvent starts a refresh; other screen events are ignored.
            val event = p1 as ScreenEvent
            val fragment = receiver as SettingsFragment
            if (event is ExitScreenEvent) {
                fragment.settingsViewModel.startRefresh()
            }
            Unit
        }
        8 -> {
            val fragment = receiver as StoreFragment
            when (p1 as StoreEffect) {
                is ShowExtraContent -> {
                    // The matched store effect is forwarded as the app.event singleton of the same
                    // simple name; the full package path keeps the two types apart.
                    fragment.activityViewModel.extraUi.value = app.event.ShowExtraContent.instance
                    Unit
                }
                is ShowSaleRewardEffect -> {
                    // The sale reward goes to the shared view model's adResult instead of being
                    // handled in this fragment.
                    fragment.sharedViewModel.adResult.value = OnShowSaleReward.instance
                    Unit
                }
            }
        }
        else -> {
            // This branch is reached for kind 9 and for any kind not matched above, so the
            // receiver must then be a StoreFragment.
            val state = p1 as StoreState
            val fragment = receiver as StoreFragment
            val binding = fragment.binding
            if (binding != null) {
                // The three views form one switch. Bought shows only statusBought.
                // Loading while not bought shows progressBar. Both flags false shows salePrice with
                // buyText.
                binding.progressBar.visibility =
                    if (state.isProgressBarVisible && !state.isBought) View.VISIBLE else View.GONE
                val salePrice = binding.salePrice
                salePrice.visibility =
                    if (!state.isProgressBarVisible && !state.isBought) View.VISIBLE else View.GONE
                binding.statusBought.visibility = if (state.isBought) View.VISIBLE else View.GONE
                // The price text is set even while salePrice is hidden, so it is already current
                // when loading ends.
                salePrice.setText(state.buyText)
                // textReward and statusReward are mutually exclusive on isRewardRunning.
                binding.textReward.visibility = if (!state.isRewardRunning) View.VISIBLE else View.GONE
                binding.statusReward.visibility = if (state.isRewardRunning) View.VISIBLE else View.GONE
            }
            Unit
        }
    }
}
