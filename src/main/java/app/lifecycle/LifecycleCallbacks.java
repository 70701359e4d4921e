/*
 * Feeds activity start and resume callbacks into the shared IronsourceLifecycleManager: a start
 * increments b and a resume increments c. When an increment brings its counter to exactly 1 and
 * the matching flag is set (e for start, d for resume), a notifier Runnable goes to the mediation
 * background thread, the flag is cleared and f records the new state. Pause callbacks are ignored
 * here.
 */
package app.lifecycle;

import com.ironsource.lifecycle.IronsourceLifecycleManager;
import android.app.Activity;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.IronsourceLifecycleState;

/**
 * Handles app lifecycle events (start, pause, resume).
 */
public final class LifecycleCallbacks implements LifecycleListener {

    /** Lifecycle state manager */
    public final IronsourceLifecycleManager manager;

    public LifecycleCallbacks(IronsourceLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        IronsourceLifecycleManager lifecycleManager = this.manager;
        int i = lifecycleManager.b + 1;
        lifecycleManager.b = i;
        // Clearing e means a later b reaching 1 posts nothing until e is set again.
        if (i == 1 && lifecycleManager.e) {
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new NotifyStartedTask(lifecycleManager));
            lifecycleManager.e = false;
            lifecycleManager.f = IronsourceLifecycleState.STARTED;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // No-op
    }

    @Override
    public void onResume(Activity activity) {
        IronsourceLifecycleManager lifecycleManager = this.manager;
        int i = lifecycleManager.c + 1;
        lifecycleManager.c = i;
        if (i == 1) {
            if (lifecycleManager.d) {
                IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new NotifyResumedTask(lifecycleManager));
                lifecycleManager.d = false;
                lifecycleManager.f = IronsourceLifecycleState.RESUMED;
                return;
            }
            // Reached when c hits 1 with d unset: nothing is posted, and h is passed to
            // removeUiThreadTask.
            IronSourceThreadManager.INSTANCE.removeUiThreadTask(lifecycleManager.h);
        }
    }
}
