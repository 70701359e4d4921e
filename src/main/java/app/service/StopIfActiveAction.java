/*
 * Coroutine body that stops detection on a ServiceDetector when its preferences report psmOpen.
 * invoke creates a fresh copy through create and runs the body right away, returning Unit whatever
 * happened.
 */
package app.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import find.my.phone.by.clapping.view.service.ServiceDetector;

import kotlin.ResultKt;

public final class StopIfActiveAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServiceDetector detector;

    public StopIfActiveAction(ServiceDetector detector, Continuation completion) {
        super(2, completion);
        this.detector = detector;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StopIfActiveAction(this.detector, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a new instance, so no state carries over between runs; the first
        // argument is not used.
        StopIfActiveAction action = (StopIfActiveAction) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        ServiceDetector serviceDetector = this.detector;
        // When psmOpen is false, detection is left as it is.
        if (serviceDetector.getServicePreferences().getPsmOpen()) {
            serviceDetector.stopDetection();
        }
        return Unit.INSTANCE;
    }
}
