package app.lifecycle;

import com.ironsource.lifecycle.IronsourceLifecycleManager;
import com.ironsource.lifecycle.IronsourceLifecycleListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifyPausedTask implements Runnable {
    public final IronsourceLifecycleManager manager;

    public NotifyPausedTask(IronsourceLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Posted from PauseStateTask. Iterating a copy-on-write snapshot avoids
        // ConcurrentModificationException when listeners change.
        for (IronsourceLifecycleListener listener : (CopyOnWriteArrayList<IronsourceLifecycleListener>) this.manager.g) {
            listener.d();
        }
    }
}
