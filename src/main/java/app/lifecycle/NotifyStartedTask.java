/*
 * Runnable posted by LifecycleCallbacks.onActivityStarted when b reaches 1 with e set; it calls
 * c() on every listener in the manager's g, in iteration order.
 */
package app.lifecycle;

import com.ironsource.lifecycle.IronsourceLifecycleManager;
import com.ironsource.lifecycle.IronsourceLifecycleListener;


public final class NotifyStartedTask implements Runnable {
    public final IronsourceLifecycleManager manager;

    public NotifyStartedTask(IronsourceLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (IronsourceLifecycleListener listener : this.manager.g) {
            listener.c();
        }
    }
}
