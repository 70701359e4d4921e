/*
 * Binder that carries a ServiceDetector reference, so a client bound in the same process can read
 * the detector from it.
 */
package app.service;

import android.os.Binder;

import find.my.phone.by.clapping.view.service.ServiceDetector;

public final class DetectorBinder extends Binder {
    public final ServiceDetector detector;

    public DetectorBinder(ServiceDetector detector) {
        super();
        this.detector = detector;
    }
}
