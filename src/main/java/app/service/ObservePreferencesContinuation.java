package app.service;

import find.my.phone.by.clapping.view.service.ServiceDetector;

/**
 * State for one observePreferences call, kept across its suspension.
 */
public final class ObservePreferencesContinuation extends la.c_2 {
    public final ServiceDetector detector;
    public int label;
    public Object result;

    public ObservePreferencesContinuation(ServiceDetector detector, ja.g_2 completion) {
        super(completion);
        this.detector = detector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume. Unlike its siblings, this one resumes through an
        // instance method.
        this.label |= Integer.MIN_VALUE;
        // value unused
        int i = ServiceDetector.initMarker;
        return this.detector.observePreferences(this);
    }
}
