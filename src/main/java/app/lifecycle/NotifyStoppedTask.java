package app.lifecycle;

import com.ironsource.lifecycle.IronsourceLifecycleManager;
import com.ironsource.lifecycle.IronsourceLifecycleListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifyStoppedTask implements Runnable {
    public final IronsourceLifecycleManager manager;

    public NotifyStoppedTask(IronsourceLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Iterating a copy-on-write snapshot means concurrent listener changes never throw
        // ConcurrentModificationException here.
        for (IronsourceLifecycleListener listener : (CopyOnWriteArrayList<IronsourceLifecycleListener>) this.manager.g) {
            listener.b();
        }
    }
}
