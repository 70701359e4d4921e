/*
 * Holds the suspended state of observePreferences on a ServiceDetector. Resuming stores the value,
 * sets the top bit of the label and calls the instance method observePreferences again with this
 * frame.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import find.my.phone.by.clapping.view.service.ServiceDetector;

public final class ObservePreferencesContinuation extends ContinuationImpl {
    public final ServiceDetector detector;
    public int label;
    public Object result;

    public ObservePreferencesContinuation(ServiceDetector detector, Continuation completion) {
        super(completion);
        this.detector = detector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.detector.observePreferences(this);
    }
}
