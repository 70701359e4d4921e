package app.lifecycle;

import com.ironsource.h8_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifyResumedTask implements Runnable {
    public final com.ironsource.lifecycle.b_2 manager;

    public NotifyResumedTask(com.ironsource.lifecycle.b_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Posted from onResume. Iterating a copy-on-write snapshot avoids
        // ConcurrentModificationException when listeners change.
        for (h8_2 listener : (CopyOnWriteArrayList<h8_2>) this.manager.g) {
            listener.a();
        }
    }
}
