package app.lifecycle;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.i8_2;

public final class PauseStateTask implements Runnable {
    public final com.ironsource.lifecycle.b_2 manager;

    public PauseStateTask(com.ironsource.lifecycle.b_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        com.ironsource.lifecycle.b_2 lifecycleManager = this.manager;
        // This branch runs only when c is zero; LifecycleCallbacks.onResume counts c upward.
        if (lifecycleManager.c == 0) {
            lifecycleManager.d = true;
            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(new NotifyPausedTask(lifecycleManager));
            lifecycleManager.f = i8_2.PAUSED;
        }
        // This call runs whether or not the pause branch ran.
        lifecycleManager.f();
    }
}
