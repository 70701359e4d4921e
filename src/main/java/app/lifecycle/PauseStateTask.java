/*
 * Runnable that checks the manager's c: when it is 0, it sets d, posts NotifyPausedTask to the
 * mediation background thread and records PAUSED in f, so the next resume that brings c to 1
 * notifies listeners. The manager's f() runs in both cases.
 */
package app.lifecycle;

import com.ironsource.lifecycle.IronsourceLifecycleManager;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.IronsourceLifecycleState;

public final class PauseStateTask implements Runnable {
    public final IronsourceLifecycleManager manager;

    public PauseStateTask(IronsourceLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        IronsourceLifecycleManager lifecycleManager = this.manager;
        if (lifecycleManager.c == 0) {
            lifecycleManager.d = true;
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new NotifyPausedTask(lifecycleManager));
            lifecycleManager.f = IronsourceLifecycleState.PAUSED;
        }
        lifecycleManager.f();
    }
}
