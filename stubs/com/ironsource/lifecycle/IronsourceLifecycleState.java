// Stand-in for the IronSource ad SDK's app-lifecycle state (shipped obfuscated as com.ironsource.i8).
package com.ironsource.lifecycle;

public enum IronsourceLifecycleState {
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED
}
