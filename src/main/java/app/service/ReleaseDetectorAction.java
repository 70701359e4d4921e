package app.service;

import find.my.phone.by.clapping.view.service.ServiceDetector;

import h5.l1_2;

import app.prefs.ServicePreferences;
import app.prefs.ServicePreferencesApi;

/**
 * Releases the detector, but only when getPsmOpen() is true and manualOverride is false.
 */
public final class ReleaseDetectorAction extends la.i_2 implements qa.p_2 {
    public final ServicePreferencesApi detectorState;
    public final ServiceDetector detector;

    public ReleaseDetectorAction(ServicePreferencesApi detectorState, ServiceDetector detector, ja.g_2 completion) {
        super(2, completion);
        this.detectorState = detectorState;
        this.detector = detector;
    }

    @Override
    public final ja.g_2 create(Object value, ja.g_2 completion) {
        return new ReleaseDetectorAction(this.detectorState, this.detector, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body at once on the calling thread and always returns Unit.
        ReleaseDetectorAction action = (ReleaseDetectorAction) create(p1, (ja.g_2) p2);
        fa.y_2 unit = fa.y_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        l1_2.G0($result);
        ServicePreferencesApi servicePreferencesApi = this.detectorState;
        // detectorState must be a ServicePreferences. Any other ServicePreferencesApi
        // implementation makes this cast throw ClassCastException.
        if (((ServicePreferences) servicePreferencesApi).getPsmOpen()) {
            servicePreferencesApi = this.detectorState;
            // A set manualOverride keeps the detector alive even while getPsmOpen() is true.
            if (!((ServicePreferences) servicePreferencesApi).manualOverride) {
                ServiceDetector serviceDetector = this.detector;
                // value unused
                int i = ServiceDetector.initMarker;
                serviceDetector.releaseDetector();
            }
        }
        return fa.y_2.a;
    }
}
