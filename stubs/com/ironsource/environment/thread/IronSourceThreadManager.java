// Stand-in for the IronSource ad SDK's thread manager. Both kinds of task run on the main looper here.
package com.ironsource.environment.thread;

import android.os.Handler;
import android.os.Looper;

public final class IronSourceThreadManager {
    public static final IronSourceThreadManager INSTANCE = new IronSourceThreadManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private IronSourceThreadManager() {
    }

    public void postMediationBackgroundTask(Runnable task) {
        handler.post(task);
    }

    public void removeUiThreadTask(Runnable task) {
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
