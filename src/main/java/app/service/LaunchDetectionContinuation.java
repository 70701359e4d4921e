/*
 * Holds the suspended state of ServiceDetector.launchDetection. Each resumption stores the
 * incoming value, flags the label and calls launchDetection again with this same frame, so it can
 * continue from the recorded step.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import find.my.phone.by.clapping.view.service.ServiceDetector;

public final class LaunchDetectionContinuation extends ContinuationImpl {
    public final ServiceDetector detector;
    public int label;
    public Object result;

    public LaunchDetectionContinuation(ServiceDetector detector, Continuation completion) {
        super(completion);
        this.detector = detector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ServiceDetector.launchDetection(this.detector, this);
    }
}
