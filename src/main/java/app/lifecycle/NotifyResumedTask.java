/*
 * Runnable posted by LifecycleCallbacks.onResume when c reaches 1 with d set; it calls a() on
 * every listener in the manager's g, in iteration order.
 */
package app.lifecycle;

import com.ironsource.lifecycle.IronsourceLifecycleManager;
import com.ironsource.lifecycle.IronsourceLifecycleListener;


public final class NotifyResumedTask implements Runnable {
    public final IronsourceLifecycleManager manager;

    public NotifyResumedTask(IronsourceLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (IronsourceLifecycleListener listener : this.manager.g) {
            listener.a();
        }
    }
}
