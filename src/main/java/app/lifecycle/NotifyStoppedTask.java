/*
 * Runnable that calls b() on every listener in the manager's g, in iteration order, on whichever
 * thread runs it.
 */
package app.lifecycle;

import com.ironsource.lifecycle.IronsourceLifecycleManager;
import com.ironsource.lifecycle.IronsourceLifecycleListener;


public final class NotifyStoppedTask implements Runnable {
    public final IronsourceLifecycleManager manager;

    public NotifyStoppedTask(IronsourceLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (IronsourceLifecycleListener listener : this.manager.g) {
            listener.b();
        }
    }
}
