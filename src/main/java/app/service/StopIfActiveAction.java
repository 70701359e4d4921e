package app.service;

import find.my.phone.by.clapping.view.service.ServiceDetector;

import h5.l1_2;

import app.prefs.ServicePreferences;

/**
 * Stops detection, but only when getPsmOpen() is true. Otherwise it does nothing.
 */
public final class StopIfActiveAction extends la.i_2 implements qa.p_2 {
    public final ServiceDetector detector;

    public StopIfActiveAction(ServiceDetector detector, ja.g_2 completion) {
        super(2, completion);
        this.detector = detector;
    }

    @Override
    public final ja.g_2 create(Object value, ja.g_2 completion) {
        return new StopIfActiveAction(this.detector, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body at once on the calling thread and always returns Unit.
        StopIfActiveAction action = (StopIfActiveAction) create(p1, (ja.g_2) p2);
        fa.y_2 unit = fa.y_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        l1_2.G0($result);
        ServiceDetector serviceDetector = this.detector;
        // getPreferences() must return a ServicePreferences, or the cast throws.
        if (((ServicePreferences) serviceDetector.getPreferences()).getPsmOpen()) {
            serviceDetector.stopDetection();
        }
        return fa.y_2.a;
    }
}
