/*
 * Click handler bound to one policy action on a PolicyViewModel, chosen at construction. Action 0
 * launches a request coroutine; action 1 logs a btn_policy analytics event and then launches
 * count, analytics and save coroutines; action 2 atomically swaps the state flow to a copy and
 * then launches a reset coroutine. Each launch goes through CoroutineUtils.launch on the view
 * model's scope with the same null and 3 arguments.
 */
package app.listeners;

import android.view.View;

import app.ads.AdController;
import app.analytics.FirebaseEventTracker;
import app.prefs.UsageCounter;
import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;
import policy.PolicyAnalyticsCoroutine;
import policy.PolicyCountCoroutine;
import policy.PolicyHost;
import policy.PolicyRequestCoroutine;
import policy.PolicyResetCoroutine;
import policy.PolicySaveCoroutine;
import policy.PolicyState;
import policy.PolicyViewModel;

/**
 * Every branch casts to PolicyViewModel and increments AdController.actionCount, including branch 3
 * and the default, which do nothing else.
 */
public final class PolicyClickListener implements View.OnClickListener {

    /**
     * Action type identifier
     */
    public final int action;

    /**
     * Target action handler
     */
    public final PolicyHost target;

    /**
     * @param policyViewModel action handler
     * @param action action type identifier (0 to 3, any other value takes the default branch)
     */
    public PolicyClickListener(PolicyViewModel policyViewModel, int action) {
        this.action = action;
        this.target = policyViewModel;
    }

    @Override
    public final void onClick(View view) {
        PolicyHost policyHost = this.target;
        switch (this.action) {
            case 0:
                // The cast always succeeds since target is final and only assigned from a
                // PolicyViewModel; getClass() throws NullPointerException for a null target.
                PolicyViewModel policyViewModel = (PolicyViewModel) policyHost;
                policyViewModel.getClass();
                AdController.actionCount++;
                CoroutineUtils.launch(policyViewModel.getScope(), null, new PolicyRequestCoroutine(policyViewModel, null), 3);
                break;
            case 1:
                PolicyViewModel policyViewModel2 = (PolicyViewModel) policyHost;
                policyViewModel2.getClass();
                AdController.actionCount++;
                FirebaseEventTracker firebaseEventTracker = (FirebaseEventTracker) policyViewModel2.analytics;
                firebaseEventTracker.getClass();
                // The value returned by increment for key COUNT_BTN_POLICY becomes the event's
                // count; for example a return of 4 logs btn_policy with count=4 and
                // screen_name=Policy.
                int increment = ((UsageCounter) firebaseEventTracker.dataStore).increment("COUNT_BTN_POLICY");
                Pair[] pairArr = new Pair[2];
                Integer valueOf = Integer.valueOf(increment);
                pairArr[0] = new Pair("count", valueOf);
                pairArr[1] = new Pair("screen_name", "Policy");
                firebaseEventTracker.logEvent("btn_policy", kotlin.collections.MapsKt.mapOf(pairArr));
                // These three launches happen only after logEvent returns, in this order, with the
                // flag true for the count and analytics coroutines.
                CoroutineUtils.launch(policyViewModel2.getScope(), null, new PolicyCountCoroutine(policyViewModel2, true, null), 3);
                CoroutineUtils.launch(policyViewModel2.getScope(), null, new PolicyAnalyticsCoroutine(policyViewModel2, true, null), 3);
                CoroutineUtils.launch(policyViewModel2.getScope(), null, new PolicySaveCoroutine(policyViewModel2, null), 3);
                break;
            case 2:
                PolicyViewModel policyViewModel3 = (PolicyViewModel) policyHost;
                policyViewModel3.getClass();
                AdController.actionCount++;
                // Compare-and-set retry loop: if another writer changes the state between the read
                // and compareAndSet, the copy is rebuilt from the newer state rather than
                // overwriting it.
                while (true) {
                    MutableStateFlow stateFlow = policyViewModel3.state;
                    Object value = stateFlow.getValue();
                    PolicyState policyState = (PolicyState) stateFlow.getValue();
                    if (stateFlow.compareAndSet(value, PolicyState.copy(policyState, false, false, false, true, null, 0.673f, 19))) break;
                }
                // The reset coroutine is launched only after the new state has been stored.
                CoroutineUtils.launch(policyViewModel3.getScope(), null, new PolicyResetCoroutine(policyViewModel3, null), 3);
                break;
            case 3:
                ((PolicyViewModel) policyHost).getClass();
                AdController.actionCount++;
                break;
            default:
                ((PolicyViewModel) policyHost).getClass();
                AdController.actionCount++;
                break;
        }
    }
}
