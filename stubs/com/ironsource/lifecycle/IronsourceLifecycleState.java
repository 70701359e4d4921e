// Stand-in for the IronSource ad SDK's app-lifecycle state.
package com.ironsource.lifecycle;

public enum IronsourceLifecycleState {
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED
}
