/*
 * Holds the suspended state of ServiceManager.bringServiceToForeground so that it can resume
 * later. The detector, the step reached and the resumed value are kept in the fields, and resuming
 * passes this frame back to that same method.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import find.my.phone.by.clapping.view.service.ServiceDetector;

public final class BringToForegroundContinuation extends ContinuationImpl {
    public final ServiceManager owner;
    public Object result;
    public int label;
    public ServiceDetector detector;

    public BringToForegroundContinuation(ServiceManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ServiceManager.bringServiceToForeground(this.owner, this);
    }
}
