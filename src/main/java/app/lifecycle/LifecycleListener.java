/*
 * Start, pause and resume callbacks, each receiving the Activity; LifecycleCallbacks implements
 * them.
 */
package app.lifecycle;

import android.app.Activity;

public interface LifecycleListener {
    void onActivityStarted(Activity activity);

    void onActivityPaused(Activity activity);

    void onResume(Activity activity);
}
