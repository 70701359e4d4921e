package app.lifecycle;

import com.ironsource.h8_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifyStartedTask implements Runnable {
    public final com.ironsource.lifecycle.b_2 manager;

    public NotifyStartedTask(com.ironsource.lifecycle.b_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The copy-on-write snapshot means listeners added or removed during dispatch cause no
        // ConcurrentModificationException.
        for (h8_2 listener : (CopyOnWriteArrayList<h8_2>) this.manager.g) {
            listener.c();
        }
    }
}
