// Stand-in for the IronSource ad SDK's app-lifecycle listener.
package com.ironsource.lifecycle;

public interface IronsourceLifecycleListener {
    /** The app was resumed. */
    void a();

    /** The app was stopped. */
    void b();

    /** The app was started. */
    void c();

    /** The app was paused. */
    void d();
}
