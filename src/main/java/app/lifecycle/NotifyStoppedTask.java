package app.lifecycle;

import com.ironsource.h8_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifyStoppedTask implements Runnable {
    public final com.ironsource.lifecycle.b_2 manager;

    public NotifyStoppedTask(com.ironsource.lifecycle.b_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Iterating a copy-on-write snapshot means concurrent listener changes never throw
        // ConcurrentModificationException here.
        for (h8_2 listener : (CopyOnWriteArrayList<h8_2>) this.manager.g) {
            listener.b();
        }
    }
}
