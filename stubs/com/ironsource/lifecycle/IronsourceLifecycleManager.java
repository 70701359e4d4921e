// Stand-in for the IronSource ad SDK's app-lifecycle manager.
package com.ironsource.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public class IronsourceLifecycleManager {
    /** Started activities. */
    public int b;
    /** Resumed activities. */
    public int c;
    /** Paused: the resumed count fell to zero. */
    public boolean d = true;
    /** Stopped: the started count fell to zero. */
    public boolean e = true;
    /** The current state. */
    public IronsourceLifecycleState f = IronsourceLifecycleState.STOPPED;
    /** The listeners told of each change. */
    public final CopyOnWriteArrayList<IronsourceLifecycleListener> g = new CopyOnWriteArrayList<>();
    /** The pending pause check, posted to the UI thread when the resumed count falls to zero. */
    public Runnable h;

    /** Reports the stop once no activity is started and the app is paused. */
    public void f() {
        if (b == 0 && d) {
            for (IronsourceLifecycleListener listener : g) {
                listener.b();
            }
            e = true;
            f = IronsourceLifecycleState.STOPPED;
        }
    }
}
